/*
 * Holds one saved favorite row with the column names of FAVORITE_TABLE as constants. It passes
 * "favorite" to the BaseEntity constructor and overrides the id accessors so they use a field
 * declared here. All other members are getter and setter pairs with no checks.
 */
package com.solvolor.model;

/**
 * 收藏
 */
public class Favorite extends BaseEntity {
	public static final String TABLE_NAME = "FAVORITE_TABLE";
	
	/**
	 * These key names are static but not final, so assigning one anywhere changes it for every use
	 * of Favorite.
	 */
	public static String ID = "ID";
	public static String NAME = "NAME";
	public static String SHOW_MAP_KEY = "SHOWMAP";
	public static String TYPE = "TYPE";
	public static String BAK_TYPE_KEY = "BAKTYPE";
	public static String PRICE_KEY = "PRICE";
	public static String DISTANCE_KEY = "DISTANCE";
	public static String STAR_KEY = "STAR";
	public static String CREATE_DATE_KEY = "CREATEDATE";
	private String id;
	private String name;
	private String showMap;
	private int type;
	private String bakType;
	/**
	 * price and distance are doubles, while star and createDate are kept as strings.
	 */
	private double price;
	private double distance;
	private String star;
	private String createDate;

	/**
	 * The string "favorite" is passed to BaseEntity; what it means there is defined in that class.
	 */
	public Favorite() {
		super("favorite");
	}
	/**
	 * Returns the id field of this class, not any value BaseEntity may keep for itself.
	 */
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShowMap() {
		return showMap;
	}
	public void setShowMap(String showMap) {
		this.showMap = showMap;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getBakType() {
		return bakType;
	}
	public void setBakType(String bakType) {
		this.bakType = bakType;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
}
