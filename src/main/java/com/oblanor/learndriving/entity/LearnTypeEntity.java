/*
 * Serializable school type with ID, name and description text; description is set here but read
 * only through the package-private field.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

//驾校类型
public class LearnTypeEntity implements Serializable {
	String ID, name, description;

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

	public void setDescription(String description) {
		this.description = description;
	}
}
