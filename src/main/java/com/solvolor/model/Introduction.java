/*
 * A Gson-mapped entity whose public name, view and showmap strings come straight from JSON. The
 * constructor passes "introduction" to BaseEntity.
 */
package com.solvolor.model;

import com.google.gson.annotations.SerializedName;

public class Introduction extends BaseEntity {
	public static final String TABLE_NAME = "Introduction_TABLE";
	@SerializedName("showmap")
	public String showMap;
	@SerializedName("name")
	public String name;

	@SerializedName("view")
	public String view;

	public Introduction() {
		super("introduction");
	}
}
