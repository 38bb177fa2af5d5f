/*
 * Plain data holder for one company record, filled by Gson from JSON and read back through public
 * fields or getter and setter pairs. The annotated fields take their values from fixed snake_case
 * JSON keys. The others carry no annotation, so Gson's field naming policy decides their keys. No
 * method does more than read or write a single field, so there is no shared state or call order to
 * respect.
 */
package com.solvolor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All fields are public, so callers can skip the accessors. subTypeName has a setter but no
 * getter, so it can only be read through the field.
 */
public class CorpInfo implements Serializable {

	@SerializedName("rownumber123") public String rowNumber;

	/**
	 * Ranks and counts here are kept as String. Comparing them as text orders "10" before "9", so
	 * a caller must parse them before any numeric sort.
	 */
	@SerializedName("search_rank") public String searchRank;

	@SerializedName("corp_class") public String corpClass;

	@SerializedName("corp_id") public String corpId;

	@SerializedName("corp_logo") public String corpLogo;

	@SerializedName("corp_desc") public String corpDesc;

	@SerializedName("sala_rank") public String salaRank;

	@SerializedName("corp_url") public String corpUrl;

	@SerializedName("corp_story") public String corpStory;

	@SerializedName("down_loads") public String downLoads;

	@SerializedName("image_base") public String imageBase;

	@SerializedName("type_code") public String typeCode;

	@SerializedName("class_desc") public String classDesc;

	public String corpName;

	public String corpAddress;

	public String corpPhone;

	public String corpEmail;

	public String corpFax;

	public String corpCity;

	public String corpArea;

	public String corpZip;

	public String corpCode;

	public String corpScore;

	public String corpRating;

	public String corpTag;

	public String corpLevel;

	public String corpCategory;

	public String corpKind;

	public String imagePath;// 缩略图

	/**
	 * The only int field. Gson leaves it at 0 when the JSON has no matching key.
	 */
	public int corpCount;

	public int getCorpCount() {
		return corpCount;
	}

	public void setCorpCount(int corpCount) {
		this.corpCount = corpCount;
	}

	public String getCorpKind() {
		return corpKind;
	}

	public void setCorpKind(String corpKind) {
		this.corpKind = corpKind;
	}

	public String getCorpCategory() {
		return corpCategory;
	}

	public void setCorpCategory(String corpCategory) {
		this.corpCategory = corpCategory;
	}

	public String getCorpLevel() {
		return corpLevel;
	}

	public void setCorpLevel(String corpLevel) {
		this.corpLevel = corpLevel;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getCorpScore() {
		return corpScore;
	}

	public void setCorpScore(String corpScore) {
		this.corpScore = corpScore;
	}

	public String getCorpRating() {
		return corpRating;
	}

	public void setCorpRating(String corpRating) {
		this.corpRating = corpRating;
	}

	public String getCorpTag() {
		return corpTag;
	}

	public void setCorpTag(String corpTag) {
		this.corpTag = corpTag;
	}

	public String subType;
	public String contentType;
	public String subTypeName;

	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getCorpAddress() {
		return corpAddress;
	}

	public void setCorpAddress(String corpAddress) {
		this.corpAddress = corpAddress;
	}

	public String getContentType() {
		return contentType;

	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCorpPhone() {
		return corpPhone;
	}

	public void setCorpPhone(String corpPhone) {
		this.corpPhone = corpPhone;
	}

	public String getCorpEmail() {
		return corpEmail;
	}

	public void setCorpEmail(String corpEmail) {
		this.corpEmail = corpEmail;
	}

	public String getCorpFax() {
		return corpFax;
	}

	public void setCorpFax(String corpFax) {
		this.corpFax = corpFax;
	}

	public String getCorpCity() {
		return corpCity;
	}

	public void setCorpCity(String corpCity) {
		this.corpCity = corpCity;
	}

	public String getCorpArea() {
		return corpArea;
	}

	public void setCorpArea(String corpArea) {
		this.corpArea = corpArea;
	}

	public String getCorpZip() {
		return corpZip;
	}

	public void setCorpZip(String corpZip) {
		this.corpZip = corpZip;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String _typeCode) {
		this.typeCode = _typeCode;
	}

	public String getClassDesc() {
		return classDesc;
	}

	public void setClassDesc(String _classDesc) {
		this.classDesc = _classDesc;
	}

	public String getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(String _rowNumber) {
		this.rowNumber = _rowNumber;
	}

	public String getSearchRank() {
		return searchRank;
	}

	public void setSearchRank(String _searchRank) {
		this.searchRank = _searchRank;
	}

	public String getCorpClass() {
		return corpClass;
	}

	public void setCorpClass(String _corpClass) {
		this.corpClass = _corpClass;
	}

	public String getCorpId() {
		return corpId;
	}

	public void setCorpId(String _corpId) {
		this.corpId = _corpId;
	}

	public String getCorpLogo() {
		return corpLogo;
	}

	public void setCorpLogo(String _corpLogo) {
		this.corpLogo = _corpLogo;
	}

	public String getCorpDesc() {
		return corpDesc;
	}

	public void setCorpDesc(String _corpDesc) {
		this.corpDesc = _corpDesc;
	}

	public String getSalaRank() {
		return salaRank;
	}

	public void setSalaRank(String _salaRank) {
		this.salaRank = _salaRank;
	}

	public String getCorpUrl() {
		return corpUrl;
	}

	public void setCorpUrl(String _corpUrl) {
		this.corpUrl = _corpUrl;
	}

	public String getCorpStory() {
		return corpStory;
	}

	public void setCorpStory(String _corpStory) {
		this.corpStory = _corpStory;
	}

	public String getDownLoads() {
		return downLoads;
	}

	public void setDownLoads(String _downLoads) {
		this.downLoads = _downLoads;
	}

	public String getImageBase() {
		return imageBase;
	}

	public void setImageBase(String _imageBase) {
		this.imageBase = _imageBase;
	}

}
