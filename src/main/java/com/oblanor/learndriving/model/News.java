/*
 * Serializable news item combining text content, counters, per-user flags and audit fields. Counts
 * and flags are ints defaulting to 0, and text and times are Strings defaulting to null. Nothing
 * checks or links the values, so zanCount does not change when userZan does.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//资讯
public class News implements Serializable {

	/**
	 * newsTypeId and newsTypeName mirror NewsType's id and name but are set independently, so they
	 * can disagree.
	 */
	private int newsId;

	private int newsTypeId;

	private String newsTypeName;

	private String title;//标题

	private String introduction;//简介

	private String content;//内容

	private String source;//来源

	private String sourceUrl;

	private String photoFileName;//图片

	private String author;//作者

	private String label;//标签

	/**
	 * The counters are plain ints with no bounds check; setters accept negative numbers as given.
	 */
	private int clickCount;

	private int zanCount;//赞数

	private int reZanCount;

	/**
	 * userZan and userCollect default to 0, and the class does not restrict them to any set of
	 * values.
	 */
	private int userZan;

	private int commentCount;//评论数

	private int relayCount;//转发数

	private int topCount;

	private int hotCount;

	/**
	 * Because sort is an int, ordering by it compares numbers directly, unlike the String fields.
	 */
	private int sort;

	private String note;

	private int state;

	/**
	 * createTime and updateTime are Strings, so comparing them as times needs parsing unless their
	 * format sorts correctly as text.
	 */
	private String createTime;

	private String createUserId;

	private String updateTime;

	private String updateUserId;

	private int userCollect;//是否已收藏

	private int userShareCount;

	/**
	 * Public fields set to 384 high and 640 wide on every new instance, a 3:5 ratio. They have no
	 * accessors, are changed by direct assignment and are serialized with the rest.
	 */
	public int height = 384;
	public int width = 640;

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public int getNewsTypeId() {
		return newsTypeId;
	}

	public void setNewsTypeId(int newsTypeId) {
		this.newsTypeId = newsTypeId;
	}

	public String getNewsTypeName() {
		return newsTypeName;
	}

	public void setNewsTypeName(String newsTypeName) {
		this.newsTypeName = newsTypeName;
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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getPhotoFileName() {
		return photoFileName;
	}

	public void setPhotoFileName(String photoFileName) {
		this.photoFileName = photoFileName;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public int getZanCount() {
		return zanCount;
	}

	public void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}

	public void setReZanCount(int reZanCount) {
		this.reZanCount = reZanCount;
	}

	public int getUserZan() {
		return userZan;
	}

	public void setUserZan(int userZan) {
		this.userZan = userZan;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setRelayCount(int relayCount) {
		this.relayCount = relayCount;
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

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setNote(String note) {
		this.note = note;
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

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public int getUserCollect() {
		return userCollect;
	}

	public void setUserCollect(int userCollect) {
		this.userCollect = userCollect;
	}

	public int getUserShareCount() {
		return userShareCount;
	}

	public void setUserShareCount(int userShareCount) {
		this.userShareCount = userShareCount;
	}
}
