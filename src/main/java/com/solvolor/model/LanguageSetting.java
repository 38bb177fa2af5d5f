/*
 * An entity with public id and language strings, set directly, and the constants naming their
 * keys. The constructor passes "setting" to BaseEntity.
 */
package com.solvolor.model;

public class LanguageSetting extends BaseEntity {

	public String id;

	public String language;

	public static final String LANGUAGES = "languages";

	public static final String ACTION = "com.willing.bookyard.data.Languages";

	// 表名
	public static final String TABLE_NAME = "LANGUAGES_TABLE";

	public static final String ID = "id";

	public static final String LANGUAGE = "language";

	public LanguageSetting() {
		super("setting");
	}
}
