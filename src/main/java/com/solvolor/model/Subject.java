/*
 * A Gson target for a topic, whose two getters add a missing scheme to the image paths.
 */
package com.solvolor.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 专题
 */
public class Subject {
	/**
	 * id
	 */
	@SerializedName("id")
	public String id;

	/**
	 * 专题名称
	 */
	@SerializedName("subjectname")
	public String name;

	/**
	 * 专题logo路径
	 */
	@SerializedName("logo")
	public String logo;

	/**
	 * 专题横幅路径
	 */
	@SerializedName("subjectpic")
	public String subjectPic;

	/**
	 * 专题简介
	 */
	@SerializedName("summary")
	public String summary;

	/**
	 * 专题的浏览数
	 */
	@SerializedName("viewnum")
	public int viewNum;

	/**
	 * 专题的游记列表
	 */
	@SerializedName("list")
	public ArrayList<AppDetail> items;

	public String getLogo() {
		if (!TextUtils.isEmpty(logo) && !logo.startsWith("http://") && !logo.startsWith("https://")) {
			logo = "http://" + logo;
		}
		return logo;
	}
	
	/**
	 * Applies the same rule as getLogo, to subjectPic.
	 */
	public String getSubjectPic() {
		if (!TextUtils.isEmpty(subjectPic) && !subjectPic.startsWith("http://") && !subjectPic.startsWith("https://")) {
			subjectPic = "http://" + subjectPic;
		}
		return subjectPic;
	}
}
