/*
 * getCache tries memory first and then the cache file, putting a decoded file back into memory;
 * putCache writes to both. Memory keys combine the URL with width and height, so the same URL at
 * two sizes is cached twice.
 */
package com.oblanor.learndriving.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.angel.devil.image.CacheCallback;
import com.oblanor.learndriving.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片缓存：内存（所有实例共用）加本地文件。
 * 本地文件为 storagePath + defaultCachePath + MD5(去掉扩展名的url + 宽 + 高) + "." + 扩展名，
 * 分享等处按同样规则找到已下载的图片。
 */
public class ImageCache implements CacheCallback {

	private static final String TAG = "ImageCache";

	/** 存储卡根目录 */
	public static String storagePath = Environment.getExternalStorageDirectory().getPath();
	/** 图片缓存目录（相对 storagePath） */
	public static String defaultCachePath = "/learndriving/imagecache/";

	/**
	 * The limit is one eighth of the heap's maximum in bytes, matching sizeOf, which counts row
	 * bytes times height; e.g. a 64 MB heap allows 8 MB of bitmaps.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getCache(String url, int width, int height) {
		String key = memoryKey(url, width, height);
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		// Drops a recycled bitmap from the cache; when the key was absent, this does nothing.
		memoryCache.remove(key);
		File file = cacheFile(url, width, height);
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				memoryCache.put(key, bitmap);
			}
			// This can be null if the file exists but cannot be decoded.
			return bitmap;
		}
		return null;
	}

	@Override
	public void putCache(String url, int width, int height, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		memoryCache.put(memoryKey(url, width, height), bitmap);
		File file = cacheFile(url, width, height);
		OutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			// The format follows the cache file's extension: .png is written as PNG, anything else
			// as JPEG at quality 90.
			bitmap.compress(file.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			Log.w(TAG, "cannot write " + file + ": " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					// ignored
				}
			}
		}
	}

	private static String memoryKey(String url, int width, int height) {
		return url + "#" + width + "x" + height;
	}

	private static File cacheFile(String url, int width, int height) {
		String name;
		if (url.length() > 4) {
			name = Util.MD5(url.substring(0, url.length() - 4) + width + height) + "."
					+ url.substring(url.length() - 3);
		} else {
			name = Util.MD5(url + width + height);
		}
		return new File(storagePath + defaultCachePath + name);
	}
}
