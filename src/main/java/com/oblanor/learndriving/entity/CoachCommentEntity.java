/*
 * Serializable record of one coach comment, with every value, including score and time, kept as
 * text.
 */
package com.oblanor.learndriving.entity;

import java.io.Serializable;

//教练评论
public class CoachCommentEntity implements Serializable {
	/**
	 * These are package-private, so classes in this package can read them directly. Because score
	 * is a String, averaging or comparing scores needs parsing first.
	 */
	String ID, name, score, input, image, time, viewnam;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setViewnam(String viewnam) {
		this.viewnam = viewnam;
	}
}
