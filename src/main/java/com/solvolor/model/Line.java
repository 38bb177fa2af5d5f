/*
 * A Serializable entity for a group tour with a number, name, type, three prices, a mark id, a
 * link, an image path and an image URL array. The constructor passes "line" to BaseEntity. The
 * constants hold upper-case keys, and the identifier here is an Integer number, not a string id.
 */
package com.solvolor.model;

import java.io.Serializable;

/**
 * 跟团实体
 */
public class Line extends BaseEntity implements Serializable {

	public static final String TABLE_NAME = "LINE_TABLE";

	/**
	 * The constant named ID holds "PRO_NUMBER" and goes with the Integer number field, which is
	 * null until set.
	 */
	public static final String ID = "PRO_NUMBER";
	private Integer number;

	public static final String NAME = "PRO_NAME";
	private String name;

	public static final String OLD_PRICE = "OLDPRICE";
	public static final String PRO_PRICE = "PRO_PRICE";
	public static final String AGENCY = "AGENCY";
	public static final String M_PRICE = "MPRICE";
	public static final String C_PRICE = "CPRICE";
	
	public static final String TYPE = "PRO_TYPE";
	private String type;

	/**
	 * All three prices start at 0.0. M_PRICE and C_PRICE are the keys for mPrice and cPrice, whose
	 * accessors are spelled getMPrice/setMPrice and getCPrice/setCPrice.
	 */
	private double price;
	private double mPrice;
	private double cPrice;

	public static final String MARK_ID = "MARKID";
	private String markId;

	public static final String LINK_URL = "LINKURL";
	private String linkUrl;

	public static final String IMAGE_PATH = "IMAGEPATH";
	private String imagePath;

	public static final String IMG_URL = "IMGURL";
	private String[] imageUrls;

	public Line() {
		super("line");
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getMPrice() {
		return mPrice;
	}

	public void setMPrice(double mPrice) {
		this.mPrice = mPrice;
	}

	public double getCPrice() {
		return cPrice;
	}

	public void setCPrice(double cPrice) {
		this.cPrice = cPrice;
	}

	public String getMarkId() {
		return markId;
	}

	public void setMarkId(String markId) {
		this.markId = markId;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Returns and stores the array reference itself, so changes to its elements are shared with
	 * the caller.
	 */
	public String[] getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}

}
