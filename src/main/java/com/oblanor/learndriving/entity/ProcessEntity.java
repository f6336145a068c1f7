/*
 * Holds a learner's training progress as a serializable bean: total and current progress, subject
 * and item details, and the assigned coach's name, phone and finish time. Every value is an
 * untouched String, so progress numbers must be parsed by the caller before comparing or computing
 * a ratio. All fields are package-private and start as null.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

public class ProcessEntity implements Serializable {
	String ID, totalProc, curProc, coachName, finishTime;

	String doSubject, completeItem, doItem, coachPhone;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getTotalProc() {
		return totalProc;
	}

	public void setTotalProc(String totalProc) {
		this.totalProc = totalProc;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * The coachPhone accessors keep a lowercase c after get and set, so callers and any name-based
	 * property mapping must use that exact spelling.
	 */
	public String getcoachPhone() {
		return coachPhone;
	}

	public void setcoachPhone(String coachPhone) {
		this.coachPhone = coachPhone;
	}

	/**
	 * curProc comes back exactly as stored, with nothing checking it against totalProc.
	 */
	public String getCurProc() {
		return curProc;
	}

	public void setCurProc(String curProc) {
		this.curProc = curProc; 
	}

	public String getCompleteItem() {
		return completeItem;
	}

	public void setCompleteItem(String completeItem) {
		this.completeItem = completeItem;
	}

	public String getDoItem() {
		return doItem;
	}

	public void setDoItem(String doItem) {
		this.doItem = doItem;
	}

	public String getDoSubject() {
		return doSubject;
	}

	public void setDoSubject(String doSubject) {
		this.doSubject = doSubject;
	}
}
