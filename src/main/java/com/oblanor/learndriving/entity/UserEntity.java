/*
 * Serializable user profile with thirteen text fields covering identity, session, profile details
 * and state.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

//用户信息
public class UserEntity implements Serializable {
	/**
	 * Several of these match UserPreference keys (ID, sessionID, name, nickName, image). Copying
	 * them into preferences is a separate step, because this object never touches stored values.
	 */
	String ID, sessionID, name, nickName, image, level, sex, mobile;

	/**
	 * state is a String here, while UserPreference keeps the state as an int, so storing it means
	 * parsing, for example "5" to 5. surdays is likewise text.
	 */
	String servpath, state, createTime, processID, surdays;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getServpath() {
		return servpath;
	}

	public void setServpath(String servpath) {
		this.servpath = servpath;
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

	public void setProcessID(String processID) {
		this.processID = processID;
	}

	public String getSurdays() {
		return surdays;
	}

	public void setSurdays(String surdays) {
		this.surdays = surdays;
	}
}
