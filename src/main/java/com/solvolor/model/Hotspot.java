/*
 * A serializable map point with only getters and setters. Nothing here validates coordinates or
 * measures distance, so callers compute distance elsewhere and store it.
 */
package com.solvolor.model;

import java.io.Serializable;

/**
 * A point of interest shown on the map (MY_MAP_TABLE).
 */
public class Hotspot implements Serializable {

	private String id;

	private String name;

	/**
	 * Both coordinates default to 0.0 until set, so an unset point reads as 0,0.
	 */
	private double latitude;

	private double longitude;

	private double distance;

	/**
	 * type and topPicks default to 0 when never set.
	 */
	private int type;

	private int topPicks;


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

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTopPicks() {
		return topPicks;
	}

	public void setTopPicks(int topPicks) {
		this.topPicks = topPicks;
	}
}
