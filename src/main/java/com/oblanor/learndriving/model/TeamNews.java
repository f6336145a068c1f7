/*
 * Holds one news item: ids for the item and its type; title, introduction, label, photo file name,
 * source and creation time as text; four engagement counters; and a state int. Nothing is computed
 * or validated here: each setter stores its argument and each getter returns it, so a counter
 * changes only when a caller sets a new total.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

/**
 * 描述：<p>战队新闻</p>
 */
public class TeamNews implements Serializable {
    private int NewsID;    //新闻id
    private int NewsTypeID;    //新闻类型id
    private String Title;    //新闻标题
    private String Introduction;  //新闻简介
    private String Label;  //标签名
    private String PhotoFileName;  //新闻图片
    private String Source; //来源
    /**
     * CreateTime is a String, so sorting items by it depends on the text format the caller
     * supplies; no parsing happens here.
     */
    private String CreateTime;  //创建时间
    /**
     * The four counters are independent ints that start at 0. There is no increment method, so
     * adding one like means reading the count, adding 1 and setting it back; for example, 5
     * becomes 6.
     */
    private int ZanCount;   //赞
    private int CommentCount; //评论
    private int UserCollect; //收藏
    private int UserShareCount; //分享
    /**
     * State has no allowed values in this class; any int is accepted and 0 is the default.
     */
    private int State;

    public int getNewsID() {
        return NewsID;
    }

    public void setNewsID(int newsID) {
        NewsID = newsID;
    }

    public int getNewsTypeID() {
        return NewsTypeID;
    }

    public void setNewsTypeID(int newsTypeID) {
        NewsTypeID = newsTypeID;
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

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getPhotoFileName() {
        return PhotoFileName;
    }

    public void setPhotoFileName(String photoFileName) {
        PhotoFileName = photoFileName;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getZanCount() {
        return ZanCount;
    }

    public void setZanCount(int zanCount) {
        ZanCount = zanCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getUserCollect() {
        return UserCollect;
    }

    public void setUserCollect(int userCollect) {
        UserCollect = userCollect;
    }

    public int getUserShareCount() {
        return UserShareCount;
    }

    public void setUserShareCount(int userShareCount) {
        UserShareCount = userShareCount;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
