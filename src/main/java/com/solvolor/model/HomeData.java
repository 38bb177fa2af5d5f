/*
 * Gson maps the JSON "banner" and "list" arrays into these two lists, and a missing key leaves its
 * list null.
 */
package com.solvolor.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeData {
	@SerializedName("banner")
	public ArrayList<AdPicture>	banners;
	@SerializedName("list")
	public ArrayList<AppDetail>	items;
}
