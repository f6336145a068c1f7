/*
 * Holds one forum post as plain fields with getters and setters and no behaviour of its own.
 * Because it is Serializable, a whole post can travel between screens in an Intent extra or a
 * Bundle. The ids are of mixed types: postId is an int, while PID, basePostId and createUserId are
 * Strings, so they must be converted before they are compared.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//帖子
public class Post implements Serializable {

	/**
	 * Stored as text, so the web-page marker is the string "0", not the number 0.
	 */
	private String TTypeID;//0 表示内容为网页

	private String PID;

	private int postId;//帖子id

	private String basePostId;

	private String title;//标题

	private String introduction;//简介

	private String content;//内容

	private String photoFileName;//发帖人头像

	/**
	 * Holds several picture names in one string with ';' between them; for example, "a.jpg;b.jpg"
	 * splits into two pictures.
	 */
	private String photoFile;//图片，以;分隔

	private int zanCount;//赞数

	private int commentCount;//评论数

	private int topCount;

	private int hotCount;

	private int state;

	/**
	 * Kept as text. Util.postMakeTimeStr turns it into a relative label when it matches yyyy-MM-dd
	 * HH:mm:ss and shows it unchanged otherwise.
	 */
	private String createTime;//发帖时间

	private String createUserId;//发帖人id

	/**
	 * An int flag rather than a boolean, so callers test it by its value.
	 */
	private int usercollect;//是否已收藏

	private int userShareCount;//分享数

	private String nickName;//发帖人昵称

	/**
	 * These two public fields sit outside the getter and setter pattern and start at a 640 by 384
	 * size, a 5:3 ratio. Nothing in this class changes them.
	 */
	public int height = 384;
	public int width = 640;

	public String getTTypeID() {
		return TTypeID;
	}

	public void setTTypeID(String TTypeID) {
		this.TTypeID = TTypeID;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String PID) {
		this.PID = PID;
	}

	public int getPostId() {
		return postId;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setBasePostId(String basePostId) {
		this.basePostId = basePostId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhotoFileName() {
		return photoFileName;
	}

	public void setPhotoFileName(String photoFileName) {
		this.photoFileName = photoFileName;
	}

	public String getPhotoFile() {
		return photoFile;
	}

	public void setPhotoFile(String photoFile) {
		this.photoFile = photoFile;
	}

	public int getZanCount() {
		return zanCount;
	}

	public void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getTopCount() {
		return topCount;
	}

	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}

	public int getHotCount() {
		return hotCount;
	}

	public void setHotCount(int hotCount) {
		this.hotCount = hotCount;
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

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public int getUsercollect() {
		return usercollect;
	}

	public void setUsercollect(int usercollect) {
		this.usercollect = usercollect;
	}

	public int getUserShareCount() {
		return userShareCount;
	}

	public void setUserShareCount(int userShareCount) {
		this.userShareCount = userShareCount;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
