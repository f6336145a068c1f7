/*
 * Holds one banner or headline entry: link and news types, title, introduction, link URL, photo
 * file, sort and state, creator data, the IDs of the linked item, and comment, zan, collect and
 * share counts. It also has public display width and height fields. Unlike the other beans in this
 * package it does not implement Serializable, so ObjectOutputStream would throw
 * NotSerializableException for it.
 */
package com.oblanor.learndriving.model;

public class HeadNews {

    /**
     *链接类型
     */
    public static final int LINKTYPE_NEWS = 0;//站内新闻(公告)
    public static final int LINKTYPE_POST = 1;//站内贴子
    /**
     * The values 0, 1 and 99 leave a gap, so a range test such as linkType <= 1 would miss
     * LINKTYPE_OUT; setLinkType itself stores any int.
     */
    public static final int LINKTYPE_OUT = 99;//站外

    /**
     * 推广
     */
    public static final int EXPRESS = 3;

    private int bannersId;

    private int linkType;//原有新闻功能

    private int newsTypeId;

    private String title;

    private String introduction;

    private String linkUrl;

    private String photoFile;

    private int sort;

    private int state;

    private String createTime;

    /**
     * createUserId is a String, while every other ID in this class is an int.
     */
    private String createUserId;

    private int newsId;//对应的joke 或者news _id

    /**
     * objectId is stored apart from newsId and bannersId, and no accessor derives one from
     * another.
     */
    private int objectId;

    private int commentCount;

    private int zanCount;

    /**
     * userZan and userCollect are ints rather than booleans, so any value a caller stores is kept
     * as it is.
     */
    private int userZan;

    private int userCollect;

    private int userShareCount;//帖子分享数？

    /**
     * height and width are public fields with no accessors, defaulting to 384 and 640, a 3:5 ratio
     * (384 / 640 = 0.6); callers can overwrite them directly.
     */
    public int height = 384;
    public int width = 640;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getBannersId() {
        return bannersId;
    }

    public void setBannersId(int bannersId) {
        this.bannersId = bannersId;
    }

    public int getNewsTypeId() {
        return newsTypeId;
    }

    public void setNewsTypeId(int newsTypeId) {
        this.newsTypeId = newsTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(String photoFile) {
        this.photoFile = photoFile;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getUserCollect() {
        return userCollect;
    }

    public void setUserCollect(int userCollect) {
        this.userCollect = userCollect;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getUserZan() {
        return userZan;
    }

    public void setUserZan(int userZan) {
        this.userZan = userZan;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

     public int getUserShareCount() {
        return userShareCount;
    }

    public void setUserShareCount(int userShareCount) {
        this.userShareCount = userShareCount;
    }
}
