/*
 * Describes one inning of a live match: its id and number, its state, start and end times as text,
 * per-team kill and gold counts, both team ids and names, the match's total and current inning
 * numbers, and a list of WritingLivePlayer entries. Each accessor reads or writes one field
 * directly, and the accessors appear in a different order from the field declarations.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：<p>单场信息（双组双人）阵容</p>
 */
public class WrotingLive implements Serializable {
    private int MatchGamesInningID;    //赛事局次id
    private int InningNumber;   //赛事局数
    private int State;  //赛事状态
    private String StartTime;   //赛事开始时间
    private String EndTime; //赛事结束时间
    /**
     * A and B counts are separate fields with no pairing check; for example, kills of 12 and 7 are
     * stored as given, and nothing here derives a leader or a total.
     */
    private int KillCountA;  //A队杀敌人数
    private int KillCountB; //B队杀敌人数
    private int GoldCountA; //A队金币数
    private int GoldCountB; //B队金币数
    private int TeamAID;     //战队id
    private String TeamAName;     //战队名称
    private int TeamBID;   //战队id
    private String TeamBName;     //战队名称
    /**
     * GamesCount and CurInningNumber are not related to each other or to InningNumber by any code
     * here, so a current number of 3 with a total of 2 is accepted unchanged.
     */
    private int GamesCount; //赛事总局数
    private int CurInningNumber; //赛事当前局数
    /**
     * The list is held by reference: the setter keeps the caller's list and the getter returns it,
     * so edits are shared. It stays null until set, and serializing an instance needs the list
     * object itself to be serializable.
     */
    private List<WritingLivePlayer> writingLivePlayers; //阵容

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

    public int getTeamAID() {
        return TeamAID;
    }

    public void setTeamAID(int teamAID) {
        TeamAID = teamAID;
    }

    public String getTeamAName() {
        return TeamAName;
    }

    public void setTeamAName(String teamAName) {
        TeamAName = teamAName;
    }

    public int getTeamBID() {
        return TeamBID;
    }

    public void setTeamBID(int teamBID) {
        TeamBID = teamBID;
    }

    public String getTeamBName() {
        return TeamBName;
    }

    public void setTeamBName(String teamBName) {
        TeamBName = teamBName;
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

    public int getKillCountA() {
        return KillCountA;
    }

    public void setKillCountA(int killCountA) {
        KillCountA = killCountA;
    }

    public int getKillCountB() {
        return KillCountB;
    }

    public void setKillCountB(int killCountB) {
        KillCountB = killCountB;
    }

    public int getGoldCountA() {
        return GoldCountA;
    }

    public void setGoldCountA(int goldCountA) {
        GoldCountA = goldCountA;
    }

    public int getGoldCountB() {
        return GoldCountB;
    }

    public void setGoldCountB(int goldCountB) {
        GoldCountB = goldCountB;
    }

    public int getGamesCount() {
        return GamesCount;
    }

    public void setGamesCount(int gamesCount) {
        GamesCount = gamesCount;
    }

    public int getCurInningNumber() {
        return CurInningNumber;
    }

    public void setCurInningNumber(int curInningNumber) {
        CurInningNumber = curInningNumber;
    }

    public List<WritingLivePlayer> getWritingLivePlayers() {
        return writingLivePlayers;
    }

    public void setWritingLivePlayers(List<WritingLivePlayer> writingLivePlayers) {
        this.writingLivePlayers = writingLivePlayers;
    }
}
