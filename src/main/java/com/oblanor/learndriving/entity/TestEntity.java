/*
 * Serializable exam question: question text, options, answer, order and score, plus AType, QType
 * and optionImg, all kept as text.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

//试题
public class TestEntity implements Serializable {
	/**
	 * orderValue and score are Strings, so sorting by order or totalling scores needs numeric
	 * parsing. A plain string sort would put "10" before "9".
	 */
	String ID, quest, option, answer, orderValue, score;

	/**
	 * AType and QType are stored as given; this class attaches no meaning or allowed range to
	 * their values.
	 */
	String AType, QType, optionImg;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getQuest() {
		return quest;
	}

	public void setQuest(String quest) {
		this.quest = quest;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getOrderValue() {
		return orderValue;
	}

	public void setOrderValue(String orderValue) {
		this.orderValue = orderValue;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAType() {
		return AType;
	}

	public void setAType(String AType) {
		this.AType = AType;
	}

	public String getQType() {
		return QType;
	}

	public void setQType(String QType) {
		this.QType = QType;
	}

	public String getOptionImg() {
		return optionImg;
	}

	public void setOptionImg(String optionImg) {
		this.optionImg = optionImg;
	}
}
