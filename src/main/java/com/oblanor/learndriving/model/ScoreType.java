/*
 * Pairs a score type name with its score, both held as text, so the score must be parsed before
 * any arithmetic.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//会员等级对应的积分类型
public class ScoreType implements Serializable {

	private String score;//积分

	private String scoreTypeName;//积分类型名称

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setScoreTypeName(String scoreTypeName) {
		this.scoreTypeName = scoreTypeName;
	}
}
