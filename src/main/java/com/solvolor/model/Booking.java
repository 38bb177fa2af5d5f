/*
 * Holds one booking as a Serializable bean, so the whole order can be passed in Intent extras from
 * screen to screen. It only stores what callers set and neither computes nor checks any value.
 * Counts, prices and totals are therefore kept in step by the screens, not here, and unset numbers
 * stay 0 and texts stay null.
 */
package com.solvolor.model;

import java.io.Serializable;

/**
 * An order being booked, handed from the detail page through the two booking screens.
 * price is the unit price (adultPrice and childPrice for lines), totalPrice the whole sum.
 */
public class Booking implements Serializable {

	private String id;

	private String name;

	private String proIdStr;

	private String startDate;

	private String endDate;

	/**
	 * peopleNum is set on its own and is not derived from adultCount plus childCount.
	 */
	private int peopleNum;

	private int adultCount;

	private int childCount;

	/**
	 * Prices are doubles, so sums can carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double price;

	private double adultPrice;

	private double childPrice;

	/**
	 * Nothing here multiplies counts by unit prices. 2 adults at 100.0 plus 1 child at 50.0 make
	 * 250.0 only if the caller computes and sets it.
	 */
	private double totalPrice;

	private String contact;

	private String telephone;

	private String address;

	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProIdStr() {
		return proIdStr;
	}

	public void setProIdStr(String proIdStr) {
		this.proIdStr = proIdStr;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(int peopleNum) {
		this.peopleNum = peopleNum;
	}

	public int getAdultCount() {
		return adultCount;
	}

	public void setAdultCount(int adultCount) {
		this.adultCount = adultCount;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getAdultPrice() {
		return adultPrice;
	}

	public void setAdultPrice(double adultPrice) {
		this.adultPrice = adultPrice;
	}

	public double getChildPrice() {
		return childPrice;
	}

	public void setChildPrice(double childPrice) {
		this.childPrice = childPrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
