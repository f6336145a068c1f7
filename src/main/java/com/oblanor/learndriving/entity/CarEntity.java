/*
 * Serializable holder of a car type's ID and name, both text and null until set.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

//车型
public class CarEntity implements Serializable {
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
