/*
 * Holds one player's profile as a serializable bean: an int id and string nickname, name, country,
 * photo file name, birthday and role name, each read and written through a plain getter and
 * setter. Birthday is kept as text, so nothing here parses or checks its format.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//选手信息
public class Member implements Serializable{
	/**
	 * With no serialVersionUID declared, Java derives one from the class shape, so adding or
	 * renaming fields stops instances serialized earlier from reading back.
	 */
	private int MemberID;
	private String NickName;
	private String MemberName;
	private String CountryName;
	private String PhotoFileName;
	private String Birthday;
	private String MemberRoleName;

	public int getMemberID() {
		return MemberID;
	}

	public void setMemberID(int memberID) {
		MemberID = memberID;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public String getPhotoFileName() {
		return PhotoFileName;
	}

	public void setPhotoFileName(String photoFileName) {
		PhotoFileName = photoFileName;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getMemberRoleName() {
		return MemberRoleName;
	}

	public void setMemberRoleName(String memberRoleName) {
		MemberRoleName = memberRoleName;
	}
}
