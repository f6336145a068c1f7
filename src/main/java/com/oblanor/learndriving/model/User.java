/*
 * Holds the signed-in user's account record as serializable fields. These cover ids and level, the
 * total and unclaimed scores, contact details, last login, registration data, nickname, picture
 * and signature, a token and a day count. It carries no logic, so any consistency between fields
 * is up to the code that sets them.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//登录用户
public class User implements Serializable {

	private String usersID;

	private int usersLevelID;//会员级别

	/**
	 * Both score fields are longs, so totals beyond the int range still fit.
	 */
	private long usersTotalScore;//总积分

	private long unGetScore;//未领取积分

	/**
	 * Set separately from unGetScore; nothing here derives one from the other. For example,
	 * setting unGetScore to 0 leaves the flag true until setHaveUnGetScoew(false) is also called.
	 */
	private boolean haveUnGetScoew;//是否有未领取积分

	private int state;

	private String password;

	private int sex;

	/**
	 * Util.isMobileNO checks the 11-digit format; this setter itself stores any text it is given.
	 */
	private String mobile;

	private String phone;

	private String email;

	private String lastLoginDate;

	private String lastLoginIp;

	private int registerType;

	private String openId;

	private String nickName;//昵称

	private String photoName;//头像

	private String signName;//签名

	/**
	 * Kept as unparsed text, like Post's createTime.
	 */
	private String createTime;

	private String createUserId;

	private String token;

	private int surDays;

	public String getUsersID() {
		return usersID;
	}

	public void setUsersID(String usersID) {
		this.usersID = usersID;
	}

	public int getUsersLevelID() {
		return usersLevelID;
	}

	public void setUsersLevelID(int usersLevelID) {
		this.usersLevelID = usersLevelID;
	}

	public void setUsersTotalScore(long usersTotalScore) {
		this.usersTotalScore = usersTotalScore;
	}

	public long getUnGetScore() {
		return unGetScore;
	}

	public void setUnGetScore(long unGetScore) {
		this.unGetScore = unGetScore;
	}

	public boolean isHaveUnGetScoew() {
		return haveUnGetScoew;
	}

	public void setHaveUnGetScoew(boolean haveUnGetScoew) {
		this.haveUnGetScoew = haveUnGetScoew;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public void setLastLoginIp(String lastLoginIp) {
		this.lastLoginIp = lastLoginIp;
	}

	public void setRegisterType(int registerType) {
		this.registerType = registerType;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSurDays(int surDays) {
		this.surDays = surDays;
	}
}
