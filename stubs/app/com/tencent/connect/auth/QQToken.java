// Stands in for the QQ SDK's sign-in token (com.tencent.connect.auth.QQToken), which can't be
// had. A plain stand-in: it names the app; it never holds a signed-in user (see Tencent).
package com.tencent.connect.auth;

public class QQToken {

	final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
