package com.solvolor.model;

import java.io.Serializable;

/**
 * A hotel service used as a list filter. Gson fills id and name from the keys "id" and "name".
 */
public class HotelService implements Serializable {

	private String id;

	private String name;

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
}
