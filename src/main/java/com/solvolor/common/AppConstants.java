/*
 * Shared string constants: preference keys for the stored latitude and longitude, the storage root
 * and cache directory, the user data file name, sort suffixes, file extensions, gender and privacy
 * labels, and a separator. ROOT_DIR is built from the external storage path once, when the class
 * is first loaded.
 */
package com.solvolor.common;

import android.os.Environment;

/**
 * ORDER_ASC and ORDER_DESC begin with a space so they can be appended right after a column name,
 * e.g. "name" + ORDER_DESC gives "name DESC".
 */
public class AppConstants {

	/**
	 * 地址信息服务：纬度数据
	 */
	public static final String LATITUDE_KEY = "my_latitude";

	/**
	 * 地址信息服务：经度数据
	 */
	public static final String LONGITUDE_KEY = "my_longitude";

	/**
	 * 文件默认存储的根目录
	 */
	public static final String ROOT_DIR = Environment
			.getExternalStorageDirectory().getPath() + "/XmTour/";

	/**
	 * 缓存文件目录（清除缓存时整个删除）：所有缓存图片都存在根目录下
	 */
	public static final String CACHE_ROOT_DIR = ROOT_DIR;

	/**
	 * 用户数据存储文件名
	 */
	public static final String DATA_FILE_NAME = "my_data.properties";

	/**
	 * 英文排序标记：正序
	 */
	public static final String ORDER_ASC = " ASC";

	/**
	 * 英文排序标记：倒序
	 */
	public static final String ORDER_DESC = " DESC";

	/**
	 * PNG图片格式
	 */
	public static final String PNG_EXT = ".png";

	/**
	 * JPG图片格式
	 */
	public static final String JPG_EXT = ".jpg";

	/**
	 * 录音文件后缀名
	 */
	public static final String M4A_EXT = ".m4a";

	/**
	 * 性别：男
	 */
	public static final String GENDER_MALE = "男";

	/**
	 * 性别：女
	 */
	public static final String GENDER_FEMALE = "女";

	/**
	 * 保密
	 */
	public static final String SECRET_LABEL = "保密";

	/**
	 * 符号：#
	 */
	public static final String SEPARATOR = "#";
}
