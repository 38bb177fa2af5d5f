/*
 * A mutable entity for a leisure venue: name, thumbnail, map, image list, category, rating, phone,
 * coordinates, address, features, description, distance and link. Each static string holds the
 * upper-case key for the field declared after it, and the accessors pass values through unchanged.
 * The constructor passes "leisure" to BaseEntity, and getId/setId override its accessors so the id
 * is kept in this class.
 */
package com.solvolor.model;

/**
 * 休闲（娱乐）实体
 */
public class Leisure extends BaseEntity {

	public static final String ACTION = "com.willing.bookyard.data.Leisure";
	// 表名
	public static final String TABLE_NAME = "LEISURE_TABLE";

	/**
	 * These key holders are static but not final, so an assignment anywhere changes the key text
	 * for every reader.
	 */
	public static String ID = "ID";
	private String id; // ID

	public static String PRO_NAME = "PRONAME";
	private String proName; // 名称

	public static String IMG_BASE = "IMG_BASE";
	private String imgBase; // 缩略图

	public static String SHOW_MAP = "SHOWMAP";
	private String showMap; // 地图

	public static String IMG_URL = "IMGURL";
	private String[] imgUrl; // 图片组

	public static String PRO_TYPE = "PROTYPE";
	private String proType; // 分类

	public static String EVALUATION = "EVALUATION";
	private String evaluation; // 评价

	public static String LINK_TEL = "LINKTEL";
	private String linkTel; // 电话

	/**
	 * COODX is the key for longitude and COODY the key for latitude, and both fields stay 0.0
	 * until set.
	 */
	public static String COOD_X = "COODX";
	private double longitude; // 坐标

	public static String COOD_Y = "COODY";
	private double latitude; // 坐标

	public static String ADDRESS = "ADDRESS";
	private String address; // 地址

	public static String BOUTIQUE = "BOUTIQUE";
	private String boutique; // 特色

	public static String CONTENT = "CONTENT";
	private String content; // 简介

	public static String DISTANCE = "DISTANCE";
	private double distance; // 距离

	public static String LINK_URL = "LINKURL";
	private String linkUrl; // 地址

	public Leisure() {
		super("leisure");
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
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
	 * Returns the stored array itself rather than a copy, so changing its elements changes this
	 * entity. The setter likewise keeps the caller's own array.
	 */
	public String[] getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String[] imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBoutique() {
		return boutique;
	}

	public void setBoutique(String boutique) {
		this.boutique = boutique;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Distance is only stored here, starting at 0.0, and is never derived from longitude and
	 * latitude.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
