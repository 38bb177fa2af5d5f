/*
 * A Serializable entity for a restaurant: introduction, address, coordinates, opening time, food
 * type, rating, recommendation, signature dish, thumbnail, map, images, features, link, phone,
 * distance and category. Each string constant holds the upper-case key for the field below it, and
 * the accessors pass values through unchanged. The constructor passes "restaurants" to BaseEntity,
 * and getId/setId override its accessors so the id is kept in this class.
 */
package com.solvolor.model;

import java.io.Serializable;

/**
 * 餐馆实体
 */
public class Restaurant extends BaseEntity implements Serializable {

	public static final String ACTION = "com.willing.bookyard.data.Restaurants";

	// 表名
	public static final String TABLE_NAME = "RESTAURANTS_TABLE";

	public static final String RESTAURANT = "RESTAURANT";

	public static final String ID = "ID";
	private String id; // ID

	/**
	 * The key text is "INTRODUTION", the same text Sightseeing uses for its introduction, so
	 * lookups must use it exactly as spelled here.
	 */
	public static final String INTRODUCTION = "INTRODUTION";
	private String introduction; // 介绍

	public static final String ADDRESS = "ADDRESS";
	private String address; // 地址

	/**
	 * LONGITUDE holds the COODX key and LATITUDE holds the COODY key, and both fields stay 0.0
	 * until set.
	 */
	public static final String LONGITUDE = "COODX";
	private double longitude; // 坐标

	public static final String LATITUDE = "COODY";
	private double latitude; // 坐标

	public static final String SALE_TIME = "SALETIME";
	private String saleTime; // 营业时间

	public static final String FOOD_TYPE = "FOODTYPE";
	private String foodType; // 类型

	public static final String EVALUATION = "EVALUATION";
	private String evaluation; // 评价

	public static final String RECOMMEND = "RECOMENT";
	private String recommend; // 推荐

	public static final String MAIN_DISH = "MAINDISH";
	private String mainDish; // 招牌菜

	public static final String IMG_BASE = "IMG_BASE";
	private String imgBase; // 缩略图

	public static final String SHOW_MAP = "SHOWMAP";
	private String showMap; // 地图

	public static final String IMG_URL = "IMGURL";
	private String[] imgUrl; // 图片

	public static final String PREFERENCES = "PREFERENCES";
	private String preferences; // 特色

	public static final String LINK_URL = "LINKURL";
	private String linkUrl; // 地址

	public static final String DISTANCE = "DISTANCE";
	private double distance;

	public static final String LINK_TEL = "LINKTEL";
	private String linkTel; // 电话

	/**
	 * category is the only field with no key constant here, and it changes only through
	 * setCategory.
	 */
	private String category; // 类别

	public Restaurant() {
		super("restaurants");
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * The accessors come in a different order from the fields, so latitude appears first here even
	 * though it is the COODY value.
	 */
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

	public String getSaleTime() {
		return saleTime;
	}

	public void setSaleTime(String saleTime) {
		this.saleTime = saleTime;
	}

	public String getFoodType() {
		return foodType;
	}

	public void setFoodType(String foodType) {
		this.foodType = foodType;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getMainDish() {
		return mainDish;
	}

	public void setMainDish(String mainDish) {
		this.mainDish = mainDish;
	}

	public String getImgBase() {
		return imgBase;
	}

	public void setImgBase(String imgBase) {
		this.imgBase = imgBase;
	}

	public String getShowMap() {
		return showMap;
	}

	public void setShowMap(String showMap) {
		this.showMap = showMap;
	}

	/**
	 * Returns and stores the array reference itself, so changes to its elements are shared with
	 * the caller.
	 */
	public String[] getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String[] imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPreferences() {
		return preferences;
	}

	public void setPreferences(String preferences) {
		this.preferences = preferences;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Distance is only stored, starting at 0.0, and nothing here works it out from longitude and
	 * latitude.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
