/*
 * Holds one guess entry for a live or text-live match as a serializable bean. It groups the match
 * and both teams' ids, codes and images, scores for a win, loss or tie, default and current odds,
 * a max value, start and end times, state and result, per-outcome score and user totals, the
 * user's chosen team and outcome, and the user's own stake, odds and income. Every member is a
 * plain field with a getter and setter and no logic, so no value is derived or checked here and
 * callers must keep related fields consistent.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//文字直播/直播 竞猜列表信息
public class QuizSingleGuess implements Serializable{
	/**
	 * GuessID names the guess; MatchEventID and MatchGamesID place it in an event and game, and
	 * TeamAID and TeamBID are the two sides.
	 */
	private int GuessID;
	private int MatchEventID;
	private int MatchGamesID;
	private int TeamAID;
	private int TeamBID;
	/**
	 * WinScore, FailScore and TieScore are ints, so any fractional amount must be rounded by
	 * whoever sets them.
	 */
	private int WinScore;
	private int FailScore;
	private int TieScore;
	/**
	 * The three default and three current odds are doubles, as is GuessOdds below.
	 */
	private double DefaultOdds1;
	/**
	 * Odds are doubles and held inexactly: 100 * 1.15 gives 114.99999999999999 in Java, which an
	 * int cast truncates to 114, so round such a product before putting it into an int field like
	 * IncomeScore.
	 */
	private double DefaultOdds2;
	private double DefaultOdds3;
	private double CurOdds1;
	private double CurOdds2;
	private double CurOdds3;
	/**
	 * Nothing here compares GuessScore with MaxValue, so setGuessScore accepts any amount.
	 */
	private int MaxValue;
	/**
	 * StartTime, EndTime and CreateTime are strings stored as given; nothing here parses them or
	 * checks that the start comes before the end.
	 */
	private String StartTime;
	private String EndTime;
	private int State;
	private int Result;
	private String CreateTime;
	private int CreateUserID;
	private String MatchName;
	private String MatchRound;
	private String MatchDate;
	private String TeamACode;
	private String TeamAImage;
	/**
	 * Only team A has win and fail tallies; team B has none, while the _ScoreCount and _UserCount
	 * pairs exist for A win, tie and B win.
	 */
	private int TeamAWinCount;
	private int TeamAFailCount;
	/**
	 * Each outcome keeps a score total and a user count set separately, so nothing keeps a pair or
	 * the three outcomes in step.
	 */
	private int TeamAWin_ScoreCount;
	private int TeamAWin_UserCount;
	private int TeamTie_ScoreCount;
	private int TeamTie_UserCount;
	private String TeamBCode;
	private String TeamBImage;
	private int TeamBWin_ScoreCount;
	private int TeamBWin_UserCount;
	/**
	 * The user's pick is held as ints with no check that UsersGuessTeamID equals TeamAID or
	 * TeamBID.
	 */
	private int UsersGuessTeamID;
	private int UsersGuessResult;
	/**
	 * This field begins with lower case, so its setter needs this to reach it past the same-named
	 * parameter; the other setters need none.
	 */
	private int isUserDefaultOdds; // 0表示不是默认赔率 1表示是默认赔率
	
	/**
	 * GuessScore, GuessOdds and IncomeScore are set independently; IncomeScore is not computed
	 * from the other two here.
	 */
	private int GuessScore;
	private double GuessOdds;
	private int IncomeScore;

	public int getGuessID() {
		return GuessID;
	}

	public void setGuessID(int guessID) {
		GuessID = guessID;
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

	public int getTeamAID() {
		return TeamAID;
	}

	public void setTeamAID(int teamAID) {
		TeamAID = teamAID;
	}

	public int getTeamBID() {
		return TeamBID;
	}

	public void setTeamBID(int teamBID) {
		TeamBID = teamBID;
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

	public double getCurOdds1() {
		return CurOdds1;
	}

	public void setCurOdds1(double curOdds1) {
		CurOdds1 = curOdds1;
	}

	public double getCurOdds2() {
		return CurOdds2;
	}

	public void setCurOdds2(double curOdds2) {
		CurOdds2 = curOdds2;
	}

	public double getCurOdds3() {
		return CurOdds3;
	}

	public void setCurOdds3(double curOdds3) {
		CurOdds3 = curOdds3;
	}

	public int getMaxValue() {
		return MaxValue;
	}

	public void setMaxValue(int maxValue) {
		MaxValue = maxValue;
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

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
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

	public int getTeamAWinCount() {
		return TeamAWinCount;
	}

	public void setTeamAWinCount(int teamAWinCount) {
		TeamAWinCount = teamAWinCount;
	}

	public String getMatchDate() {
		return MatchDate;
	}

	public void setMatchDate(String matchDate) {
		MatchDate = matchDate;
	}

	public int getTeamAFailCount() {
		return TeamAFailCount;
	}

	public void setTeamAFailCount(int teamAFailCount) {
		TeamAFailCount = teamAFailCount;
	}

	public String getTeamACode() {
		return TeamACode;
	}

	public void setTeamACode(String teamACode) {
		TeamACode = teamACode;
	}

	public String getTeamAImage() {
		return TeamAImage;
	}

	public void setTeamAImage(String teamAImage) {
		TeamAImage = teamAImage;
	}

	public String getTeamBCode() {
		return TeamBCode;
	}

	public void setTeamBCode(String teamBCode) {
		TeamBCode = teamBCode;
	}

	public String getTeamBImage() {
		return TeamBImage;
	}

	public void setTeamBImage(String teamBImage) {
		TeamBImage = teamBImage;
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

	public int getGuessScore() {
		return GuessScore;
	}

	public void setGuessScore(int guessScore) {
		GuessScore = guessScore;
	}

	public double getGuessOdds() {
		return GuessOdds;
	}

	public void setGuessOdds(double guessOdds) {
		GuessOdds = guessOdds;
	}

	public int getIncomeScore() {
		return IncomeScore;
	}

	public void setIncomeScore(int incomeScore) {
		IncomeScore = incomeScore;
	}

	public int getTeamAWin_ScoreCount() {
		return TeamAWin_ScoreCount;
	}

	public void setTeamAWin_ScoreCount(int teamAWin_ScoreCount) {
		TeamAWin_ScoreCount = teamAWin_ScoreCount;
	}

	public int getTeamAWin_UserCount() {
		return TeamAWin_UserCount;
	}

	public void setTeamAWin_UserCount(int teamAWin_UserCount) {
		TeamAWin_UserCount = teamAWin_UserCount;
	}

	public int getTeamTie_ScoreCount() {
		return TeamTie_ScoreCount;
	}

	public void setTeamTie_ScoreCount(int teamTie_ScoreCount) {
		TeamTie_ScoreCount = teamTie_ScoreCount;
	}

	public int getTeamTie_UserCount() {
		return TeamTie_UserCount;
	}

	public void setTeamTie_UserCount(int teamTie_UserCount) {
		TeamTie_UserCount = teamTie_UserCount;
	}

	public int getTeamBWin_ScoreCount() {
		return TeamBWin_ScoreCount;
	}

	public void setTeamBWin_ScoreCount(int teamBWin_ScoreCount) {
		TeamBWin_ScoreCount = teamBWin_ScoreCount;
	}

	public int getTeamBWin_UserCount() {
		return TeamBWin_UserCount;
	}

	public void setTeamBWin_UserCount(int teamBWin_UserCount) {
		TeamBWin_UserCount = teamBWin_UserCount;
	}

	public int getIsUserDefaultOdds() {
		return isUserDefaultOdds;
	}

	public void setIsUserDefaultOdds(int isUserDefaultOdds) {
		this.isUserDefaultOdds = isUserDefaultOdds;
	}
	
	
}
