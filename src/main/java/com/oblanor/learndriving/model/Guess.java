/*
 * Models one guessable match as a serializable bean. It holds the match and event IDs, the date
 * with start and end times, a state, and both teams with their IDs, codes and images. It also
 * holds three sets of three odds, win, fail and tie scores, max and min values, the result, the
 * user's chosen team and its outcome, and payAttentionCount. Every getter and setter reads or
 * writes exactly one field with no checks and no derived values. Any link among the odds sets, or
 * between State and STATE_DISABLE, is therefore kept by calling code.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

public class Guess implements Serializable {


    /**
     * HANDLER_TAG is static final, so the fixed string "quiz" belongs to the class rather than to
     * any instance.
     */
    public static final String HANDLER_TAG = "quiz";

    /**
     * 游戏状态[停用]
     */
    public static final int STATE_DISABLE = 1;


    /**
     * guessId is the only lower-case ID here and has its own accessors; it is separate from
     * MatchGamesID and MatchEventID, and nothing sets one from another.
     */
    private int guessId;

    private int MatchGamesID;

    private String MatchGamesName;


    private String MatchDate;

    private String StartTime;

    private String EndTime;


    /**
     * State is a plain int; this class defines only one named value for it, STATE_DISABLE, and
     * setState stores any int without checking.
     */
    private int State;

    private int TeamAID;

    private String TeamACode;

    private String TeamAImage;

    private int TeamBID;

    private String TeamBCode;

    private String TeamBImage;

    /**
     * These three default odds are numbered 1 to 3, like the other two odds sets. Each set is
     * stored on its own, so setting DefaultOdds1 changes neither CurOdds01 nor odds1.
     */
    private double DefaultOdds1;
    private double DefaultOdds2;
    private double DefaultOdds3;

    //实体的赔率
    private double CurOdds01;
    private double CurOdds02;
    private double CurOdds03;

    private int WinScore;
    private int FailScore;
    private int TieScore;

    /**
     * The user's pick is kept as a team ID that can be compared with TeamAID or TeamBID; nothing
     * here checks that it matches either one.
     */
    private int UsersGuessTeamID;

    private int UsersGuessResult;

    //实体字段检测后的赔率
    private double odds1;
    private double odds2;
    private double odds3;

    /**
     * MaxValue and MinValue are plain ints, with no check that MinValue is at most MaxValue.
     */
    private int MaxValue;

    private int MinValue;

    private int MatchEventID;

    private int Result;

    /**
     * IsUseDefaultOdds is an int rather than a boolean, and this class never reads it to choose
     * between the default and current odds.
     */
    private int IsUseDefaultOdds;


    private int payAttentionCount;//关注人数(竞彩关注)


    /**
     * The accessors are not in field order; each one maps to its field by name apart from case, as
     * getTeamAID does for TeamAID.
     */
    public int getGuessId() {
        return guessId;
    }

    public void setGuessId(int guessId) {
        this.guessId = guessId;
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


    public int getWinScore() {
        return WinScore;
    }

    public void setWinScore(int winScore) {
        WinScore = winScore;
    }

    public int getFailScore() {
        return FailScore;
    }

    public void setFailScore(int failScore) {
        FailScore = failScore;
    }

    public int getTieScore() {
        return TieScore;
    }

    public void setTieScore(int tieScore) {
        TieScore = tieScore;
    }

    public double getDefaultOdds1() {
        return DefaultOdds1;
    }

    public void setDefaultOdds1(double defaultOdds1) {
        DefaultOdds1 = defaultOdds1;
    }

    public double getDefaultOdds2() {
        return DefaultOdds2;
    }

    public void setDefaultOdds2(double defaultOdds2) {
        DefaultOdds2 = defaultOdds2;
    }

    public double getDefaultOdds3() {
        return DefaultOdds3;
    }

    public void setDefaultOdds3(double defaultOdds3) {
        DefaultOdds3 = defaultOdds3;
    }

    public double getCurOdds01() {
        return CurOdds01;
    }

    public void setCurOdds01(double curOdds01) {
        CurOdds01 = curOdds01;
    }

    public double getCurOdds02() {
        return CurOdds02;
    }

    public void setCurOdds02(double curOdds02) {
        CurOdds02 = curOdds02;
    }

    public double getCurOdds03() {
        return CurOdds03;
    }

    public void setCurOdds03(double curOdds03) {
        CurOdds03 = curOdds03;
    }

    public String getMatchGamesName() {
        return MatchGamesName;
    }

    public void setMatchGamesName(String matchGamesName) {
        MatchGamesName = matchGamesName;
    }

    public int getMaxValue() {
        return MaxValue;
    }

    public void setMaxValue(int maxValue) {
        MaxValue = maxValue;
    }

    public int getMatchEventID() {
        return MatchEventID;
    }

    public void setMatchEventID(int matchEventID) {
        MatchEventID = matchEventID;
    }

    public int getMatchGamesID() {
        return MatchGamesID;
    }

    public void setMatchGamesID(int matchGamesID) {
        MatchGamesID = matchGamesID;
    }

    public String getMatchDate() {
        return MatchDate;
    }

    public void setMatchDate(String matchDate) {
        MatchDate = matchDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getUsersGuessTeamID() {
        return UsersGuessTeamID;
    }

    public void setUsersGuessTeamID(int usersGuessTeamID) {
        UsersGuessTeamID = usersGuessTeamID;
    }

    public int getUsersGuessResult() {
        return UsersGuessResult;
    }

    public void setUsersGuessResult(int usersGuessResult) {
        UsersGuessResult = usersGuessResult;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public int getIsUseDefaultOdds() {
        return IsUseDefaultOdds;
    }

    public void setIsUseDefaultOdds(int isUseDefaultOdds) {
        IsUseDefaultOdds = isUseDefaultOdds;
    }


    public int getMinValue() {
        return MinValue;
    }

    public void setMinValue(int minValue) {
        MinValue = minValue;
    }

    public double getOdds1() {
        return odds1;
    }

    public void setOdds1(double odds1) {
        this.odds1 = odds1;
    }

    public double getOdds2() {
        return odds2;
    }

    public void setOdds2(double odds2) {
        this.odds2 = odds2;
    }

    public double getOdds3() {
        return odds3;
    }

    public void setOdds3(double odds3) {
        this.odds3 = odds3;
    }


    /**
     * The attention count is a plain int set from outside; this class never increments or
     * decrements it.
     */
    public int getPayAttentionCount() {
        return payAttentionCount;
    }

    public void setPayAttentionCount(int payAttentionCount) {
        this.payAttentionCount = payAttentionCount;
    }
}
