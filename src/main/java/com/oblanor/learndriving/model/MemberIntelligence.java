/*
 * Holds one intelligence list item as a serializable bean: news id, title, photo file name, source
 * and creation time as text, ZanCount, comment and share counts, a UserCollect int and a state
 * int. Its fields and accessors match MemberNews name for name, so code that fills one can fill
 * the other the same way, but a field added to one is not picked up by the other.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//情报列表信息
public class MemberIntelligence implements Serializable{
	private int NewsID;
	private String Title;
	private String PhotoFileName;
	private String Source;
	/**
	 * CreateTime is stored as given; nothing here parses it, so a caller needing a time value must
	 * parse the text itself.
	 */
	private String CreateTime;
	private int ZanCount;
	private int CommentCount;
	/**
	 * UserCollect is an int, not a boolean; its setter stores any value, not just 0 or 1.
	 */
	private int UserCollect;
	private int UserShareCount;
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
