// Stands in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which can't be had.
// A plain stand-in: the analytics service is not rebuilt, so every call records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}
}
