package com.oblanor.learndriving.sql;

/**
 * One row of the News table (a web page of the question bank's guide), as get_news_list reads it.
 */
public class News {
    private Integer NewsID;
    private String Title;
    private String Introduction;
    private String PhotoFileName;
    private String NewsUrl;
    private Integer PID;
    private String Groups;

    public void setNewsID(Integer newsID) {
        NewsID = newsID;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public void setPhotoFileName(String photoFileName) {
        PhotoFileName = photoFileName;
    }

    public void setNewsUrl(String newsUrl) {
        NewsUrl = newsUrl;
    }

    public void setPID(Integer PID) {
        this.PID = PID;
    }

    public void setGroups(String groups) {
        Groups = groups;
    }
}
