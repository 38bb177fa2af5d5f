/*
 * A Serializable id and name pair with a selected flag that starts false. The constants hold the
 * table name and the id and name keys.
 */
package com.solvolor.model;

import java.io.Serializable;

public class LeisureType implements Serializable {
	public static final String ACTION = "com.willing.bookyard.data.LeisureType";

	// 表名
	public static final String TABLE_NAME = "LEISURE_TYPE_TABLE";

	public static final String ID = "id";
	private String id; // ID

	public static final String NAME = "name";
	private String name; // 名称
	
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the name so the object shows as that text, and returns null until setName has been
	 * called.
	 */
	@Override
	public String toString() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
