/*
 * Serializable news category: an int id, a display name, a pid and a TType.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//资讯类型
public class NewsType implements Serializable {

	private int id;//类型id

	private String newsTypeName;//类型名称

	/**
	 * pid reads as 0 when unset, and nothing here checks that it matches another NewsType's id.
	 */
	private int pid;

	private int TType;//0 资讯 1 帖子

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNewsTypeName() {
		return newsTypeName;
	}

	public void setNewsTypeName(String newsTypeName) {
		this.newsTypeName = newsTypeName;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getTType() {
		return TType;
	}

	public void setTType(int TType) {
		this.TType = TType;
	}
}
