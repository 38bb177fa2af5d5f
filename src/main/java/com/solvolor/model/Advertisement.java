package com.solvolor.model;

/**
 * An advert of the home banner. The key constants name both the JSON keys of the ads reply and
 * the columns of TABLE_NAME.
 */
public class Advertisement extends BaseEntity {

	public static final String TABLE_NAME = "ADVERTISEMENT_TABLE";

	public static final String ID = "id";

	public static final String IDS_KEY = "ids";

	public static final String IMAGE_KEY = "image";

	public static final String LINK_URL_KEY = "linkUrl";

	public static final String TITLE = "title";

	public static final String MARK_ID_KEY = "markId";

	public String image;

	public String linkUrl;

	public String title;

	public Integer markId;

	public Advertisement() {
		super("ad");
	}
}
