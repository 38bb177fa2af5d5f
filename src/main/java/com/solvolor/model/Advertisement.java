package com.solvolor.model;

/**
 * An advert of the home banner. The key constants name both the JSON keys of the ads reply and
 * the columns of TABLE_NAME.
 */
public class Advertisement extends BaseEntity {

	public static final String TABLE_NAME = "ADVERTISEMENT_TABLE";

	public static final String ID = "ID";

	public static final String IDS_KEY = "IDS";

	public static final String IMAGE_KEY = "IMAGE";

	public static final String LINK_URL_KEY = "LINKURL";

	public static final String TITLE = "TITLE";

	public static final String MARK_ID_KEY = "MARKID";

	public String image;

	public String linkUrl;

	public String title;

	public Integer markId;

	public Advertisement() {
		super("ad");
	}
}
