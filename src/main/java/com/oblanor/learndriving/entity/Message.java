/*
 * Carries one message record, made up of a numeric ID plus title, content, time and type strings,
 * as a serializable bean with direct getters and setters. Nothing is checked or converted, and the
 * time is kept as text.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

public class Message implements Serializable {
    /**
     * 消息ID
     */
    private int MsgID;
    /**
     * 标题
     */
    private String MsgTitle;
    /**
     * 内容
     */
    private String MsgCont;
    /**
     * 更新时间
     */
    private String MsgTime;
    /**
     * 消息类型
     */
    private String MsgType;

    /**
     * The ID is a primitive int, so an unset message reports 0 instead of null.
     */
    public int getMsgID() {
        return MsgID;
    }

    /**
     * The parameter is lowercase while the field is capitalized, so the assignment needs no this
     * prefix.
     */
    public void setMsgID(int msgID) {
        MsgID = msgID;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public String getMsgCont() {
        return MsgCont;
    }

    public void setMsgCont(String msgCont) {
        MsgCont = msgCont;
    }

    public String getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(String msgTime) {
        MsgTime = msgTime;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

}
