/*
 * Carries one team's record as a serializable bean: an ID, a name, a win rate kept as text, a
 * match total split into wins, losses and ties, and a total score. Every accessor reads or writes
 * one field directly.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

public class DataCentersScore implements Serializable {


    public static final String HANLDER_TAG = "DataCentersScore";

    private int TeamID;
    private String TeamName;

    /**
     * WinRate is a string supplied from outside, and nothing here derives it from MatchCount_Win
     * and MatchCount, so the two can disagree.
     */
    private String WinRate;

    /**
     * MatchCount is not checked against the sum of the win, fail and tie counts; for example, a
     * total of 10 can be stored beside 6, 3 and 0.
     */
    private int MatchCount;
    private int MatchCount_Win;
    private int MatchCount_Fail;
    private int MatchCount_Tie;


    private int TeamTotalScore;

    public int getTeamID() {
        return TeamID;
    }

    public void setTeamID(int teamID) {
        TeamID = teamID;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getWinRate() {
        return WinRate;
    }

    public void setWinRate(String winRate) {
        WinRate = winRate;
    }

    public int getMatchCount() {
        return MatchCount;
    }

    public void setMatchCount(int matchCount) {
        MatchCount = matchCount;
    }

    public int getMatchCount_Win() {
        return MatchCount_Win;
    }

    public void setMatchCount_Win(int matchCount_Win) {
        MatchCount_Win = matchCount_Win;
    }

    public int getMatchCount_Fail() {
        return MatchCount_Fail;
    }

    public void setMatchCount_Fail(int matchCount_Fail) {
        MatchCount_Fail = matchCount_Fail;
    }

    public int getMatchCount_Tie() {
        return MatchCount_Tie;
    }

    public void setMatchCount_Tie(int matchCount_Tie) {
        MatchCount_Tie = matchCount_Tie;
    }

    public int getTeamTotalScore() {
        return TeamTotalScore;
    }

    public void setTeamTotalScore(int teamTotalScore) {
        TeamTotalScore = teamTotalScore;
    }
}
