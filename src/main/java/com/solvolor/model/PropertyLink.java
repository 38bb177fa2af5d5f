package com.solvolor.model;

import java.io.Serializable;

/**
 * One audio guide entry of a sight: its display name and audio url.
 */
public class PropertyLink implements Serializable {

	private String name;

	private String url;

	public PropertyLink(String key, String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
