/*
 * Has the same four fields, two constructors and accessors as SingleLineup, but it is a separate
 * type, so a list of one cannot be passed where a list of the other is expected.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

/**
 * 描述：<p>赛事阵容（单个通道）</p>
 */
public class WritingLivePlayer implements Serializable {
    private String MemberName;    //成员昵称
    private int TeamID;     //战队id
    private String IconFile;    //英雄头像
    private String MemberRoleName;    //成员称谓

    public WritingLivePlayer(){

    }

    /**
     * Fills all four fields in the order name, team id, icon, role; the no-argument constructor
     * above instead leaves them for the setters to fill one by one.
     */
    public WritingLivePlayer(String memberName, int teamID, String iconfile, String memberRoleName){
        MemberName = memberName;
        TeamID = teamID;
        IconFile = iconfile;
        MemberRoleName = memberRoleName;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public int getTeamID() {
        return TeamID;
    }

    public void setTeamID(int teamID) {
        TeamID = teamID;
    }

    public String getIconFile() {
        return IconFile;
    }

    public void setIconFile(String iconFile) {
        IconFile = iconFile;
    }

    public String getMemberRoleName() {
        return MemberRoleName;
    }

    public void setMemberRoleName(String memberRoleName) {
        MemberRoleName = memberRoleName;
    }
}
