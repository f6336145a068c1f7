// Stands in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare.OnekeyShare), which
// can't be had. The share service is not rebuilt: show() hands the title, the text and the link
// to Android's own share sheet (ACTION_SEND in a chooser). What that sheet has no place for
// (image, comment, site, single sign-on) is accepted and left out.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String siteUrl;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/** Opens the share sheet; the link is the url, else the title's url, else the site's url. */
	public void show(Context context) {
		String link = url != null ? url : titleUrl != null ? titleUrl : siteUrl;
		StringBuilder body = new StringBuilder();
		if (text != null) {
			body.append(text);
		}
		if (link != null && link.length() > 0) {
			if (body.length() > 0) {
				body.append('\n');
			}
			body.append(link);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		Intent chooser = Intent.createChooser(send, "分享到");
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
