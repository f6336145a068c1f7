package com.oblanor.learndriving.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageTools {

	/**
	 * 保存图片到SD卡：writes the bitmap as JPEG to dirPath + photoName + ".jpg", making the directory
	 * first. The callers append ".jpg" to the name themselves when they use the file.
	 */
	public static void savePhotoToSDCard(Bitmap photoBitmap, String dirPath, String photoName) {
		if (photoBitmap == null) {
			return;
		}
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File photoFile = new File(dir, photoName + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(photoFile);
			if (photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				out.flush();
			}
		} catch (IOException e) {
			photoFile.delete();
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
