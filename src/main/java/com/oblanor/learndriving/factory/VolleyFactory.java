/*
 * Hands out one process-wide Volley RequestQueue, created lazily on the first request.
 */
package com.oblanor.learndriving.factory;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列（建在 Application 的 Context 上）
 */
public class VolleyFactory {

	private static RequestQueue requestQueue;

	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// The application context keeps the long-lived queue from holding an Activity. The
			// passed context is used only if that is null, and later calls ignore their argument.
			Context appContext = context.getApplicationContext();
			requestQueue = Volley.newRequestQueue(appContext != null ? appContext : context);
		}
		return requestQueue;
	}
}
