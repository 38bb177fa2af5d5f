package com.solvolor.model;

import java.io.Serializable;

/**
 * A souvenir (banshouli) type. Gson fills id and name from the keys "id" and "name".
 */
public class ProductType implements Serializable {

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
