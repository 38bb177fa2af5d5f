/*
 * A public holder for text, title, kind, position and a View. The constructors set different
 * subsets: type stays 0 unless the last constructor is used, and none of them sets view.
 */
package com.solvolor.model;

import android.view.View;

public class ViewItem {
	public String	text;
	public String	title;
	public int	type;
	public int	position;
	public View	view;

	/**
	 * Sets the same fields as the next constructor, but takes position first.
	 */
	public ViewItem(int position, String text, String title) {
		super();
		this.text = text;
		this.position = position;
		this.title = title;
	}

	public ViewItem(String text, String title, int position) {
		super();
		this.text = text;
		this.title = title;
		this.position = position;
	}

	public ViewItem(String text, String title) {
		super();
		this.text = text;
		this.title = title;
	}

	public ViewItem(int type, int position, String text) {
		super();
		this.type = type;
		this.text = text;
		this.position = position;
	}
}
