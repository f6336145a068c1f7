/*
 * Holds the data for one match as a flat serializable record: ids, name, round and date text, the
 * current inning id, each team's id, image, score and code, team A's win, fail and tie counts, a
 * state int, and attention time and count. Each getter returns its field and each setter
 * overwrites it with no check or side effect. No constructor is declared, so the implicit
 * no-argument one leaves ints at 0 and Strings null until the setters run.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

/**
 * 描述：<p>单场比赛动态</p>
 */
public class Remind implements Serializable {

    /**
     * Java serialization writes these fields by name and type, so renaming or retyping any of them
     * makes instances serialized earlier unreadable.
     */
    private int MatchLabelID;    //赛事ID
    private String MatchName;    //赛事名称
    private int MatchGamesID;    //赛程id
    private int MatchEventID;    //赛事事件id
    private String MatchRound;    //赛事轮次
    /**
     * Dates and times are kept as raw strings, with no parsing or format check, so the setter's
     * text comes back unchanged.
     */
    private String MatchDate;     //比赛当前局时间
    private int CurInningID;     //赛事局次id
    private int TeamAID;         //战队A
    private String TeamAImage;   //战队A图片
    /**
     * Scores are plain ints with no range check: a negative value reads back as given, and an
     * unset score is 0, which looks the same as a real zero.
     */
    private int TeamAScore;      //战队A比分
    private String TeamACode;    //战队A代码
    private int TeamBID;         //战队B
    private String TeamBImage;   //战队B图片
    private int TeamBScore;      //战队B比分
    private String TeamBCode;    //战队B代码

    public int getMatchLabelID() {
        return MatchLabelID;
    }

    public void setMatchLabelID(int matchLabelID) {
        MatchLabelID = matchLabelID;
    }

    public String getMatchName() {
        return MatchName;
    }

    public void setMatchName(String matchName) {
        MatchName = matchName;
    }

    public int getMatchGamesID() {
        return MatchGamesID;
    }

    public void setMatchGamesID(int matchGamesID) {
        MatchGamesID = matchGamesID;
    }

    public int getMatchEventID() {
        return MatchEventID;
    }

    public void setMatchEventID(int matchEventID) {
        MatchEventID = matchEventID;
    }

    public String getMatchRound() {
        return MatchRound;
    }

    public void setMatchRound(String matchRound) {
        MatchRound = matchRound;
    }

    public String getMatchDate() {
        return MatchDate;
    }

    public void setMatchDate(String matchDate) {
        MatchDate = matchDate;
    }

    public int getCurInningID() {
        return CurInningID;
    }

    public void setCurInningID(int curInningID) {
        CurInningID = curInningID;
    }

    public int getTeamAID() {
        return TeamAID;
    }

    public void setTeamAID(int teamAID) {
        TeamAID = teamAID;
    }

    public String getTeamAImage() {
        return TeamAImage;
    }

    public void setTeamAImage(String teamAImage) {
        TeamAImage = teamAImage;
    }

    public int getTeamAScore() {
        return TeamAScore;
    }

    public void setTeamAScore(int teamAScore) {
        TeamAScore = teamAScore;
    }

    public String getTeamACode() {
        return TeamACode;
    }

    public void setTeamACode(String teamACode) {
        TeamACode = teamACode;
    }

    public int getTeamBID() {
        return TeamBID;
    }

    public void setTeamBID(int teamBID) {
        TeamBID = teamBID;
    }

    public String getTeamBImage() {
        return TeamBImage;
    }

    public void setTeamBImage(String teamBImage) {
        TeamBImage = teamBImage;
    }

    public int getTeamBScore() {
        return TeamBScore;
    }

    public void setTeamBScore(int teamBScore) {
        TeamBScore = teamBScore;
    }

    public String getTeamBCode() {
        return TeamBCode;
    }

    public void setTeamBCode(String teamBCode) {
        TeamBCode = teamBCode;
    }

    /**
     * Win, fail and tie counts exist only for team A; nothing here derives team B's counts or ties
     * them to the scores above.
     */
    private int TeamAWinCount;    //胜利局数
    private int TeamAFailCount;  //失败局数
    private int TeamATieCount;   //平局局数

    public int getTeamAWinCount() {
        return TeamAWinCount;
    }

    public void setTeamAWinCount(int teamAWinCount) {
        TeamAWinCount = teamAWinCount;
    }

    public int getTeamAFailCount() {
        return TeamAFailCount;
    }

    public void setTeamAFailCount(int teamAFailCount) {
        TeamAFailCount = teamAFailCount;
    }

    public int getTeamATieCount() {
        return TeamATieCount;
    }

    public void setTeamATieCount(int teamATieCount) {
        TeamATieCount = teamATieCount;
    }

    /**
     * State has no allowed values in this class; any int is accepted and 0 is the default.
     */
    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    private String PayAttentionTime; //赛事开始时间
    /**
     * Nothing here increments this count; it holds whatever the last setter call stored.
     */
    private int PayAttentionCount; //赛事关注人数


    public String getPayAttentionTime() {
        return PayAttentionTime;
    }

    public void setPayAttentionTime(String payAttentionTime) {
        PayAttentionTime = payAttentionTime;
    }

    public int getPayAttentionCount() {
        return PayAttentionCount;
    }

    public void setPayAttentionCount(int payAttentionCount) {
        PayAttentionCount = payAttentionCount;
    }
}
