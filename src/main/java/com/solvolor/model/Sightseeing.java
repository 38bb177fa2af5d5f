/*
 * A Gson-mapped entity for a scenic spot whose public fields are filled from upper-case JSON keys.
 * Each constant holds the same text as its field's @SerializedName, so code can name a key without
 * repeating the literal. It passes "Sightseeing" to the ImageHolder constructor and has no
 * accessors, so callers read and write the fields directly.
 */
package com.solvolor.model;

import com.google.gson.annotations.SerializedName;
import com.solvolor.common.ImageHolder;

/**
 * 景点实体
 */
public class Sightseeing extends ImageHolder {

	/**
	 * 景点
	 */
	public Sightseeing() {
		super("Sightseeing");
	}

	// 表名
	public static final String TABLE_NAME = "SIGHTSEEING_TABLE";

	public static final String ID = "ID";
	@SerializedName("ID")
	public String id;

	public static final String NAME = "NAME";
	@SerializedName("NAME")
	public String name; // 名称

	public static final String PRO_IDS = "PROIDS";
	@SerializedName("PROIDS")
	public String proIds; // 所属景点

	public static final String ADDRESS = "ADDRESS";
	@SerializedName("ADDRESS")
	public String address; // 地址

	/**
	 * COODX fills longitude and COODY fills latitude.
	 */
	public static final String COOD_X = "COODX";
	@SerializedName("COODX")
	public double longitude;

	public static final String COOD_Y = "COODY";
	@SerializedName("COODY")
	public double latitude;

	/**
	 * The key text is "INTRODUTION" in both the constant and the annotation, and the two must stay
	 * identical for Gson mapping and key lookups to match.
	 */
	public static final String INTRODUCTION = "INTRODUTION";// 景点介绍
	@SerializedName("INTRODUTION")
	public String introduction;

	public static final String SALE_TIME = "SALETIME";
	@SerializedName("SALETIME")
	public String saleTime;

	public static final String IMG_BASE = "IMG_BASE";
	@SerializedName("IMG_BASE")
	public String imgBase; // 缩略图

	public static final String SHOW_MAP = "SHOWMAP";
	@SerializedName("SHOWMAP")
	public String showMap; // 地图

	public static final String IMG_URL = "IMGURL";
	@SerializedName("IMGURL")
	public String[] imgUrl; // 图片组

	public static final String DISTANCE = "DISTANCE";
	@SerializedName("DISTANCE")
	public double distance;

	public static final String LAND_TYPE = "LANDTYPE";
	@SerializedName("LANDTYPE")
	public String landType;

	/**
	 * The three prices are primitive doubles, so a missing key leaves 0.0, which looks the same as
	 * a real zero.
	 */
	public static final String NET_PRICE = "NETPRICE";
	@SerializedName("NETPRICE")
	public double netPrice;

	public static final String WEEK_PRICE = "WEEKPRICE";
	@SerializedName("WEEKPRICE")
	public double weekPrice;

	public static final String SALE_PRICE = "SALEPRICE";
	@SerializedName("SALEPRICE")
	public double salePrice;

	public static final String TRAFFIC = "TRAFFIC";
	@SerializedName("TRAFFIC")
	public String traffic;

	public static final String LINK = "LINK";
	@SerializedName("LINK")
	public String link;

	/**
	 * timeState is an Integer and stays null when its key is absent, while shareIndex is an int
	 * and stays 0.
	 */
	public static final String TIME_STATE = "TIMESTATE";
	@SerializedName("TIMESTATE")
	public Integer timeState;

	public static final String SHARE_INDEX = "SHAREINDEX";
	@SerializedName("SHAREINDEX")
	public int shareIndex;
}
