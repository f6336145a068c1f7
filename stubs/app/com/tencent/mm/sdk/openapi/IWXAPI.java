// Stands in for WeChat's open API (com.tencent.mm.sdk.openapi.IWXAPI), which can't be had.
// A plain stand-in: WeChat is not rebuilt; the API made by WXAPIFactory answers as on a phone
// without WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {

	/** Registers the app with WeChat; false when WeChat is not there. */
	boolean registerApp(String appId);

	/** Hands a request to WeChat; false when it could not be sent. */
	boolean sendReq(SendMessageToWX.Req req);
}
