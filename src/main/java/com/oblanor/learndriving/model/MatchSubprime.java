/*
 * Holds one esports fixture as a serializable bean: match and event ids, round and date text, the
 * two sides' ids, image and code strings and scores, team A's win, fail and tie tallies, a follow
 * count and an int state. It also carries int constants that callers can compare that state
 * against. Each getter returns its field and each setter overwrites it with no check, so any int,
 * negatives included, and null strings are stored as given.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//电子竞技对阵列表
public class MatchSubprime implements Serializable{

	/**
	 * This tag and the int constants below are static final compile-time constants, so code that
	 * uses them copies the value in when it compiles; changing a value here needs those callers
	 * rebuilt to see it.
	 */
	public static final String HANLDER_TAG = "MatchSubprime";

	// 对阵状态：未开赛
	public static final int ALL = 0;

	// 对阵状态：结束(集锦) 2
	public static final int COLLECT_EXPRESS = 2;

	// 对阵状态：数据中心 2
	public static final int DATACENTER = 2;

	// 对阵状态：快报 2
	public static final int EXPRESS = 2;

	// 我的关注 1
	public static final int MYPAYATTENTION = 1;

	/**
	 * Field names start with a capital, so each setter assigns without this, because its
	 * lower-case parameter never shadows the field.
	 */
	private int MatchLabelID;
	private int MatchGamesID;
	private int MatchEventID;
	private String MatchName;
	private String MatchRound;
	private String MatchDate;
	private int CurInningID;

	/**
	 * Team A and team B fields mirror each other one for one; a new per-team field belongs in both
	 * groups.
	 */
	private int TeamAID;
	private String TeamAImage;
	private String TeamACode;
	private int TeamAScore;

	private int TeamBID;
	private String TeamBImage;
	private String TeamBCode;
	private int TeamBScore;

	/**
	 * Only team A has win, fail and tie tallies; team B holds none here.
	 */
	private int TeamAWinCount;
	private int TeamAFailCount;
	private int TeamATieCount;
	private int PayAttentionCount;
	
	/**
	 * setState stores any int with no range check, so values outside the constants above are kept
	 * as they are.
	 */
	private int State;

	public int getMatchLabelID() {
		return MatchLabelID;
	}

	public void setMatchLabelID(int matchLabelID) {
		MatchLabelID = matchLabelID;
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

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

}
