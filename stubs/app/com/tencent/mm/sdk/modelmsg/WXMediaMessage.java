// Stands in for WeChat's message (com.tencent.mm.sdk.modelmsg.WXMediaMessage), which can't be
// had. A plain stand-in: the page it links, its title, description and thumbnail.
package com.tencent.mm.sdk.modelmsg;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

public class WXMediaMessage {

	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	/** The thumbnail as JPEG bytes. */
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public void setThumbImage(Bitmap thumb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
