/*
 * Holds one news list item as a serializable bean: id, title, photo file name, source and creation
 * time as text, ZanCount, comment and share counts, a UserCollect int and a state. Fields and
 * accessors match MemberIntelligence one for one, with plain getters and setters and no logic.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//情报列表信息
public class MemberNews implements Serializable{
	/**
	 * Without an explicit serialVersionUID Java computes one from the class shape, so any change
	 * to these fields makes copies serialized earlier unreadable.
	 */
	private int NewsID;
	private String Title;
	private String PhotoFileName;
	private String Source;
	private String CreateTime;
	private int ZanCount;
	private int CommentCount;
	private int UserCollect;
	private int UserShareCount;
	/**
	 * State and the count fields accept any int through their setters, negatives included.
	 */
	private int State;

	public int getNewsID() {
		return NewsID;
	}

	public void setNewsID(int newsID) {
		NewsID = newsID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPhotoFileName() {
		return PhotoFileName;
	}

	public void setPhotoFileName(String photoFileName) {
		PhotoFileName = photoFileName;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getZanCount() {
		return ZanCount;
	}

	public void setZanCount(int zanCount) {
		ZanCount = zanCount;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public int getUserCollect() {
		return UserCollect;
	}

	public void setUserCollect(int userCollect) {
		UserCollect = userCollect;
	}

	public int getUserShareCount() {
		return UserShareCount;
	}

	public void setUserShareCount(int userShareCount) {
		UserShareCount = userShareCount;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

}
