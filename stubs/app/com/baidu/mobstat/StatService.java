// Stands in for Baidu's mobile statistics SDK (com.baidu.mobstat.StatService), which can't be had.
// A plain stand-in: the analytics service is not rebuilt, so every call records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}
}
