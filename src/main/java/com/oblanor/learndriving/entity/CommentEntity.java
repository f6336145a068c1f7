/*
 * Serializable record of one post comment, with eleven text fields split over two declarations and
 * stored exactly as the setters receive them.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

//帖子评论
public class CommentEntity implements Serializable {
	/**
	 * Fields are package-private and null until their setters run; no value is checked or
	 * converted on the way in.
	 */
	String PID, TType, content, createUserID, nickName;

	/**
	 * zanNum and writeTime are Strings, so counting needs parsing, and a null or non-numeric
	 * zanNum would fail at that step. Ordering by writeTime works as text only if its format sorts
	 * that way.
	 */
	String discussID, objectID, picture, remark, writeTime, zanNum;

	public String getPID() {
		return PID;
	}

	public void setPID(String PID) {
		this.PID = PID;
	}

	public String getTType() {
		return TType;
	}

	public void setTType(String TType) {
		this.TType = TType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateUserID() {
		return createUserID;
	}

	public void setCreateUserID(String createUserID) {
		this.createUserID = createUserID;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setDiscussID(String discussID) {
		this.discussID = discussID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getWriteTime() {
		return writeTime;
	}

	public void setWriteTime(String writeTime) {
		this.writeTime = writeTime;
	}

	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}
}
