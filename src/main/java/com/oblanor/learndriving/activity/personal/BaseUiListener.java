/*
 * Adapts IUiListener so subclasses handle only a JSON answer: onComplete passes a JSONObject to
 * doComplete and turns any other answer into an onError call, which only logs unless overridden.
 */
package com.oblanor.learndriving.activity.personal;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录/取用户信息的回调：a JSON answer goes to doComplete, which the screens override.
 */
public class BaseUiListener implements IUiListener {

	@Override
	public void onComplete(Object response) {
		if (response instanceof JSONObject) {
			doComplete((JSONObject) response);
		} else {
			onError(new UiError(-1, "返回为空"));
		}
	}

	protected void doComplete(JSONObject values) {
	}

	@Override
	public void onError(UiError e) {
		Log.w("BaseUiListener", "QQ: " + e.errorCode + " " + e.errorMessage);
	}
}
