/*
 * Plain holder for one practise-list row: ID, title, introduction, photo file name, state and
 * parent ID. DatabaseOperation fills it by column position. When loaded from PractiseList rows,
 * State is always 1; get_practise_list stores a class type there instead.
 */
package com.oblanor.learndriving.sql;

public class PractiseList {
    private Integer PractiseListID;
    private String Title;
    private String Introduction;
    private String PhotoFile;
    private Integer State;
    private Integer PID;
    public Integer getPractiseListID() {
        return PractiseListID;
    }
    public void setPractiseListID(Integer practiseListID) {
        PractiseListID = practiseListID;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }
    public String getIntroduction() {
        return Introduction;
    }
    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }
    public String getPhotoFile() {
        return PhotoFile;
    }
    public void setPhotoFile(String photoFile) {
        PhotoFile = photoFile;
    }
    public Integer getState() {
        return State;
    }
    public void setState(Integer state) {
        State = state;
    }
    /**
     * Matched against a class's CID to attach this list to its parent.
     */
    public Integer getPID() {
        return PID;
    }
    public void setPID(Integer pID) {
        PID = pID;
    }

}
