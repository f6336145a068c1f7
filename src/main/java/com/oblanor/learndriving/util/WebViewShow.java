/*
 * Shows a web page inside the app: the title bar's text comes from the "title" extra and the
 * WebView loads the "url" extra with JavaScript enabled, while the title bar's back area closes
 * the activity through onClick.
 */
package com.oblanor.learndriving.util;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;

/**
 * 网页显示：extras "url"（网页地址）、"title"（标题）
 */
public class WebViewShow extends BaseActivity implements View.OnClickListener {
	private RelativeLayout titleBarLayout;
	private RelativeLayout btnBack;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_show);
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		// tv_title is not declared in this class, so it is inherited from BaseActivity.
		tv_title = (TextView) titleBarLayout.findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webview);
		btnBack.setOnClickListener(this);

		tv_title.setText(getIntent().getStringExtra("title"));
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页面打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		// Only btnBack has this activity as its click listener, so title_back is the one id that
		// does anything here.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
}
