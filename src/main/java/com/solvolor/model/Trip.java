package com.solvolor.model;

/**
 * A place of the user's own trip (TRIP_TABLE). The constants are its column names; location is
 * kept in BAKTYPE, remark (the picture url) in SHOWMAP, score in DISTANCE, phone in STAR and
 * photo (the time it was added, in ms) in CREATEDATE.
 */
public class Trip extends BaseEntity {

	public static final String ID = "ID";
	public static final String NAME = "NAME";
	public static final String ADDRESS = "ADDRESS";
	public static final String TYPE = "TYPE";
	public static final String BAK_TYPE = "BAKTYPE";
	public static final String PRICE = "PRICE";
	public static final String DISTANCE = "DISTANCE";
	public static final String COOD_X = "COODX";
	public static final String COOD_Y = "COODY";
	public static final String STAR = "STAR";
	public static final String SHOW_MAP = "SHOWMAP";
	public static final String CREATE_DATE = "CREATEDATE";

	public String address;

	private String name;

	/**
	 * 1 sight, 2 hotel, 3 restaurant, 4 leisure, 5 shop
	 */
	private int type;

	private String location;

	private String remark;

	private String phone;

	private String photo;

	private double price;

	private double score;

	private double longitude;

	private double latitude;

	public Trip() {
		super("trip");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
