/*
 * Holds one order as private fields with plain getters and setters; nothing is computed or
 * validated, so counts and prices are whatever was set. Being Serializable, it can serialize only
 * if every stored value can; proIdList is declared as ArrayList, which is serializable, so it
 * qualifies as long as its elements are Strings.
 */
package com.solvolor.model;

import java.io.Serializable;

/**
 * An order of the user (ApiClient.parseTickets).
 */
public class UserTicket implements Serializable {

	private String proIds;

	private String name;

	private String linker;

	private String linkerTel;

	private String goTime;

	private String addTime;

	private String hotelType;

	private String hotelTypeIds;

	private String codeUrl;

	private String payCode;

	private String busName;

	private String remark;

	private String yhEndTime;

	private int type;

	private int man;

	private int child;

	/**
	 * allNum is stored on its own, not computed from man and child, so it need not equal their
	 * sum.
	 */
	private int allNum;

	private int state;

	/**
	 * totalPrice, allPrice and cPrice are independent doubles with no relation enforced here; they
	 * start at 0.0 and can carry binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double totalPrice;

	private double allPrice;

	private double cPrice;

	/**
	 * An Integer, so it may stay null while the int counts above default to 0.
	 */
	private Integer days;

	/**
	 * Independent of proIds: nothing here keeps the two in step, so a caller that sets one must
	 * set the other itself.
	 */
	private java.util.ArrayList<String> proIdList;

	public String getProIds() {
		return proIds;
	}

	public void setProIds(String proIds) {
		this.proIds = proIds;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLinker() {
		return linker;
	}

	public void setLinker(String linker) {
		this.linker = linker;
	}

	public String getLinkerTel() {
		return linkerTel;
	}

	public void setLinkerTel(String linkerTel) {
		this.linkerTel = linkerTel;
	}

	public String getGoTime() {
		return goTime;
	}

	public void setGoTime(String goTime) {
		this.goTime = goTime;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getHotelType() {
		return hotelType;
	}

	public void setHotelType(String hotelType) {
		this.hotelType = hotelType;
	}

	public String getHotelTypeIds() {
		return hotelTypeIds;
	}

	public void setHotelTypeIds(String hotelTypeIds) {
		this.hotelTypeIds = hotelTypeIds;
	}

	public String getCodeUrl() {
		return codeUrl;
	}

	public void setCodeUrl(String codeUrl) {
		this.codeUrl = codeUrl;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setBusName(String busName) {
		this.busName = busName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getYhEndTime() {
		return yhEndTime;
	}

	public void setYhEndTime(String yhEndTime) {
		this.yhEndTime = yhEndTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMan() {
		return man;
	}

	public void setMan(int man) {
		this.man = man;
	}

	public int getChild() {
		return child;
	}

	public void setChild(int child) {
		this.child = child;
	}

	public int getAllNum() {
		return allNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(double allPrice) {
		this.allPrice = allPrice;
	}

	/**
	 * With a capital C after "get", bean-style tools derive the property name "CPrice" from this
	 * getter, not "cPrice".
	 */
	public double getCPrice() {
		return cPrice;
	}

	public void setCPrice(double cPrice) {
		this.cPrice = cPrice;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	public java.util.ArrayList<String> getProIdList() {
		return proIdList;
	}

	public void setProIdList(java.util.ArrayList<String> proIdList) {
		this.proIdList = proIdList;
	}
}
