// Stands in for WeChat's API factory (com.tencent.mm.sdk.openapi.WXAPIFactory), which can't be
// had. A plain stand-in: WeChat is not rebuilt, so the API it makes answers that WeChat is not
// installed (nothing registers, nothing is sent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				Log.i("WXAPI", "WeChat is not installed; " + id + " not registered");
				return false;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				Log.i("WXAPI", "WeChat is not installed; request " + req.transaction + " not sent");
				return false;
			}
		};
	}
}
