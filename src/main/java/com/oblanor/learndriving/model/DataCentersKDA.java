/*
 * Holds one member's statistics as a serializable bean: an ID and name, a KDA string, and integer
 * counts of matches, kills, deaths and assists, plus sort letters.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

public class DataCentersKDA implements Serializable {


    public static final String HANLDER_TAG = "DataCentersKDA";

    private int MemberID;
    private String MemberName;

    /**
     * KDA is stored as the string it is given and is never computed from KillCount, DieCount or
     * AssistCount here, so changing a count through its setter leaves this value unchanged.
     */
    private String KDA;

    /**
     * The counts are plain ints with no range checks, and their setters accept negative values.
     */
    private int MatchCount;
    private int KillCount;
    private int DieCount;
    private int AssistCount;

    private String sortLetters;//显示数据拼音的首字母




    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getKDA() {
        return KDA;
    }

    public void setKDA(String KDA) {
        this.KDA = KDA;
    }

    public int getMatchCount() {
        return MatchCount;
    }

    public void setMatchCount(int matchCount) {
        MatchCount = matchCount;
    }

    public int getKillCount() {
        return KillCount;
    }

    public void setKillCount(int killCount) {
        KillCount = killCount;
    }

    public int getDieCount() {
        return DieCount;
    }

    public void setDieCount(int dieCount) {
        DieCount = dieCount;
    }

    public int getAssistCount() {
        return AssistCount;
    }

    public void setAssistCount(int assistCount) {
        AssistCount = assistCount;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
