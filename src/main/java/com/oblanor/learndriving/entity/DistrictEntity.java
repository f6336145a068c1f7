/*
 * Lowest level of the place tree: a serializable district with a text ID and name, null until set.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

//地区
public class DistrictEntity implements Serializable {
	String ID, name;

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
}
