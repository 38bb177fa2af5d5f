/*
 * Gson reads the JSON "name" key into the single public field.
 */
package com.solvolor.model;

import com.google.gson.annotations.SerializedName;

public class NameHolder {
	@SerializedName("name")
	public String name;
}
