/*
 * Holds one discussion board as serializable fields: its id and parent id, name, notice, picture,
 * and user and post counts. It has no behaviour beyond its getters and setters.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//交流版块
public class PostType implements Serializable {

	private int newsTypeId;//版块id

	/**
	 * An int here, while Post keeps its PID as a String, so the two must be converted before they
	 * are compared.
	 */
	private int pid;

	private String newsTypeName;//版块名称

	private int tType;

	private String notice;//公告

	private String photoFileName;//版块图片

	private int usersCount;//用户数

	/**
	 * Stored as given; the class does not keep it in step with any list of posts.
	 */
	private int postsCount;//帖子数

	public int getNewsTypeId() {
		return newsTypeId;
	}

	public void setNewsTypeId(int newsTypeId) {
		this.newsTypeId = newsTypeId;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getNewsTypeName() {
		return newsTypeName;
	}

	public void setNewsTypeName(String newsTypeName) {
		this.newsTypeName = newsTypeName;
	}

	public void settType(int tType) {
		this.tType = tType;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getPhotoFileName() {
		return photoFileName;
	}

	public void setPhotoFileName(String photoFileName) {
		this.photoFileName = photoFileName;
	}

	public void setUsersCount(int usersCount) {
		this.usersCount = usersCount;
	}

	public int getPostsCount() {
		return postsCount;
	}

	public void setPostsCount(int postsCount) {
		this.postsCount = postsCount;
	}
}
