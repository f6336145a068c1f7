/*
 * Records one past match as a serializable bean: match and event IDs, a name, round and date, a
 * state, both teams' IDs, images, codes and scores, and team A's win, fail and tie counts.
 * Accessors read or write single fields and derive nothing, so the counts are never recomputed
 * from the scores.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

public class HistorySingleTeam implements Serializable {

    private int MatchGamesID;

    private int MatchEventID;

    private String MatchName;

    /**
     * MatchRound and MatchDate are free strings with no parsing.
     */
    private String MatchRound;

    private String MatchDate;

    private int State;//比赛结果

    private int TeamAID;


    private String TeamAImage;

    private String TeamACode;

    /**
     * Each team's score is its own int, and the winner is not worked out from TeamAScore and
     * TeamBScore here, so a 2 to 1 score can sit beside any State.
     */
    private int TeamAScore;

    private int TeamBID;

    private String TeamBImage;

    private String TeamBCode;

    private int TeamBScore;

    /**
     * Win, fail and tie counts exist for team A only; this class has no team B counterparts.
     */
    private int TeamAWinCount;

    private int TeamAFailCount;

    /**
     * The three counts are independent; for example, 3, 1 and 1 are stored as given, and nothing
     * sums them or compares them with a match total.
     */
    private int TeamATieCount;

    public int getMatchGamesID() {
        return MatchGamesID;
    }

    public void setMatchGamesID(int matchGamesID) {
        MatchGamesID = matchGamesID;
    }

    public void setMatchEventID(int matchEventID) {
        MatchEventID = matchEventID;
    }

    public String getMatchName() {
        return MatchName;
    }

    public void setMatchName(String matchName) {
        MatchName = matchName;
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


    /**
     * getState and setState come after the count accessors even though State is declared earlier,
     * which has no effect on behaviour.
     */
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
