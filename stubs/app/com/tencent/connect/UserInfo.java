// Stands in for the QQ SDK's profile request (com.tencent.connect.UserInfo), which can't be had.
// QQ sign-in is not rebuilt: getUserInfo answers, on the main thread, with onError saying that
// QQ is not available.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(-1, "QQ用户信息不可用"));
			}
		});
	}
}
