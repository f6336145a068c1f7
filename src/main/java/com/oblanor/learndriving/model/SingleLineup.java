/*
 * Holds one lineup entry: a member's name, role name, icon file and team id, filled either by the
 * four-argument constructor or by setters after the no-argument one.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

/**
 * 描述：<p>赛事阵容（单个通道）</p>
 */
public class SingleLineup implements Serializable {
    private String MemberName;    //成员昵称
    private int TeamID;     //战队id
    private String IconFile;    //英雄头像
    private String MemberRoleName;    //成员称谓

    public SingleLineup(){

    }

    /**
     * Arguments go in the order name, team id, icon file, role name; three are Strings, so
     * swapping two of them still compiles and stores the wrong values.
     */
    public SingleLineup(String memberName,int teamID,String iconfile,String memberRoleName){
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
