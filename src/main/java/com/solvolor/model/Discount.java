/*
 * Holds one member discount read from a JSON object with upper-case keys. The constructor hands
 * the object to parse, which fills every field once. It converts prices, type and remaining
 * through Float.valueOf or Integer.valueOf and derives imageName from the image URL. Afterwards
 * only busName and yhEndTime can be set, and consume is the one method that changes remaining.
 */
package com.solvolor.model;

import com.solvolor.common.FileUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 会员折扣 
 */
public class Discount implements Serializable {
	public static final String ACTION = "com.willing.bookyard.data.Discount";
	
	/**
	 * Read from the IDS key and returned by getId.
	 */
	private String productId;
	private String productName;
	private String productKey;
	private String busName;//商户商家
	private float oldPrice;
	private float nowPrice;
	private String image;
	private String imageName;//图片名称
	private String endTime;
	private String yhEndTime;//优惠结束时间
	/**
	 * count is read with optInt, so a missing COUNT key gives 0 and no parsing is done.
	 */
	private int count;
	private int type;
	/**
	 * Read from the LASTSECON key and lowered by consume.
	 */
	private int remaining;
	
	//折扣表字段
	public static final String ID = "IDS";
	public static final String TYPE = "TYPE";
	public static final String IMAGE_KEY = "IMAGE";
	public static final String PRONAME_KEY = "PRONAME";
	public static final String DISCOUNT_KEY = "discount";
	public static final String PRO_KEY = "PROKEY";
	public static final String OLD_PRICE_KEY = "OLDPRICE";
	public static final String NOW_PRICE_KEY = "NOWPRICE";
	public static final String END_TIME_KEY = "ENDTIME";
	public static final String COUNT_KEY = "COUNT";
	public static final String BUS_NAME_KEY = "BUSNAME";
	public static final String YH_END_TIME_KEY = "YHENDTIME";
	
	public static final String LAST_SECOND_KEY = "LASTSECON";
	/** 折扣类型 */
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int TYPE_UNKNOWN = 99;
	
	public Discount(JSONObject json){
		super();
		parse(json);
	}
	
	private void parse(JSONObject json) {
		productId = FileUtil.emptyToNull(json.optString(ID));
		productName = FileUtil.emptyToNull(json.optString(PRONAME_KEY));
		productKey = FileUtil.emptyToNull(json.optString(PRO_KEY));
		oldPrice = Float.valueOf(FileUtil.emptyToNull(json.optString(OLD_PRICE_KEY)));
		nowPrice = Float.valueOf(FileUtil.emptyToNull(json.optString(NOW_PRICE_KEY)));
		endTime = FileUtil.emptyToNull(json.optString(END_TIME_KEY));
		image = FileUtil.emptyToNull(json.optString(IMAGE_KEY));
		// The parsed integer is kept as is. It is not checked against TYPE_ONE to TYPE_FOUR, so
		// any value can be stored here.
		type = Integer.valueOf(FileUtil.emptyToNull(json.optString(TYPE)));
		remaining = Integer.valueOf(FileUtil.emptyToNull(json.optString(LAST_SECOND_KEY)));
		count = json.optInt(COUNT_KEY);
		// busName and yhEndTime are stored as received, without FileUtil.emptyToNull.
		busName = json.optString(BUS_NAME_KEY);
		yhEndTime = json.optString(YH_END_TIME_KEY);
		// imageName keeps the last slash. "a/b/c.png" has its last slash at index 3, so imageName
		// is "/c.png". A slash only at index 0, or no slash at all, leaves imageName null.
		if (image != null && image.length() > 0) {
			int index = image.lastIndexOf("/");
			if (index > 0) {
				imageName = image.substring(index, image.length());
			}
		}
	}
	

	public String getId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductKey() {
		return productKey;
	}

	public float getOldPrice() {
		return oldPrice;
	}

	public float getNowPrice() {
		return nowPrice;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getCount() {
		return count;
	}

	public int getType() {
		return type;
	}

	public int getRemaining() {
		return remaining;
	}
	
	/**
	 * Decrements only while remaining is zero or more. Starting from 1, two calls give 0 and then
	 * -1, and later calls leave it at -1.
	 */
	public void consume() {
		if(remaining >= 0) {
			remaining --;
		}
	}
	
	/**
	 * A null image is returned as "" so callers can use it in string operations without a null
	 * check.
	 */
	public String getImage() {
		return image == null ? "" : image;
	}

	public String getImageName(){
		return imageName;
	}

	public String getBusName() {
		return busName;
	}
	
	public void setBusName(String busName) {
		this.busName = busName;
	}

	public String getYhEndTime() {
		return yhEndTime;
	}

	public void setYhEndTime(String yhEndTime) {
		this.yhEndTime = yhEndTime;
	}
}
