// Stands in for WeChat's web-page content (com.tencent.mm.sdk.modelmsg.WXWebpageObject), which
// can't be had. A plain stand-in: the link of the page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

	public String webpageUrl;
}
