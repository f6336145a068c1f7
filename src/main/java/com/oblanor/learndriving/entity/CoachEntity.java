/*
 * Holds one coach's profile as a serializable bean, with plain getters and setters over
 * package-private fields. Every value is a String except rate. Counts, ages, prices and rates
 * therefore arrive as text, and callers must parse them before doing arithmetic. Each field starts
 * as null, and rate starts at 0. Because no serial version is declared, adding or renaming fields
 * or public methods changes the computed one, and instances stored under the old form will no
 * longer load.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

public class CoachEntity implements Serializable {

	String name, sex, mobile, address, age, car, level, price, comment, homeTown, hasCertificate;

	String trainArea, trainTreet;

	String image;

	/**
	 * The lowercase coachTime and coachCount sit next to the capitalized CoachTime and CoachCount
	 * but are separate fields. The getters and setters below read and write only the capitalized
	 * ones, so the lowercase pair is reachable only through direct access from this package.
	 */
	String teachAge, passRate, driveAge, ID, passedStuCount, coachTime, CoachTime, coachCount, CoachCount,
			DriveTime, stuCount;

	String schoolName, averagePrice, customSchoolName;

	/**
	 * These capitalized fields are set by setters whose parameter names differ in case, so a plain
	 * assignment without this still targets the field.
	 */
	String viewName, CarNo, WorkID, Bank;

	String birthDay;

	String priceFor, carName, score;

	String bID;

	String bidDesc;

	String url;

	/**
	 * The only numeric field, so it reads as 0 rather than null when no rate was ever set.
	 */
	int rate;

	public String getCustomSchoolName() {
		return customSchoolName;
	}

	public void setCustomSchoolName(String customSchoolName) {
		this.customSchoolName = customSchoolName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	/**
	 * The lowercase b in getbID and setbID must be spelled exactly this way by callers and by any
	 * tool that maps names to properties.
	 */
	public String getbID() {
		return bID;
	}

	public void setbID(String bID) {
		this.bID = bID;
	}

	public String getBidDesc() {
		return bidDesc;
	}

	public void setBidDesc(String bidDesc) {
		this.bidDesc = bidDesc;
	}

	public String getTrainTreet() {
		return trainTreet;
	}

	public void setTrainTreet(String trainTreet) {
		this.trainTreet = trainTreet;
	}

	/**
	 * driverType and payMethod are declared further down the class. Java lets methods use fields
	 * declared anywhere in the class, so their position has no effect.
	 */
	public String getDriverType() {
		return driverType;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getTrainArea() {
		return trainArea;
	}

	public void setTrainArea(String trainArea) {
		this.trainArea = trainArea;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getPriceFor() {
		return priceFor;
	}

	public void setPriceFor(String priceFor) {
		this.priceFor = priceFor;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	String driverType, payMethod;

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	public String getBank() {
		return Bank;
	}

	public void setBank(String bank) {
		Bank = bank;
	}

	public String getCarNo() {
		return CarNo;
	}

	public void setCarNo(String carNo) {
		CarNo = carNo;
	}

	/**
	 * Returns the capitalized CoachCount, not the lowercase coachCount field.
	 */
	public String getCoachCount() {
		return CoachCount;
	}

	public void setCoachCount(String coachCount) {
		CoachCount = coachCount;
	}

	/**
	 * Returns the capitalized CoachTime, not the lowercase coachTime field.
	 */
	public String getCoachTime() {
		return CoachTime;
	}

	public void setCoachTime(String coachTime) {
		CoachTime = coachTime;
	}

	/**
	 * DriveTime is a separate field from driveAge, and each has its own accessors.
	 */
	public String getDriveTime() {
		return DriveTime;
	}

	public void setDriveTime(String driveTime) {
		DriveTime = driveTime;
	}

	public String getWorkID() {
		return WorkID;
	}

	public void setWorkID(String workID) {
		WorkID = workID;
	}

	/**
	 * These three status fields are declared after several methods, which does not change how the
	 * class behaves.
	 */
	String state, createTime, surdays;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDriveAge() {
		return driveAge;
	}

	public void setDriveAge(String driveAge) {
		this.driveAge = driveAge;
	}

	public String getTeachAge() {
		return teachAge;
	}

	public void setTeachAge(String teachAge) {
		this.teachAge = teachAge;
	}

	public String getStuCount() {
		return stuCount;
	}

	public void setStuCount(String stuCount) {
		this.stuCount = stuCount;
	}

	public String getPassRate() {
		return passRate;
	}

	public void setPassRate(String passRate) {
		this.passRate = passRate;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getHomeTown() {
		return homeTown;
	}

	public void setHomeTown(String homeTown) {
		this.homeTown = homeTown;
	}

	public String getHasCertificate() {
		return hasCertificate;
	}

	public void setHasCertificate(String hasCertificate) {
		this.hasCertificate = hasCertificate;
	}

	public String getPassedStuCount() {
		return passedStuCount;
	}

	public void setPassedStuCount(String passedStuCount) {
		this.passedStuCount = passedStuCount;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSurdays() {
		return surdays;
	}

	public void setSurdays(String surdays) {
		this.surdays = surdays;
	}

}
