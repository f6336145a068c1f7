/*
 * Holds one membership-level price option as a serializable bean: ids for the price entry and
 * level type, name and description text, a month count, an original price and a matching QB amount
 * as ints, and a list of ScoreType entries. Each setter replaces its field directly with no check.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;
import java.util.List;

//会员等级信息
public class MemberLevel implements Serializable{
	
	private int userLevelPriceId;//会员级别策略对应ID
	
	private int usersLevelId;//会员对应级别类型ID
	
	private String usersLevelName;//会员级别名称
	
	private String detail;//描述

	private int period;//对应月份数
	
	private int readyMoney;//原价
	
	private int QB;//其对应的钻石
	
	/**
	 * getList and setList pass the list reference itself, so changes made through either side show
	 * up in this object.
	 */
	private List<ScoreType> list;

	public int getUserLevelPriceId() {
		return userLevelPriceId;
	}

	public void setUserLevelPriceId(int userLevelPriceId) {
		this.userLevelPriceId = userLevelPriceId;
	}

	public int getUsersLevelId() {
		return usersLevelId;
	}

	public void setUsersLevelId(int usersLevelId) {
		this.usersLevelId = usersLevelId;
	}

	public String getUsersLevelName() {
		return usersLevelName;
	}

	public void setUsersLevelName(String usersLevelName) {
		this.usersLevelName = usersLevelName;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getReadyMoney() {
		return readyMoney;
	}

	public void setReadyMoney(int readyMoney) {
		this.readyMoney = readyMoney;
	}

	public int getQB() {
		return QB;
	}

	/**
	 * The parameter qB differs from the field QB by case, so this setter needs no this, unlike the
	 * others here.
	 */
	public void setQB(int qB) {
		QB = qB;
	}

	public List<ScoreType> getList() {
		return list;
	}

	public void setList(List<ScoreType> list) {
		this.list = list;
	}

}
