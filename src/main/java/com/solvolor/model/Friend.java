/*
 * Holds a friend's name, gender and signature, plus the key names used for user fields. It passes
 * "friends" to the BaseEntity constructor.
 */
package com.solvolor.model;

/**
 * 我的好友
 */
public class Friend extends BaseEntity {

	/**
	 * Public fields with no accessors. Nothing here fills them from the key constants below.
	 */
	public String name;
	public String gender;
	public String signature;
	/** 用户名 */
	public static final String NAME = "name";
	/** IDS */
	public static final String IDS_KEY = "ids";
	/** 头像信息 */
	public static final String IMAGE_KEY = "image";
	/** 性别 */
	public static final String SEX_KEY = "sex";
	/** 个性签名 */
	public static final String SIGNATURE_KEY = "signature";

	public Friend() {
		super("friends");
	}
}
