/*
 * Each field starts out as its own JSON key text, and when Gson reads JSON into this class, any
 * key that is present replaces that default.
 */
package com.solvolor.model;

import com.google.gson.annotations.SerializedName;

public class IntroductionDetailKeys {
	@SerializedName("ids")
	public String ids = "ids";
	@SerializedName("name")
	public String name = "name";
	@SerializedName("content")
	public String content = "content";

	@SerializedName("titleimage")
	public String titleImage = "titleimage";
}
