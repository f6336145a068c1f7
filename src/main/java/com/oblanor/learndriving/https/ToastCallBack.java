/*
 * Turns MyVolley's raw string replies into either onSuccess with the parsed JSON or a short toast
 * followed by onFailed. Subclasses supply onSuccess and may override onFailed.
 */
package com.oblanor.learndriving.https;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * MyVolley 的回调：error 为 0 的回复交给 onSuccess；否则提示服务器的 errorMsg（没有时 failMsg，默认“数据加载失败”），
 * 回复解析出错（或 onSuccess 出错）时提示“请求发送失败，请检查获取是否通畅”，请求失败时提示失败原因；
 * 这些情况之后调用 onFailed。
 */
public abstract class ToastCallBack implements MyVolley.MyVolleyCallBack {

	private final Context context;
	private final String failMsg;

	public ToastCallBack(Context context) {
		this(context, "数据加载失败");
	}

	public ToastCallBack(Context context, String failMsg) {
		// Only the application context is kept, so a pending request does not hold the calling
		// Activity.
		this.context = context.getApplicationContext();
		this.failMsg = failMsg;
	}

	protected abstract void onSuccess(JSONObject answer) throws Exception;

	protected void onFailed() {
	}

	@Override
	public void successCallBack(String result, int type) {
		try {
			JSONObject answer = new JSONObject(result);
			// getInt throws if error is missing or not numeric, which lands in the catch below
			// just like invalid JSON.
			if (answer.getInt("error") == 0) {
				onSuccess(answer);
				// Returning here is what keeps onFailed from running after a success.
				return;
			}
			// optString yields "" when errorMsg is missing, so a missing or empty message falls
			// back to failMsg.
			toast("".equals(answer.optString("errorMsg", "")) ? failMsg : answer.getString("errorMsg"));
		} catch (Exception e) {
			e.printStackTrace();
			toast("请求发送失败，请检查获取是否通畅");
		}
		onFailed();
	}

	@Override
	public void failCallBack(String result) {
		// The failure text is shown exactly as MyVolley passed it.
		toast(result);
		onFailed();
	}

	private void toast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
