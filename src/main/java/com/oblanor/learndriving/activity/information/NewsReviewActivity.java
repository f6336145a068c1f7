/*
 * Displays a news article's comment page in a WebView and lets a logged-in user post a comment on
 * it. onCreate loads the user preference that later supplies the session id, then binds the views,
 * and only then calls initData and setListener, both of which use those views. initData reads the
 * serialized News from the intent extras, configures WebView caching and loads a page URL built
 * from the news id and the current user id. The send button either opens login or calls
 * sendComment, which posts the comment and, on success, clears the input, raises the news comment
 * count and reloads the WebView.
 */
package com.oblanor.learndriving.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.activity.personal.LoginActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.model.News;
import com.oblanor.learndriving.util.HandlerMap;
import com.oblanor.learndriving.util.NetUtil;

import java.util.Map;

import org.json.JSONObject;

public class NewsReviewActivity extends BaseActivity
{
	private ImageView img_back;
	private Button btn_send;
	private EditText et_newsDetail_comment;
	private WebView webView;
	private News news;
	private ImageView img_refresh;
	private WebSettings webseting;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference         mUserPreference;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_news_review);
		mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		findviews();
		initData();
		setListener();
	}

	public void findviews()
	{
		btn_send = (Button) findViewById(R.id.btn_newsReview_send);
		img_refresh = (ImageView) findViewById(R.id.img_news_review_refresh);
		et_newsDetail_comment = (EditText) findViewById(R.id.et_newsDetail_comment);
		webView = (WebView) findViewById(R.id.webview_news_review);
		img_back = (ImageView) findViewById(R.id.iv_usercenter_myconcern_back);
		tv_title = (TextView) findViewById(R.id.tv_title_matchgo);
		tv_title.setText("新闻评论");
	}

	/** <PRE>
	 *初始化数据，加载新闻WEBVIEW
	 * </PRE>
	 */
	public void initData()
	{
		// Configuration and loading happen only when the intent carries extras; without them the
		// WebView is left unconfigured and nothing is loaded.
		if (getIntent() != null && getIntent().getExtras() != null)
		{
			news = (News) getIntent().getExtras().getSerializable("news");
			webseting = webView.getSettings();
			webseting.setDomStorageEnabled(true);
			// 1024 * 1024 * 8 gives 8,388,608 bytes, an 8 MB application cache limit.
			webseting.setAppCacheMaxSize(1024 * 1024 * 8);
			String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
			webseting.setAppCachePath(appCachePath);
			webseting.setAllowFileAccess(true);
			webseting.setAppCacheEnabled(true);
			webseting.setBuiltInZoomControls(true);
			webseting.setUseWideViewPort(true);
			webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			// The cache mode changes only when there is no network, so a stored copy of the page
			// is preferred offline; when online the WebView keeps its default cache mode.
			if (!NetUtil.isNetworkConnected(NewsReviewActivity.this)) // 没有网络
			{
				webseting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.getSettings().setJavaScriptEnabled(true);
			// When no user is logged in, UsersId is an empty string, so news id 42 yields a URL
			// ending in "ObjectId=42&AcType=1&UsersId=".
			webView.loadUrl(Config.URL + "?appid=" + "20000102" + "&cmd=redirect_to_webpage&ObjectId=" + news.getNewsId() + "&AcType=1&UsersId=" + (MyApplication.user == null ? "" : MyApplication.user.getUsersID()));
		}
	}

	/** <PRE>
	 *给返回、发送、刷新控件注册监听器
	 * </PRE>
	 */
	public void setListener()
	{
		img_back.setOnClickListener(new MyClickListener());
		btn_send.setOnClickListener(new MyClickListener());
		img_refresh.setOnClickListener(new MyClickListener());
	}

	/**
	 * One listener class serves the back, send and refresh views by comparing the clicked view's
	 * id with each stored view's id.
	 */
	class MyClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (v.getId() == img_back.getId())
			{
				finish();
				return;
			} else if (v.getId() == btn_send.getId())
			{
				// A null MyApplication.user means nobody is logged in, so the login screen opens
				// and no request is sent.
				if (MyApplication.user == null)
				{
					Intent intent = new Intent(NewsReviewActivity.this, LoginActivity.class);
					startActivity(intent);
					return;
				} else
				{
					// Only an exactly empty string is rejected; text made of spaces still reaches
					// sendComment.
					if ("".equals(et_newsDetail_comment.getText().toString()))
					{
						Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					sendComment();
				}
			} else if (v.getId() == img_refresh.getId())
			{
				webView.reload();
			}
		}
	}

	public void sendComment()
	{
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		showPopupWindow((View) btn_send.getParent());
		Map<String, String> params = new MyHashMap();
		params.put("ObjectId", news.getNewsId() + "");
		params.put("Type", "0");
		params.put("content", et_newsDetail_comment.getText().toString());
		params.put("UsersID", MyApplication.user.getUsersID() + "");
		params.put("sid", mUserPreference.getSessionID());
		myVolley.sendRequest(Config.ADD_POST_COMMENT, params, "post", NewsReviewActivity.this, new MyVolley.MyVolleyCallBack()
		{
			@Override
			public void successCallBack(String result, int cacheOrNew)
			{
				String errorMsg = "评论失败";
				try
				{
					JSONObject jo = new JSONObject(result);
					// getInt throws when the "error" key is absent; the catch below then shows the
					// default failure toast.
					if (jo.getInt("error") == 0)
					{
						et_newsDetail_comment.setText("");
						Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
						news.setCommentCount(news.getCommentCount() + 1);
						webView.reload();
					} else if (3003 == jo.optInt("code", 0))
					{
						MyApplication.user.setHaveUnGetScoew(true);
						HandlerMap.getHandlerMap().sendMessageByTag("userUnGetScoreTag");
					} else
					{
						// An empty errorMsg from the server falls back to the default failure
						// text.
						errorMsg = "".equals(jo.getString("errorMsg")) ? "评论失败" : jo.getString("errorMsg");
						Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
				}finally{
					// finally dismisses the popup on every success-callback path, including a JSON
					// parse failure.
					disMissPopupWindow();
				}
			}

			@Override
			public void failCallBack(String result)
			{
				// A network-level failure also dismisses the popup before the failure toast is
				// shown.
				disMissPopupWindow();
				Toast.makeText(getApplicationContext(), "评论失败", Toast.LENGTH_SHORT).show();
			}
		}, false);
	}

}
