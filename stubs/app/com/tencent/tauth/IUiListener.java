// Stands in for the QQ SDK's result listener (com.tencent.tauth.IUiListener), which can't be had.
// A plain stand-in: QQ sign-in is not rebuilt (see Tencent), so only onError is ever called.
package com.tencent.tauth;

public interface IUiListener {

	/** The answer of a finished request (a JSONObject). */
	void onComplete(Object response);

	void onError(UiError e);
}
