/*
 * Describes one match together with a guess on it, as a serializable bean. It holds match and
 * event IDs, the date and times, stage text, state and result, both teams, and team A's win and
 * fail counts. It also holds a max value, win, fail and tie scores, the guessed team, the guess
 * result, guess and income scores, and single default, current and team odds. Each accessor reads
 * or writes one field and computes nothing, so IncomeScore is never derived from GuessScore and
 * the odds here.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

public class GuessLottery implements Serializable {

    private int MatchGamesID;

    private int MatchEventID;

    private String MatchDate;
    private String StartTime;
    private String EndTime;

    /**
     * StageProperty is held as a free string, unlike the int fields beside it.
     */
    private String StageProperty;

    /**
     * State and Result are plain ints with no named values in this class, and they are set
     * independently, so a result can be stored whatever the state is.
     */
    private int State;

    private int Result;//比赛结果

    private int TeamAID;
    private String TeamACode;
    private String TeamAImage;
    /**
     * teamAWinCount is the only lower-case team field, yet its accessors are getTeamAWinCount and
     * setTeamAWinCount, so its property name matches that of TeamAFailCount.
     */
    private int teamAWinCount;//冠军连胜次数
    private int TeamAFailCount;//冠军中间失败次数

    private int TeamBID;
    private String TeamBCode;
    private String TeamBImage;

    /**
     * MaxValue has no matching minimum here and is not enforced against GuessScore.
     */
    private int MaxValue;

    private int GuessResult;

    private int WinScore;
    private int FailScore;
    private int TieScore;


    /**
     * GuessScore and IncomeScore are separate ints; for instance, no code here turns a score of
     * 100 at Odds 1.5 into 150, because IncomeScore only ever holds what setIncomeScore stored.
     */
    private int GuessScore;

    private int IncomeScore;

    /**
     * Guess keeps three odds of each kind, but this class keeps one default, one current and one
     * team odds value as doubles, with no rule choosing among them.
     */
    private double DefaultOdds;
    private double CurOdds;

    /**
     * GuessTeamID holds the chosen team's ID, and nothing checks it against TeamAID or TeamBID.
     */
    private int GuessTeamID;

    private double Odds;//该队伍的赔率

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

    public double getDefaultOdds() {
        return DefaultOdds;
    }

    public void setDefaultOdds(double defaultOdds) {
        DefaultOdds = defaultOdds;
    }

    public double getCurOdds() {
        return CurOdds;
    }

    public void setCurOdds(double curOdds) {
        CurOdds = curOdds;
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

    public int getGuessTeamID() {
        return GuessTeamID;
    }

    public void setGuessTeamID(int guessTeamID) {
        GuessTeamID = guessTeamID;
    }

    public int getGuessResult() {
        return GuessResult;
    }

    public void setGuessResult(int guessResult) {
        GuessResult = guessResult;
    }

    public int getGuessScore() {
        return GuessScore;
    }

    public void setGuessScore(int guessScore) {
        GuessScore = guessScore;
    }

    public double getOdds() {
        return Odds;
    }

    public void setOdds(double odds) {
        Odds = odds;
    }

    public int getIncomeScore() {
        return IncomeScore;
    }

    public void setIncomeScore(int incomeScore) {
        IncomeScore = incomeScore;
    }

    public String getStageProperty() {
        return StageProperty;
    }

    public void setStageProperty(String stageProperty) {
        StageProperty = stageProperty;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public int getTeamAWinCount() {
        return teamAWinCount;
    }

    public void setTeamAWinCount(int teamAWinCount) {
        this.teamAWinCount = teamAWinCount;
    }

    public int getTeamAFailCount() {
        return TeamAFailCount;
    }

    public void setTeamAFailCount(int teamAFailCount) {
        TeamAFailCount = teamAFailCount;
    }
}
