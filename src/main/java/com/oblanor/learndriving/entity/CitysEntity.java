/*
 * Middle level of the place tree: an ID and name plus the DistrictEntity list below it, serialized
 * together.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;
import java.util.List;

//城市（含下属地区）
public class CitysEntity implements Serializable {
	String ID, name;

	/**
	 * Stays null until setDistrictEntities is called, so readers must expect null as well as an
	 * empty list.
	 */
	List<DistrictEntity> districtEntities;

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

	public List<DistrictEntity> getDistrictEntities() {
		return districtEntities;
	}

	public void setDistrictEntities(List<DistrictEntity> districtEntities) {
		this.districtEntities = districtEntities;
	}
}
