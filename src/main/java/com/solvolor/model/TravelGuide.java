/*
 * Holds one strategy list entry: id, title, image flag, issuer, issue time and view count, with
 * the GONGLUE_TABLE column names as constants. It passes "gonglue" to the BaseEntity constructor
 * and overrides the id accessors to use a field declared here.
 */
package com.solvolor.model;

import java.io.Serializable;

/**
 * 攻略
 */
public class TravelGuide extends BaseEntity implements Serializable {
	public static final String TABLE_NAME = "GONGLUE_TABLE";
	
	/**
	 * The same ID and TITLE column names that GonglueDetail uses, though that class has its own
	 * table.
	 */
	public static final String ID = "ID";
	public static final String TITLE = "TITLE";
	public static final String SHOW_MAP_KEY = "SHOWMAP";
	public static final String ISSUER_KEY = "ISSUER";
	public static final String ISSUE_TIME_KEY = "ISSUETIME";
	public static final String VIEW_KEY = "VIEW";
	private String id;
	private String title;
	private String showMap;
	private String issuer;
	private String issueTime;
	/**
	 * The view count is kept as a String, like issueTime.
	 */
	private String view;
	
	
	public TravelGuide() {
		super("gonglue");
	}
	
	/**
	 * Returns the id field of this class, not any value BaseEntity may keep for itself.
	 */
	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public void setId(String id) {
		this.id = id;
	}
	
	public String getIssuer() {
		return issuer;
	}
	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}
	public String getIssueTime() {
		return issueTime;
	}
	public void setIssueTime(String issueTime) {
		this.issueTime = issueTime;
	}
	public String getShowMap() {
		return showMap;
	}
	public void setShowMap(String showMap) {
		this.showMap = showMap;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}
}
