/*
 * A Serializable id and name option with a selected flag that starts false. The constants also
 * hold a table name, a comma separator, and keys for a filter flag, a sort order and a food-type
 * filter.
 */
package com.solvolor.model;

import java.io.Serializable;

public class RestaurantFilter implements Serializable {

	public static final String TABLE_NAME = "RESTAURANTS_FILTER_TABLE";
	public static final String SEPARATOR = ",";
	public static final String IS_FILTER = "isFilter";
	public static final String ORDER_BY = "RESTAURANTS_ORDERBY";
	public static final String FILTER_FOOD_TYPE = "FILTER_FOODTYPE";

	public static final String ID = "id";
	private String id;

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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
