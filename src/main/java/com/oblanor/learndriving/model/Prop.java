/*
 * Carries one prop, an item a user can own, as plain serializable fields filled through setters.
 * The fields cover its id, name and type, its level, label and detail text, a picture file name,
 * its state, create and update stamps, a score, and how many of it the current user owns.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//道具
public class Prop implements Serializable {

	private int stagePropertyId;

	private String stagePropertyName;

	private int stagePropertyType;

	/**
	 * A plain int; the setter applies no range check.
	 */
	private int level;

	private String result1;

	private String result2;

	private int exchangeTypeId;

	private String label;

	private String detail;

	private String fileName;//图片

	private int state;

	/**
	 * The create and update times are kept as unparsed text, and no format is enforced when they
	 * are set.
	 */
	private String createTime;

	/**
	 * The creator and updater ids are ints here, while Post and User keep createUserId as a
	 * String, so ids from these classes must be converted before they are compared.
	 */
	private int createUserId;

	private String updateTime;

	private int updateUserId;

	/**
	 * An int here, while ScoreType keeps its score as a String.
	 */
	private int score;

	private int userOwnCount;//拥有数量

	public void setStagePropertyId(int stagePropertyId) {
		this.stagePropertyId = stagePropertyId;
	}

	public void setStagePropertyName(String stagePropertyName) {
		this.stagePropertyName = stagePropertyName;
	}

	public void setStagePropertyType(int stagePropertyType) {
		this.stagePropertyType = stagePropertyType;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setResult1(String result1) {
		this.result1 = result1;
	}

	public void setResult2(String result2) {
		this.result2 = result2;
	}

	public void setExchangeTypeId(int exchangeTypeId) {
		this.exchangeTypeId = exchangeTypeId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(int updateUserId) {
		this.updateUserId = updateUserId;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setUserOwnCount(int userOwnCount) {
		this.userOwnCount = userOwnCount;
	}
}
