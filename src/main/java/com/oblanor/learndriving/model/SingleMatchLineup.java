/*
 * Groups one inning's number, id, state and winning team name with its list of SingleLineup
 * entries.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：<p>单场信息（双组双人）阵容</p>
 */
public class SingleMatchLineup implements Serializable {
    private int InningNumber; //赛事局数
    private int MatchGamesInningID; //赛事局次id
    private int State; //赛事状态
    private String WinTeamName; //赢得战队
    /**
     * The list is held by reference: setLineup keeps the caller's list and getLineup returns that
     * same object, so changes made through either side are shared. It is null until set, and
     * serializing an instance requires the list object itself to be serializable.
     */
    private List<SingleLineup> lineup;

    public int getInningNumber() {
        return InningNumber;
    }

    public void setInningNumber(int inningNumber) {
        InningNumber = inningNumber;
    }

    public int getMatchGamesInningID() {
        return MatchGamesInningID;
    }

    public void setMatchGamesInningID(int matchGamesInningID) {
        MatchGamesInningID = matchGamesInningID;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getWinTeamName() {
        return WinTeamName;
    }

    public void setWinTeamName(String winTeamName) {
        WinTeamName = winTeamName;
    }

    public List<SingleLineup> getLineup() {
        return lineup;
    }

    public void setLineup(List<SingleLineup> lineup) {
        this.lineup = lineup;
    }
}
