/*
 * Holds a guide's own profile, built only from a JSON object. The constructor sets the BaseEntity
 * id, then parse fills the text fields and builds two lists of image URLs. Only password, tel,
 * showMap and introduction have setters; the other fields keep their parsed values.
 */
package com.solvolor.model;

import com.solvolor.common.FileUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导游信息
 */
public class GuideProfile extends BaseEntity {
	public static final String TYPE = "guide";
	public static final String LANGUAGE = "language";
	public static final String GUIDE_NO_KEY = "guideno";
	public static final String GUIDE_NAME_KEY = "guidename";
	public static final String AREA_CITY_KEY = "areacity";
	public static final String AGENCY_KEY = "agency";
	public static final String SMALL_IMAGES_KEY = "smallimages";
	public static final String IMAGES_KEY = "images";
	public static final String INTRODUCTION_KEY = "introduction";
	public static final String SHOW_MAP_KEY = "showmap";
	public static final String PASSWORD_KEY = "password";
	public static final String TEL_KEY = "tel";
	public static final String SEX_KEY = "sex";
	
	private String guideNo;
	private String guideName;
	private String areaCity;
	private String agency;
	private String showMap;
	private String introduction;
	private String password;
	private String tel;
	private ArrayList<String> images;
	private ArrayList<String> smallImages;
	private String sex;
	//接待语言
	private String language;
	
	/**
	 * Order matters: BaseEntity is built first, the id is set second, and parse runs last.
	 */
	public GuideProfile(JSONObject json) {
		super("setting");
		// The id is the key constant "showmap", not the parsed showMap value, which does not exist
		// yet at this point.
		super.setId(SHOW_MAP_KEY);
		parse(json);
	}
	
	public String getGuideNo() {
		return guideNo;
	}
	public String getGuideName() {
		return guideName;
	}
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getTel() {
		return tel;
	}
	
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	public String getAreaCity() {
		return areaCity;
	}
	public String getAgency() {
		return agency;
	}
	public String getShowMap() {
		return showMap;
	}
	
	public void setShowMap(String showMap) {
		this.showMap = showMap;
	}
	
	public String getIntroduction() {
		return introduction;
	}
	
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	public String getLanguage() {
		return language;
	}
	
	public String getSex() {
		return sex;
	}
	
	/**
	 * Returns the list built by parse itself, so changes a caller makes to it show up in this
	 * object.
	 */
	public ArrayList<String> getImages() {
		return images;
	}
	public ArrayList<String> getSmallImages() {
		return smallImages;
	}
	
	/**
	 * The text fields go through FileUtil.emptyToNull, but image URLs are added as they are.
	 */
	private void parse(JSONObject json) {
		// A JSONException from array.get stops parsing and is only printed. Fields not yet
		// assigned stay null; for example, smallImages stays null if reading images fails.
		try {
			guideNo = FileUtil.emptyToNull(json.optString(GUIDE_NO_KEY));
			guideName = FileUtil.emptyToNull(json.optString(GUIDE_NAME_KEY));
			password = FileUtil.emptyToNull(json.optString(PASSWORD_KEY));
			tel = FileUtil.emptyToNull(json.optString(TEL_KEY));
			areaCity = FileUtil.emptyToNull(json.optString(AREA_CITY_KEY));
			agency = FileUtil.emptyToNull(json.optString(AGENCY_KEY));
			showMap = FileUtil.emptyToNull(json.optString(SHOW_MAP_KEY));
			introduction = FileUtil.emptyToNull(json.optString(INTRODUCTION_KEY));
			language = FileUtil.emptyToNull(json.optString(LANGUAGE));
			sex = FileUtil.emptyToNull(json.optString(SEX_KEY));
			images = new ArrayList<String>();
			// IMAGES and SMALLIMAGES may be missing. optJSONArray then returns null and the
			// matching list is left empty.
			JSONArray array = json.optJSONArray(IMAGES_KEY);
			int length = array == null ? 0 : array.length();
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					// Each element is turned into text with toString, so a number 5 in the array
					// becomes "5".
					images.add(array.get(i).toString());
				}
			}
			
			smallImages = new ArrayList<String>();
			JSONArray array2 = json.optJSONArray(SMALL_IMAGES_KEY);
			int length2 = array2 == null ? 0 : array2.length();
			if (length2 > 0) {
				for (int i = 0; i < length2; i++) {
					smallImages.add(array2.get(i).toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
