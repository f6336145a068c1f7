/*
 * Serializable city record that nests a list of CitysEntity, which in turn nest DistrictEntity,
 * forming a three-level place tree.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;
import java.util.List;

//城市（含下属城市）
public class CityEntity implements Serializable {
	String ID, name;

	/**
	 * Null until set; serializing this object also needs the list object itself to be
	 * serializable.
	 */
	List<CitysEntity> citysEntity;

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

	public List<CitysEntity> getCitysEntity() {
		return citysEntity;
	}

	public void setCitysEntity(List<CitysEntity> citysEntity) {
		this.citysEntity = citysEntity;
	}
}
