/*
 * Holds one day's price and sale status, built from a JSON object or from a date and a price. The
 * JSON constructor reads every value as a string and parses status and price as integers. toString
 * writes them back as strings under the same four keys, so its output can be parsed again.
 * setPrice also updates status, while setStatus changes status alone.
 */
package com.solvolor.model;

import com.solvolor.common.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日信息，如价格
 */
public class DailyPrice {
	public static final String IDS_KEY = "ids";
	/** 日期 */
	public static final String DATE = "date";
	/** 销售状态 */
	public static final String STATUS = "status";
	public static final String PRICE_KEY = "price";
	
	private String date;
	private String ids;
	private int status;
	private int price;
	
	/**
	 * Each value is read with optString and passed through FileUtil.emptyToNull. Status and price
	 * then go through Integer.valueOf, so "price":"120" gives 120.
	 */
	public DailyPrice(JSONObject json) {
		this.ids = FileUtil.emptyToNull(json.optString(IDS_KEY));
		this.date = FileUtil.emptyToNull(json.optString(DATE));
		this.status = Integer.valueOf(FileUtil.emptyToNull(json.optString(STATUS)));
		this.price = Integer.valueOf(FileUtil.emptyToNull(json.optString(PRICE_KEY)));
	}
	
	/**
	 * ids is set to "" and status to 1 whatever the price. A price of 0 given here still has
	 * status 1, unlike after setPrice(0).
	 */
	public DailyPrice(String date, int price) {
		super();
		this.date = date;
		this.price = price;
		this.ids = "";
		this.status = 1;
	}
	
	public String getIds() {
		return ids;
	}
	
	public String getDate() {
		return date;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getPrice() {
		return price;
	}
	
	public void setPrice(int price) {
		this.price = price;
		// Status follows price: setPrice(0) gives status 0, and setPrice(35) gives status 1.
		status = (this.price == 0 ? 0 : 1);
	}
	
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put(IDS_KEY, ids);
			json.put(DATE, date);
			json.put(STATUS, String.valueOf(status));
			json.put(PRICE_KEY, String.valueOf(price));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
