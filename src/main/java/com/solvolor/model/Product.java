/*
 * A plain data holder for one souvenir: each private field is read and written only through its
 * own getter and setter, with no checks or derived values, and the no-argument constructor hands a
 * fixed tag to BaseEntity.
 */
package com.solvolor.model;


/**
 * A souvenir (banshouli). images holds all picture urls, imgUrl the main one.
 */
public class Product extends BaseEntity {

	private String proIds;

	private String proName;

	private String proType;

	private String imgBase;

	private String imgUrl;

	private String[] images;

	/**
	 * An Integer, unlike the double prices, so it stays null when no value was set; unboxing it
	 * into an int would then throw a NullPointerException.
	 */
	private Integer worth;

	/**
	 * price and salePrice are primitive doubles that start at 0.0, so an unset price cannot be
	 * told apart from a zero price.
	 */
	private double price;

	private double salePrice;

	private String size;

	private String material;

	private String introduction;

	private String tese;

	private String linkUrl;

	public Product() {
		super("banshouli");
	}

	public String getProIds() {
		return proIds;
	}

	public void setProIds(String proIds) {
		this.proIds = proIds;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public String getImgBase() {
		return imgBase;
	}

	public void setImgBase(String imgBase) {
		this.imgBase = imgBase;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes made through it alter this product;
	 * setImages likewise keeps the caller's array.
	 */
	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public Integer getWorth() {
		return worth;
	}

	public void setWorth(Integer worth) {
		this.worth = worth;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getTese() {
		return tese;
	}

	public void setTese(String tese) {
		this.tese = tese;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
