/*
 * A mutable holder that pairs a text with an integer kind and a layout id. The constants are the
 * kind values callers pass as type.
 */
package com.solvolor.model;

public class ContentItem {

	/**
	 * These are the kind values for type, but the constructor and setType accept any int.
	 */
	public final static int TYPE_ONE = 1;
	public final static int TYPE_TWO = 2;
	public final static int TYPE_THREE = 3;

	private String content;
	private int type;
	private int layoutId;

	public ContentItem(String content, int type, int layoutId) {
		super();
		this.content = content;
		this.type = type;
		this.layoutId = layoutId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
}
