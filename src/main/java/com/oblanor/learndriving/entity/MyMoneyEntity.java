/*
 * Serializable account record of ID, name, time and price, all text. Because price stays a String,
 * summing records needs parsing first.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

//账户记录
public class MyMoneyEntity implements Serializable {
	String ID, name, time, price;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
