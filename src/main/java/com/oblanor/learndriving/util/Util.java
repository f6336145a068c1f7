/*
 * A set of unrelated static helpers: MD5 hex digests and a parameter check code built on them,
 * checks for mobile numbers and Chinese names, width helpers for mixed Chinese and Latin text,
 * bitmap helpers, and relative time labels for posts. They share no state apart from two
 * precompiled patterns.
 */
package com.oblanor.learndriving.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 公用工具方法
 */
public class Util {

	/**
	 * Compiled once. For example, 13812345678 matches, while 12812345678 (second digit 2) and any
	 * 10-digit number do not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern CHINESE_NAME = Pattern.compile("^[\u4e00-\u9fa5]+$");

	/**
	 * MD5 加密，返回32位小写十六进制
	 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte yields two hex digits, high nibble first, with any leading zero kept,
				// so the result is always 32 characters; for example, byte 0x0A gives "0a".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must support MD5 and UTF-8, so these checked failures are
			// wrapped as unchecked errors.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 参数校验码：按参数名排序后的 "名=值&..." 的 MD5
	 */
	public static String makeHashCode(Map<String, String> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		// Sorting the keys makes the code independent of map order; for example, {b=2, a=1} hashes
		// "a=1&b=2".
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			String value = params.get(key);
			// A null value hashes the same as an empty one: "k=" in both cases.
			sb.append(key).append("=").append(value == null ? "" : value);
		}
		return MD5(sb.toString());
	}

	/**
	 * 是否为手机号：1开头，第二位3-9，共11位数字
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	/**
	 * 姓名是否全为汉字
	 */
	public static boolean checkNameChese(String name) {
		return name != null && CHINESE_NAME.matcher(name).matches();
	}

	/**
	 * 半角转全角：让 TextView 中的字母、数字、符号与汉字同宽，避免换行参差
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Space (32) becomes the ideographic space 12288, and the other printable ASCII
			// characters 33 to 126 shift by 65248 into the full-width block; for example, 'A' (65)
			// becomes 65313.
			if (c[i] == 32) {
				c[i] = (char) 12288;
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 字符串长度：汉字和全角字符算2，其余算1
	 */
	public static int getLength(String value) {
		int length = 0;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Any char from U+0391 to U+FFE5 counts as 2; for example, "ab中" gives 4.
			length += (c >= '\u0391' && c <= '\uFFE5') ? 2 : 1;
		}
		return length;
	}

	/**
	 * 从资源解码图片（每次新建，可单独回收）
	 */
	public static BitmapDrawable BDrawable(Context context, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		// The output is a new ARGB_8888 bitmap the size of the input, and the input is left
		// untouched.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, pixels, pixels, paint);
		// SRC_IN keeps the picture only where the rounded rectangle was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 发帖时间显示："刚刚"、"N分钟前"、"N小时前"、"N天前"，30天以上显示日期
	 */
	public static String postMakeTimeStr(String createTime) {
		if (createTime == null) {
			return "";
		}
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime);
			// Elapsed whole minutes, truncated. For example, 150 minutes gives "2小时前" and 2000
			// minutes gives "1天前"; a time in the future gives a negative value and shows "刚刚".
			long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
			if (minutes < 1) {
				return "刚刚";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 60 * 24) {
				return minutes / 60 + "小时前";
			} else if (minutes < 60 * 24 * 30) {
				return minutes / (60 * 24) + "天前";
			}
			// From 43200 minutes (30 days) on, only the date is shown.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
		} catch (ParseException e) {
			// Text that does not match the pattern is shown as it is.
			return createTime;
		}
	}
}
