/*
 * Holds one strategy article's id, title and content, with the GONGLUEDETAIL_TABLE column names as
 * constants.
 */
package com.solvolor.model;

import java.io.Serializable;

/**
 * 攻略详情
 */
public class GonglueDetail implements Serializable {
	public static final String TABLE_NAME = "GONGLUEDETAIL_TABLE";
	
	public static final String ID = "ID";
	public static final String TITLE = "TITLE";
	public static final String CONTENT = "CONTENT";
	
	private String id;
	
	private String title;
	
	private String content;
	
	/**
	 * Every field stays null until its setter is called.
	 */
	public GonglueDetail() {}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	
}
