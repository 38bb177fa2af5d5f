/*
 * A Serializable Gson target for a notice with count, ids, add-time, type, title, notic and
 * redirect strings, each mapped from the key its constant holds.
 */
package com.solvolor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;

	// 表名
	public static String TABLE_NAME = "NOTICE_TABLE";

	// 字段名
	public static String ID = "id";

	public static String COUNT = "count";
	@SerializedName("count")
	public String count;

	public static String IDS = "ids";
	@SerializedName("ids")
	public String ids;

	public static String ADD_TIME = "addtime";
	@SerializedName("addtime")
	public String addTime;

	public static String TYPE = "type";
	@SerializedName("type")
	public String type;

	public static String TITLE = "title";
	@SerializedName("title")
	public String title;

	public static String NOTIC = "notic";
	@SerializedName("notic")
	public String notic;

	public static String REDIRECT = "redirect";
	@SerializedName("redirect")
	public String redirect;

	/**
	 * This field has no annotation, so Gson matches it by its field name "id", which is also the
	 * text of the ID constant.
	 */
	public String id;

}
