/*
 * Describes a team by id, name, code, introduction text, photo file name and sponsor, plus a
 * boolean selection flag kept alongside that data.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

/**
 * 描述：<p>战队</p>
 */
public class Team implements Serializable {
    private int TeamID;    //战队id
    private String TeamName;    //战队名称
    private String TeamCode;    //战队简称
    private String Abstract;    //简介
    private String PhotoFileName;   //照片图片
    private String Sponsor;     //赞助商
    private boolean isSelect;   //是否选中

    public Team() {
    }

    /**
     * Sets only id, name and code; the other Strings stay null and the flag stays false. The
     * parameter TeamName shadows the field, hence the this prefix.
     */
    public Team(int teamId,String TeamName,String teamCode){
        TeamID = teamId;
        this.TeamName = TeamName;
        TeamCode = teamCode;
    }

    public int getTeamID() {
        return TeamID;
    }

    public void setTeamID(int teamID) {
        TeamID = teamID;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getTeamCode() {
        return TeamCode;
    }

    public void setTeamCode(String teamCode) {
        TeamCode = teamCode;
    }

    public String getAbstract() {
        return Abstract;
    }

    /**
     * The parameter is not named abstract because that word is a Java keyword.
     */
    public void setAbstract(String abstractText) {
        Abstract = abstractText;
    }

    public String getPhotoFileName() {
        return PhotoFileName;
    }

    public void setPhotoFileName(String photoFileName) {
        PhotoFileName = photoFileName;
    }

    public String getSponsor() {
        return Sponsor;
    }

    public void setSponsor(String sponsor) {
        Sponsor = sponsor;
    }

    /**
     * By JavaBeans naming, isSelect and setSelect expose this flag as a property called select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
