package com.oblanor.learndriving.activity.personal;

import com.oblanor.learndriving.util.WebViewShow;

/**
 * 网页显示（协议、说明等）：与 WebViewShow 相同，extras "url"、"title"
 */
public class NewsActivity extends WebViewShow {
}
