// Stands in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), which can't be had.
// The share service is not rebuilt: sharing goes through Android's own share sheet (see
// OnekeyShare), which needs no set-up, so initSDK does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
