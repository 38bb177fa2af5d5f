package com.solvolor.model;

/**
 * The latest published version (Gson, keys "androidType" and "versionMsg"). androidType holds
 * the version code as integer text.
 */
public class AppVersion {

	public String androidType;

	public String versionMsg;
}
