/*
 * Serializable record of one player's match: player, round, date, two team names, a game ID and a
 * list of Player entries.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;
import java.util.List;

//选手比赛记录
public class MatchMember implements Serializable {

	/**
	 * memberID and matchGamesID are ints, so an unset value reads as 0 rather than null.
	 */
	private int memberID;//选手id

	private String memberName;

	/**
	 * matchRound and matchDate are text and stored as given, so their format depends on whoever
	 * calls the setters.
	 */
	private String matchRound;

	private String matchDate;

	private String teamAName;//赛队

	private String teamBName;//赛队

	private int matchGamesID;

	/**
	 * Serializing a MatchMember includes this list, so the list and its Player elements must
	 * themselves be serializable.
	 */
	private List<Player> player;//各局表现

	public int getMemberID() {
		return memberID;
	}

	public void setMemberID(int memberID) {
		this.memberID = memberID;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMatchRound() {
		return matchRound;
	}

	public void setMatchRound(String matchRound) {
		this.matchRound = matchRound;
	}

	public String getMatchDate() {
		return matchDate;
	}

	public void setMatchDate(String matchDate) {
		this.matchDate = matchDate;
	}

	public String getTeamAName() {
		return teamAName;
	}

	public void setTeamAName(String teamAName) {
		this.teamAName = teamAName;
	}

	public String getTeamBName() {
		return teamBName;
	}

	public void setTeamBName(String teamBName) {
		this.teamBName = teamBName;
	}

	public int getMatchGamesID() {
		return matchGamesID;
	}

	public void setMatchGamesID(int matchGamesID) {
		this.matchGamesID = matchGamesID;
	}

	public void setPlayer(List<Player> player) {
		this.player = player;
	}
}
