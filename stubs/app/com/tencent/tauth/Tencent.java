// Stands in for the QQ SDK's entry point (com.tencent.tauth.Tencent), which can't be had.
// QQ sign-in is not rebuilt: login answers, on the main thread, with onError saying that QQ
// sign-in is not available; nobody is ever signed in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(-1, "QQ登录不可用"));
			}
		});
	}

	/** Nobody is signed in, so there is nothing to sign out. */
	public void logout(Context context) {
	}

	public QQToken getQQToken() {
		return token;
	}
}
