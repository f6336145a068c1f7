/*
 * Serializable service item holding eight text fields split over two declarations. The setters
 * store the given reference as is, with no checking.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

//服务信息条目
public class ItemEntity implements Serializable {
	String ID, name, intro, image;

	/**
	 * url is kept as plain text; it is not parsed or validated here, so a malformed value only
	 * shows up where it is used.
	 */
	String groups, TType, PID, url;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public String getTType() {
		return TType;
	}

	public void setTType(String TType) {
		this.TType = TType;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String PID) {
		this.PID = PID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
