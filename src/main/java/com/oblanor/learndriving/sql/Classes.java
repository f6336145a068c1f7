package com.oblanor.learndriving.sql;

/**
 * One entry of an item list: a Classes row, or a News, PractiseList, TestList or Videos row read
 * into the same shape. CType says what the entry opens (0 web page, 1 practice list, 2 test,
 * 3 video, 100 chapter, 101 random practice, 102 mock exam, 103 sequential practice).
 */
public class Classes {
    private Integer CID;
    private String Name;
    private String Intro;
    private String Image;
    private Integer CType;
    private Integer PID;
    private String Contenturl;
    private String Groups;

    public Integer getCID() {
        return CID;
    }

    public void setCID(Integer CID) {
        this.CID = CID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public void setImage(String image) {
        Image = image;
    }

    public Integer getCType() {
        return CType;
    }

    public void setCType(Integer CType) {
        this.CType = CType;
    }

    public Integer getPID() {
        return PID;
    }

    public void setPID(Integer PID) {
        this.PID = PID;
    }

    public String getContenturl() {
        return Contenturl;
    }

    public void setContenturl(String contenturl) {
        Contenturl = contenturl;
    }

    public void setGroups(String groups) {
        Groups = groups;
    }
}
