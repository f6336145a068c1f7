/*
 * Serializable holder of one local image path waiting to be uploaded, null until set.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

//待上传图片
public class ImageItem implements Serializable {

	private String resultPath;//本地图片路径

	public String getResultPath() {
		return resultPath;
	}

	public void setResultPath(String resultPath) {
		this.resultPath = resultPath;
	}
}
