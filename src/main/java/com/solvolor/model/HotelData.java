/*
 * Holds one hotel record and names the HOTEL_TABLE columns it maps to. The string constants match
 * the column names in DatabaseHelper's CREATE TABLE statement letter for letter, including
 * spellings such as HOTELADDERSS, so both have to change together. Instance fields are plain
 * get/set pairs without validation; the array setters store the caller's array itself rather than
 * a copy.
 */
package com.solvolor.model;

public class HotelData extends BaseEntity {

	public static final String ACTION = "com.willing.bookyard.data.Hotel";

	/**
	 * Must equal the table name used in DatabaseHelper.createHotelTables.
	 */
	public static final String TABLE_NAME = "HOTEL_TABLE";

	public static final String ID = "ID";
	public static final String DISTANCE = "DISTANCE";
	public static final String HOTEL_NAME = "HOTELNAME";
	public static final String HOTEL_TYPE = "HOTELTYPE";
	/**
	 * Latitude maps to the Y column and longitude to the X column, which are both DECIMAL(9,6) in
	 * the schema.
	 */
	public static final String HOTEL_LATITUDE = "HOTELCOODY";
	public static final String HOTEL_LONGITUDE = "HOTELCOODX";
	public static final String HOTEL_ADDRESS = "HOTELADDERSS";
	public static final String HOTEL_LEVEL = "HOTELLEVEL";
	/**
	 * The price field corresponds to the FINDPRICE column, not to a column named PRICE.
	 */
	public static final String PRICE = "FINDPRICE";
	public static final String HOTEL_TEL = "HOTELTEL";
	public static final String SHOW_MAP = "SHOWMAP";
	public static final String IMAGE_BASE_URL = "IMG_BASE";
	public static final String IMAGE_URL = "IMGURL";
	public static final String IMAGE_URL_BACKUP = "IMGURLBAK";
	public static final String HOTEL_INTRODUCTION = "HOTELINTRODUTION";
	public static final String TRAFFIC_DISTANCE = "TRADISTANCE";
	public static final String TRAFFIC_MARK = "TRAMARK";
	public static final String OTHER_FUNCTIONS = "OTHERFUN";
	public static final String OTHER_SERVICE = "OTHERSERVER";
	public static final String LINK_URL = "LINK";
	public static final String IS_PAY = "ISPAY";

	private double distance;
	private String name;
	/**
	 * rating has no column constant among those above, so its value comes only through setRating.
	 */
	private int rating;
	private double latitude;
	private double longitude;
	private int level;
	private double price;
	private String type;
	private String address;
	
	private String telephone;

	public HotelData() {
		// Passes the fixed string "hotel" to the BaseEntity constructor for every instance.
		super("hotel");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrlBackup() {
		return imageUrlBackup;
	}

	public void setImageUrlBackup(String imageUrlBackup) {
		this.imageUrlBackup = imageUrlBackup;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(String[] imageUrls) {
		// The stored reference is the caller's array, so later changes to that array show through
		// getImageUrls; the other array setters behave the same way.
		this.imageUrls = imageUrls;
	}

	public String[] getOtherFunctions() {
		return otherFunctions;
	}

	public void setOtherFunctions(String[] otherFunctions) {
		this.otherFunctions = otherFunctions;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String[] getPhotoUrls() {
		return photoUrls;
	}

	public void setPhotoUrls(String[] photoUrls) {
		this.photoUrls = photoUrls;
	}

	public String[] getServices() {
		return services;
	}

	public void setServices(String[] services) {
		this.services = services;
	}

	public String[] getTransit() {
		return transit;
	}

	public void setTransit(String[] transit) {
		this.transit = transit;
	}

	public String[] getLinks() {
		return links;
	}

	public void setLinks(String[] links) {
		this.links = links;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	/**
	 * Declared after the accessors; Java allows fields anywhere in the class body, so this
	 * placement has no effect on initialisation.
	 */
	private String imageUrl;
	private String imageUrlBackup;
	private String[] imageUrls;
	private String[] otherFunctions;
	private String introduction;
	private String[] photoUrls;
	private String[] services;
	private String[] transit;
	private String[] links;
	private String payInfo;

}
