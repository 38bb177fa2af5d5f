/*
 * A Serializable entity for a shop: name, area, business district, category, rating, phone,
 * address, thumbnail, map, images, description, link, distance and coordinates. Each constant
 * holds the upper-case key for the field after it, and the accessors pass values through
 * unchanged. The constructor passes "shopping" to BaseEntity, and getId/setId override its
 * accessors so the id is kept in this class.
 */
package com.solvolor.model;

import java.io.Serializable;

/**
 * 购物实体
 */
public class Shopping extends BaseEntity implements Serializable {

	public static final String ACTION = "com.willing.bookyard.data.Shopping";

	// 表名
	public static final String TABLE_NAME = "SHOPPING_TABLE";

	public static final String ID = "ID";
	private String id; // ID

	/**
	 * NAME holds "PRONAME", the same key text Leisure keeps in PRO_NAME for its name.
	 */
	public static final String NAME = "PRONAME";
	private String name; // 名称

	/**
	 * proArea and district are separate strings keyed PROAREA and DISTRICT, and nothing here
	 * checks one against the other.
	 */
	public static final String PRO_AREA = "PROAREA";
	private String proArea; // 所属地区
	
	public static final String DISTRICT = "DISTRICT";
	private String district; // 所属商圈

	/**
	 * The key constant is named PRO_TYPE, while the field and its accessors are named type.
	 */
	public static final String PRO_TYPE = "PROTYPE";
	private String type; // 分类

	public static final String EVALUATION = "EVALUATION";
	private String evaluation; // 评价

	public static final String LINK_TEL = "LINKTEL";
	private String linkTel; // 电话

	public static final String ADDRESS = "ADDRESS";
	private String address; // 地址

	public static final String IMG_BASE = "IMG_BASE";
	private String imgBase; // 缩略图

	public static final String SHOW_MAP = "SHOWMAP";
	private String showMap; // 地图

	public static final String IMG_URL = "IMGURL";
	private String[] imgUrl; // 图片

	public static final String CONTENT = "CONTENT";
	private String content; // 简介

	public static final String LINK_URL = "LINKURL";
	private String linkUrl; // 地址

	public static final String DISTANCE = "DISTANCE";
	private double distance; // 距离

	/**
	 * Leisure and Restaurant key their coordinates as COODX and COODY, but this class keys
	 * latitude and longitude by their own names. Both stay 0.0 until set.
	 */
	public static final String LATITUDE = "LATITUDE";
	private double latitude; // 坐标

	public static final String LONGITUDE = "LONGITUDE";
	private double longitude; // 坐标

	public static final String LINK = "LINK";
	public static final String OTHER_FUN = "OTHERFUN";
	public static final String OTHER_SERVER = "OTHERSERVER";
	public Shopping() {
		super("shopping");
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

	public String getProArea() {
		return proArea;
	}

	public void setProArea(String proArea) {
		this.proArea = proArea;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * Distance is only stored, starting at 0.0, and is not worked out from the coordinates here.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

}
