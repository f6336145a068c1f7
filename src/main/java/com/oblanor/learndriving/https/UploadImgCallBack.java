/*
 * Callback for the image upload; HttpMultipartPost passes "succ" after a successful upload.
 */
package com.oblanor.learndriving.https;

/**
 * 
 * @describe: 上传图片回调接口
 *
 */
public interface UploadImgCallBack {
	public void callBack(String url);
}
