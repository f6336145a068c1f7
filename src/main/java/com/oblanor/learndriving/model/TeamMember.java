/*
 * Describes one team member through an id, name, photo file name, role name and a hero icon
 * string, each exposed by a plain getter and setter.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

/**
 * 描述：<p>队员</p>
 */
public class TeamMember implements Serializable {
    private int MemberID;    //队员id
    private String MemberName;    //队员名称
    private String PhotoFileName;     //队员照片
    private String MemberRoleName;   //队员称谓
    /**
     * The accessors getHreoIconFiles and setHreoIconFiles mirror this field's spelling, so
     * renaming the field means renaming them and every caller too. The value is one String, and
     * this class does not split it.
     */
    private String HreoIconFiles;    //英雄头像

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getPhotoFileName() {
        return PhotoFileName;
    }

    public void setPhotoFileName(String photoFileName) {
        PhotoFileName = photoFileName;
    }

    public String getMemberRoleName() {
        return MemberRoleName;
    }

    public void setMemberRoleName(String memberRoleName) {
        MemberRoleName = memberRoleName;
    }

    public String getHreoIconFiles() {
        return HreoIconFiles;
    }

    public void setHreoIconFiles(String hreoIconFiles) {
        HreoIconFiles = hreoIconFiles;
    }
}
