// Stands in for WeChat's send-message request (com.tencent.mm.sdk.modelmsg.SendMessageToWX),
// which can't be had. A plain stand-in: the fields the app fills in.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static class Req {
		/** To a chat. */
		public static final int WXSceneSession = 0;
		/** To the moments timeline. */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
