/*
 * Holds one festival or holiday entry, with the column names of FESTIVAL_TABLE and an ACTION
 * string as constants. It passes "festival" to the BaseEntity constructor. All other members are
 * getter and setter pairs, and theme and schedule are also public. Most fields match a key
 * constant, for example data with DATA and imgUrl with IMGURL.
 */
package com.solvolor.model;

/**
 * 节日、假期
 */
public class Festival extends BaseEntity {
	public static final String TABLE_NAME = "FESTIVAL_TABLE";

	/**
	 * The column "PRODUCTIDS" holds the festival's id.
	 */
	public static final String ID = "PRODUCTIDS";
	public static final String PRO_NAME_KEY = "PRONAME";
	public static final String PRO_TYPE_KEY = "PROTYPE";
	public static final String SHOW_MAP_KEY = "SHOWMAP";
	public static final String DATA_LAST_KEY = "DATALAST";
	public static final String ACTIVITY_KEY = "ACTIVITY";
	public static final String THEME_KEY = "THEME";
	public static final String SCHEDULE_KEY = "SCHEDULE";
	/**
	 * A fixed action name string, kept next to the column keys.
	 */
	public static final String ACTION = "com.willing.bookyard.data.Festival";
	public static final String DATA = "DATA";
	public static final String IMG_URL_KEY = "IMGURL";
	public static final String MARK_KEY = "MARK";


	private String proName;
	private String data;
	private String proType;
	private String imgUrl ;
	private String showMap;
	private String mark;
	/**
	 * No key constant matches imageUrls, so it is filled only through setImageUrls.
	 */
	private String[] imageUrls;
	private String activity;
	/**
	 * theme and schedule are public as well as having accessors, so they can be changed without
	 * the setters.
	 */
	public String theme;
	public String schedule;

	/**
	 * Passes "festival" to BaseEntity.
	 */
	public Festival() {
		super("festival");
		
	}
	
	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getShowMap() {
		return showMap;
	}

	public void setShowMap(String showMap) {
		this.showMap = showMap;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
}
