/*
 * Holds one room package from a hotel's details. parse reads prices and room features from the
 * top-level object and a ROOM array of daily entries. dates and counts are filled together, so
 * index i in both lists refers to the same day. getDescription joins the breakfast, bed type and
 * broadband texts into one line.
 */
package com.solvolor.model;

import com.solvolor.common.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店详细中的房型包房
 */
public class RoomPackage implements Serializable {
	public static final String PRO_KEY = "PROKEY";
	public static final String OLD_PRICE_KEY = "OLDPRICE";
	public static final String NOW_PRICE_KEY = "NOWPRICE";
	public static final String COUNT_KEY = "COUNT";
	public static final String HOTEL_TYPE_IDS_KEY = "HOTELTYPEIDS";
	public static final String ROOM_KEY = "ROOM";
	public static final String DATE = "DATE";// 日期
	public static final String BBAND_KEY = "BBAND"; //宽带
	public static final String BED_TYPE_KEY = "BEDTYPE"; //床型
	public static final String BREAKFAST_KEY = "BFAST";//早餐
	public static final String HOTEL_TYPE_KEY = "HOTELTYPE";//房型名称
	
	private String productKey;
	private float oldPrice;
	private float nowPrice;
	private String breakfast;
	private String bedType;
	private String hotelType;
	private String bband;
	/**房型ID*/
	private String hotelTypeIds;
	/**某一天的剩余房间数量*/
	private ArrayList<Integer> counts;
	/**日期*/
	private ArrayList<String> dates;
	
	public RoomPackage(JSONObject json) {
		super();
		parse(json);
	}
	
	public String getHotelTypeIds() {
		return hotelTypeIds;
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
	
	/**
	 * Joins three values with single spaces. StringBuilder writes a null value as "null", so a
	 * missing broadband value gives "A B null".
	 */
	public String getDescription() {
		return new StringBuilder().append(breakfast).append(" ").append(bedType).append(" ").append(bband).toString();
	}
	
	public ArrayList<String> getDates() {
		return dates;
	}
	
	public ArrayList<Integer> getCounts() {
		return counts;
	}
	
	public String getHotelType() {
		return hotelType;
	}

	/**
	 * Public, so it can be called again. A second call replaces every field and starts new date
	 * and count lists.
	 */
	public void parse(JSONObject json) {
		try {
			this.hotelTypeIds = FileUtil.emptyToNull(json.optString(HOTEL_TYPE_IDS_KEY));
			this.productKey = FileUtil.emptyToNull(json.optString(PRO_KEY));
			String oldPriceText = FileUtil.emptyToNull(json.optString(OLD_PRICE_KEY));
			// A null result gives 0f; otherwise "268.5" becomes 268.5f.
			this.oldPrice = oldPriceText == null ? 0f : Float.valueOf(oldPriceText);
			String nowPriceText = FileUtil.emptyToNull(json.optString(NOW_PRICE_KEY));
			this.nowPrice = nowPriceText == null ? 0f : Float.valueOf(nowPriceText);
			this.breakfast = FileUtil.emptyToNull(json.optString(BREAKFAST_KEY));
			this.bedType = FileUtil.emptyToNull(json.optString(BED_TYPE_KEY));
			this.bband = FileUtil.emptyToNull(json.optString(BBAND_KEY));
			this.hotelType = FileUtil.emptyToNull(json.optString(HOTEL_TYPE_KEY));
			
			// Each element of the ROOM array is an object with a DATE and a COUNT value.
			JSONArray array = json.optJSONArray(ROOM_KEY);
			int length = array.length();
			dates = new ArrayList<String>();
			counts = new ArrayList<Integer>();
			for (int i = 0; i < length; i++) {
				// The json parameter is reused for each element, since the outer object is not
				// read again after this point.
				json = array.getJSONObject(i);
				dates.add(json.optString(DATE).toString());
				String rCount = json.optString(COUNT_KEY);
				// An empty COUNT adds 0 instead of being skipped, which keeps counts the same
				// length as dates.
				if (rCount != null && rCount.length() > 0) {
					counts.add(Integer.valueOf(rCount));
				}else{
					counts.add(Integer.valueOf(0));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
