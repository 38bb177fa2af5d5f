/*
 * A mutable entity with id, name, content and title-image strings, declared Serializable so
 * instances can go through Java serialization. The constants hold the matching keys, and IDS gives
 * the key text for the id.
 */
package com.solvolor.model;

import java.io.Serializable;

public class IntroductionDetail extends BaseEntity implements Serializable {
	public static final String ACTION = "com.willing.bookyard.data.IntroductionDetail";
	public static final String NAME = "name";
	public static final String CONTENT = "content";
	public static final String IDS = "ids";
	public static final String TABLE_NAME = "IntroductionDetail_TABLE";

	public static final String TITLE_IMAGE = "titleimage";
	private String id;
	private String name;
	private String content;
	private String titleImage;

	public IntroductionDetail() {
		super("introductionDetail");
	}

	/**
	 * Overrides BaseEntity's id accessors so the id is held in this class's private field.
	 */
	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitleImage() {
		return titleImage;
	}

	public void setTitleImage(String titleImage) {
		this.titleImage = titleImage;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
