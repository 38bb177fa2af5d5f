/*
 * A mutable entity for a listing with a name, two coordinates, a price, a rank, image and link
 * URLs, and a distance. Each public string constant holds a key and sits next to the private field
 * declared after it. The accessors read and write those fields unchanged. The constructor passes
 * "hotel" to BaseEntity, and getId/setId override that type's accessors so the id is kept in this
 * class's own field.
 */
package com.solvolor.model;

/**
 * 
 * 酒店
 */
public class Hotel extends BaseEntity {

	public static final String TABLE_NAME = "TOPPICK_TABLE";

	public static final String ACTION = "com.willing.bookyard.data.TopPick";

	public static final String ID = "id";
	private String id; // 编号

	public static final String NAME = "name";
	private String name; // 名称

	public static final String CODE_X = "codex";
	/**
	 * codeX and codeY are stored as plain doubles under the keys "codex" and "codey", and nothing
	 * here converts them or checks their range.
	 */
	private double codeX; // X

	public static final String CODE_Y = "codey";
	private double codeY; // y

	public static final String TYPE = "type";
	private String bakType;

	public static final String PRICE = "price";
	private double price;

	public static final String RANK = "rank";
	/**
	 * rank and sortOrder are Integer, so they are null until set, while the double fields start at
	 * 0.0.
	 */
	private Integer rank;

	public static final String IMG_URL = "imgurl";
	private String imgUrl;

	public static final String LINK_URL = "linkurl";
	private String linkUrl;

	public static final String BAK_TYPE = "baktype";
	private Integer sortOrder;

	/**
	 * Distance starts at 0.0 and changes only through setDistance, because this class never works
	 * it out from codeX and codeY.
	 */
	public static final String DISTANCE = "distance";
	private double distance;

	public static final String BAK = "bak";
	private String bak;

	public Hotel() {
		super("hotel");
	}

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

	public double getCodeX() {
		return codeX;
	}

	public void setCodeX(double codeX) {
		this.codeX = codeX;
	}

	public double getCodeY() {
		return codeY;
	}

	public void setCodeY(double codeY) {
		this.codeY = codeY;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getBak() {
		return bak;
	}

	public void setBak(String bak) {
		this.bak = bak;
	}

	public String getBakType() {
		return bakType;
	}

	public void setBakType(String bakType) {
		this.bakType = bakType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
