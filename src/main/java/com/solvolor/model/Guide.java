/*
 * Holds one private guide's details in public fields, with lower-case key names, a table name and
 * an action string as constants. It passes "setting" to the BaseEntity constructor, and nothing in
 * it reads JSON.
 */
package com.solvolor.model;

/**
 * 私人导游
 */
public class Guide extends BaseEntity {
	public static final String ACTION = "com.willing.bookyard.data.Guide";
	public static final String TABLE_NAME = "GUIDE_TABLE";
	
	public static final String PRICE_KEY = "price";
	public static final String GUIDE_NO_KEY = "guideno";
	public static final String NAME_KEY = "name";
	public static final String GUIDE_NAME_KEY = "guidename";
	public static final String GUIDE_TEL_KEY = "guidetel";
	public static final String AREA_CITY_KEY = "areacity";
	public static final String AGENCY_KEY = "agency";
	public static final String SMALL_IMAGES_KEY = "smallimages";
	public static final String IMAGES_KEY = "images";
	public static final String INTRODUCTION_KEY = "introduction";
	public static final String LANGUAGES_KEY = "languages";
	public static final String ORDER_COUNT_KEY = "ordercount";
	public static final String LEVEL_KEY = "level";
	public static final String SEX_KEY = "sex";
	public static final String IDS_KEY = "ids";
	public static final String SHOW_MAP_KEY = "showmap";
	
	public Guide() {
		// The same "setting" string that GuideProfile passes to BaseEntity.
		super("setting");
	}
	
	/**
	 * Fields are declared after the constructor and are all public.
	 */
	public String guideNo;
	public String guideIds;
	public String guideName;
	public String guideTel;
	public String areaCity;
	public String agency;
	public String showMap;
	/**
	 * Images and languages are string arrays, while every other field except orderCount is a
	 * single String.
	 */
	public String[] smallImages;
	public String[] images;
	public String introduction;
	public String[] languages;
	/**
	 * orderCount is an int and stays 0 unless it is assigned.
	 */
	public int orderCount;
	public String level;
	public String price;
	public String sex;

}
