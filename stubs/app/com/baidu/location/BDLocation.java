// Stands in for Baidu's location fix (com.baidu.location.BDLocation), which can't be had.
// A plain stand-in: the address of the fix (null when no address was asked for).
package com.baidu.location;

public class BDLocation {

	private final String province;
	private final String city;
	private final String district;

	BDLocation(String province, String city, String district) {
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
