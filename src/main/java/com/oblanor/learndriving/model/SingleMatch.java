/*
 * Carries one fixture entry: schedule id, round, date text, both teams' id, image, code and score,
 * team A's win, fail and tie counts, and an attention count. It repeats a subset of Remind's
 * fields under the same names but lacks the event, label, inning, state and attention-time fields,
 * so the two types are not interchangeable. Every accessor is a direct field read or write.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

/**
 * 描述：<p>赛程子项</p>
 */
public class SingleMatch implements Serializable {
    /**
     * Int fields start at 0 and String fields at null; a default-constructed instance reports 0
     * for every id, which a caller cannot tell from a real id of 0.
     */
    private int MatchGamesID;    //赛程id
    private String MatchRound;    //赛事轮次
    private String MatchDate;     //比赛当前局时间
    private int TeamAID;         //战队A
    private String TeamAImage;   //战队A图片
    private String TeamACode;    //战队A简称
    /**
     * Scores and the team A counts carry no checks and no relation to one another: for instance,
     * scores 2 and 1 with counts 0, 0 and 0 are stored as given.
     */
    private int TeamAScore;      //战队A比分
    private int TeamBID;         //战队B
    private String TeamBImage;   //战队B图片
    private String TeamBCode;    //战队B简称
    private int TeamBScore;      //战队B比分
    private int TeamAWinCount;    //胜利局数
    private int TeamAFailCount;  //失败局数
    private int TeamATieCount;   //平局局数
    /**
     * Java serialization keys the serial form by field name and type, so renaming a field breaks
     * reading instances serialized earlier.
     */
    private int PayAttentionCount; //关注次数

    public int getMatchGamesID() {
        return MatchGamesID;
    }

    public void setMatchGamesID(int matchGamesID) {
        MatchGamesID = matchGamesID;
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

    public String getTeamACode() {
        return TeamACode;
    }

    public void setTeamACode(String teamACode) {
        TeamACode = teamACode;
    }

    public int getTeamAScore() {
        return TeamAScore;
    }

    public void setTeamAScore(int teamAScore) {
        TeamAScore = teamAScore;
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

    public String getTeamBCode() {
        return TeamBCode;
    }

    public void setTeamBCode(String teamBCode) {
        TeamBCode = teamBCode;
    }

    public int getTeamBScore() {
        return TeamBScore;
    }

    public void setTeamBScore(int teamBScore) {
        TeamBScore = teamBScore;
    }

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

    public int getPayAttentionCount() {
        return PayAttentionCount;
    }

    public void setPayAttentionCount(int payAttentionCount) {
        PayAttentionCount = payAttentionCount;
    }
}
