/*
 * Holds one player's line in one match inning as a serializable bean: inning id, role name, hero
 * icon files, a KDA string, kill, death and assist counts, and MVP and win flags. It can be built
 * empty and filled through setters, or built whole through the nine-argument constructor.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//选手信息
public class Player implements Serializable{
	private int MatchGamesInningID;// 比赛局编号
	private String MemberRoleName;// 所属阵营名称(NickName显示)
	private String HreoIconFiles;// 英雄头像
	/**
	 * KDA is text set by the caller; nothing here works it out from the kill, death and assist
	 * counts, so it can disagree with them.
	 */
	private String KDA;// KDA
	private int KillCount;// 杀敌数
	private int DieCount;// 死亡数
	private int AssistCount;// 助攻数
	private int MVP;// 是否为MVP 1是,0否
	private int IsWin;// 1：胜利，2失败

	
	/**
	 * Leaves every int at 0 and every string null until setters run; 0 reads as not MVP, but is
	 * neither win value 1 nor 2.
	 */
	public Player(){
		
	}
	/**
	 * Copies each argument into the field of the same name, in the order inning id, role name,
	 * icon files, KDA, kills, deaths, assists, MVP, win; swapping two int arguments still
	 * compiles.
	 */
	public Player(int matchGamesInningID, String memberRoleName,
			String hreoIconFiles, String kDA, int killCount, int dieCount,
			int assistCount, int mVP, int isWin) {
		super();
		MatchGamesInningID = matchGamesInningID;
		MemberRoleName = memberRoleName;
		HreoIconFiles = hreoIconFiles;
		KDA = kDA;
		KillCount = killCount;
		DieCount = dieCount;
		AssistCount = assistCount;
		MVP = mVP;
		IsWin = isWin;
	}

	public int getMatchGamesInningID() {
		return MatchGamesInningID;
	}

	public void setMatchGamesInningID(int matchGamesInningID) {
		MatchGamesInningID = matchGamesInningID;
	}

	public String getMemberRoleName() {
		return MemberRoleName;
	}

	public void setMemberRoleName(String memberRoleName) {
		MemberRoleName = memberRoleName;
	}

	public String getHreoIconFiles() {
		return HreoIconFiles;
	}

	public void setHreoIconFiles(String hreoIconFiles) {
		HreoIconFiles = hreoIconFiles;
	}

	public String getKDA() {
		return KDA;
	}

	public void setKDA(String kDA) {
		KDA = kDA;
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

	public int getMVP() {
		return MVP;
	}

	public void setMVP(int mVP) {
		MVP = mVP;
	}

	public int getIsWin() {
		return IsWin;
	}

	public void setIsWin(int isWin) {
		IsWin = isWin;
	}

}
