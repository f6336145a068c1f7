/*
 * Holds one live-stream entry as a serializable bean: a video id plus a video type's id and name,
 * each read and written through a plain getter and setter with no checks.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//赛事直播实体类 
public class RaceLive implements Serializable{
	private int VideoID;
	private String VideoTypeName;
	private int VideoTypeID;

	public int getVideoID() {
		return VideoID;
	}

	public void setVideoID(int videoID) {
		VideoID = videoID;
	}

	public String getVideoTypeName() {
		return VideoTypeName;
	}

	public void setVideoTypeName(String videoTypeName) {
		VideoTypeName = videoTypeName;
	}

	public int getVideoTypeID() {
		return VideoTypeID;
	}

	public void setVideoTypeID(int videoTypeID) {
		VideoTypeID = videoTypeID;
	}
	
}
