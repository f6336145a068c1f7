/*
 * Serializable sign-up order with sixteen text fields covering the applicant's details and the
 * chosen licence type, coach and times.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

//报名订单
public class OrderEntity implements Serializable {
	/**
	 * Personal details. Because age and birthDay are stored separately, nothing here keeps them
	 * consistent with each other.
	 */
	String orderID, userID, coachID, name, sex, age, birthDay, mobile, address;

	/**
	 * Order options. pickUp, reportTime and startTime are free text, so their format is whatever
	 * the setter was given.
	 */
	String driveLicenseType, biddingNum, hopeStart, numberOf, pickUp, reportTime, startTime;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * userID, hopeStart and numberOf have setters only; within this package their values are read
	 * through the fields.
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCoachID() {
		return coachID;
	}

	public void setCoachID(String coachID) {
		this.coachID = coachID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDriveLicenseType() {
		return driveLicenseType;
	}

	public void setDriveLicenseType(String driveLicenseType) {
		this.driveLicenseType = driveLicenseType;
	}

	public String getBiddingNum() {
		return biddingNum;
	}

	public void setBiddingNum(String biddingNum) {
		this.biddingNum = biddingNum;
	}

	public void setHopeStart(String hopeStart) {
		this.hopeStart = hopeStart;
	}

	public void setNumberOf(String numberOf) {
		this.numberOf = numberOf;
	}

	public String getPickUp() {
		return pickUp;
	}

	public void setPickUp(String pickUp) {
		this.pickUp = pickUp;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
