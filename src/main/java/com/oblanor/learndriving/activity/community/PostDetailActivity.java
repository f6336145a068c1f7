/*
 * Shows one community post and its comments: the author, time, text and images, the like and
 * collect state, and a paged comment list fetched from the community server through MyVolley. A
 * post whose type id is "0" shows a web page in a WebView instead of the native header. onCreate
 * binds the views and reads the Post from the launching intent in initData. It then fills the
 * author area in setUI and asks the server whether the user has liked the post. onResume reloads
 * the first comment page. The like, collect and comment callbacks update the screen and the shared
 * Post object, which goes back to the caller via setResult when the activity closes.
 */
package com.oblanor.learndriving.activity.community;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.adapter.PostdetailAdapter;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.ShareDialog;
import com.oblanor.learndriving.dialog.YesOrNo_Dialog;
import com.oblanor.learndriving.entity.CommentEntity;
import com.oblanor.learndriving.fragment.information.InfomationNewsFragment;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.model.Post;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.HandlerMap;
import com.oblanor.learndriving.util.PullToRefreshView;
import com.oblanor.learndriving.util.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostDetailActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Passed to setResult as the result code, not a request code, when the activity closes through
	 * the back icon or the back key; the returned intent carries the possibly changed Post under
	 * "post".
	 */
	public static final int POSTDETAIL_REQUESTCODE = 1;
	// 标题
	private TextView tv_title;
	// 点赞数
	private TextView tv_praise_count;
	private TextView tv_master_name;
	private TextView tv_topic_time;
	// 点赞布局
	private LinearLayout layout_praise_count;
	private AsyncImageView img_master_head;
	// 返回图标
	private LinearLayout img_back;
	private ListView listView;
	private LinearLayout layout_post_detail_smallImg;
	private TextView tv_content;
	// 收藏图标
	private ImageView img_collect;
	// 点赞图标
	private ImageView img_praise;
	// 转发图标
	private LinearLayout img_share;
	// 刷新
	private ImageView img_refresh;
	private RelativeLayout layout_rl_head_detail_webView;
	private RelativeLayout layout_non_webview;
	private WebView webView;

	// 刷新
	private PullToRefreshView mPullToRefreshView;
	// 评论内容
	private EditText et_comment;
	// 发送
	private Button btn_send;

	private MyVolley myVolley;

	private BaseAdapter adapter;
	private List<CommentEntity> list = new ArrayList<CommentEntity>();
	/**
	 * Index of the last comment page appended. A "loadMore" request asks for PageIndex + 1 and
	 * advances this only when that page is non-empty; any other load sets it back to 0.
	 */
	private int PageIndex = 0;
	// 本帖子ID
	private String mObjectID = "";
	// 主贴用户信息
	private String mLandlordID = "";
	private String mLandlordName = "";
	private String mLandlordContent = "";
	private String mLandlorHeadImage = "";
	private String mLandlorSmallImage = "";
	private String mLandlorTime = "";
	/**
	 * Set only in initData from the intent extra. The like, collect and comment callbacks change
	 * its counts and collect flag in place, so the object handed back on exit reflects what
	 * happened here.
	 */
	private Post post;
	/**
	 * Like count on screen, seeded from the post and moved by exactly one on each successful like
	 * or unlike.
	 */
	private int praiseCount;
	/**
	 * 1 when the current user has liked the post, 0 otherwise. getZan sets it from the server and
	 * doPraise flips it; its value decides whether the next successful like call counts up or
	 * down.
	 */
	private int zan = 0;
	/**
	 * Link used by showShare for the title, page and site links; getshare overwrites it with the
	 * link the server returns before opening the share panel.
	 */
	private String shareurl = "http://www.drivingschool.example/";
	/**
	 * Shows the requested address in a toast and returns true, so a WebView using this client
	 * stays on its current page instead of following the link.
	 */
	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Toast.makeText(getApplicationContext(), url, Toast.LENGTH_SHORT)
					.show();
			return true;
		}
	};

	/** 用户选项 */
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private LearnDrivingPreferences.LoginedPreference mLoginedPreference;
	private CacheCallback cacheCallback;

	private ScrollView scroll;

	// 屏幕的宽度和高度
	private DisplayMetrics dm;
	/**
	 * WRAP_CONTENT params with 12-pixel margins on every side, given to each new image view before
	 * addAsyncImageView swaps in width-based params.
	 */
	private LinearLayout.LayoutParams layoutParams;
	private IWXAPI WXApi;
	private WebSettings webseting;
	private Dialog myDialog;
	private YesOrNo_Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_post_detail);

		myVolley = new MyVolley();

		// 控件初始化
		findviews();

		// 数据加载
		initData();

		// 设置监听
		setListener();

		// 微信接口
		register2WX();

		mLearnDrivingPreferences = new LearnDrivingPreferences(
				getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		mLoginedPreference = mLearnDrivingPreferences.getLoginedPreference();
		cacheCallback = new com.oblanor.learndriving.cache.ImageCache();
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(12, 12, 12, 12);
		setUI();

		// The like state is fetched only when a user id is stored and is neither empty nor a
		// single space; otherwise zan stays 0 and the like icon keeps its layout default.
		if (mUserPreference.getID() != null
				&& !mUserPreference.getID().equals("")
				&& !mUserPreference.getID().equals(" ")) {
			getZan(post.getPostId() + "");
		}
	}

	private void register2WX() {
		// The same app id string is used to create the API object and to register it; wechatShare
		// later sends its requests through WXApi.
		WXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		WXApi.registerApp("YOUR_WX_APP_ID");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the activity starts, the outer scroll view returns to the top, so the post
		// header shows first.
		scroll.smoothScrollTo(0, 0);

	}

	/**
	 * 初始化控件
	 */
	public void findviews() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.Pullscroll);
		scroll = (ScrollView) findViewById(R.id.scroll);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_praise_count = (TextView) findViewById(R.id.tv_postDetail_praise_count);
		webView = (WebView) findViewById(R.id.webView_post_detail);
		layout_praise_count = (LinearLayout) findViewById(R.id.layout_postDetail_praise);
		img_back = (LinearLayout) findViewById(R.id.img_post_back);
		img_collect = (ImageView) findViewById(R.id.img_post_collect);
		img_share = (LinearLayout) findViewById(R.id.img_post_forwarding);
		img_praise = (ImageView) findViewById(R.id.img_post_praise);
		btn_send = (Button) findViewById(R.id.btn_post_send);
		et_comment = (EditText) findViewById(R.id.et_post_detail);
		img_refresh = (ImageView) findViewById(R.id.img_postdetail_refresh);
		layout_rl_head_detail_webView = (RelativeLayout) findViewById(R.id.rl_head_detail_webView);
		layout_non_webview = (RelativeLayout) findViewById(R.id.layout_non_webview);
		listView = (ListView) findViewById(R.id.listview_comments);
		tv_master_name = (TextView) findViewById(R.id.tv_master_name);
		tv_topic_time = (TextView) findViewById(R.id.tv_topic_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		img_master_head = (AsyncImageView) findViewById(R.id.img_master_head);
		layout_post_detail_smallImg = (LinearLayout) findViewById(R.id.layout_post_detail_smallImg);
	}

	/**
	 * 初始数据
	 */
	public void initData() {
		// The activity expects a Serializable Post under the extra "post"; setUI, the click
		// handlers and getZan all read post, so this extra is a precondition for the rest of the
		// screen.
		if (getIntent() != null && getIntent().getExtras() != null) {
			post = (Post) getIntent().getExtras().getSerializable("post");
			praiseCount = post.getZanCount();
			mObjectID = post.getPostId() + "";
			mLandlordID = post.getCreateUserId();
			mLandlordName = post.getNickName();
			mLandlordContent = post.getContent();
			mLandlorHeadImage = post.getPhotoFile();
			mLandlorSmallImage = post.getPhotoFileName();
			mLandlorTime = post.getCreateTime();

			tv_praise_count.setText(praiseCount + "");
			tv_title.setText(post.getTitle());
			img_collect.setTag(post.getUsercollect());
			// A collect flag of 1 shows the filled collect icon; any other value keeps the icon
			// from the layout.
			if (post.getUsercollect() == 1) {
				img_collect.setImageResource(R.drawable.collect_d);
			}
			// For type "0" the post content is a path appended to INFO_BASE_URL and loaded in the
			// WebView; every other type hides the WebView area and shows the native header and
			// comment layout.
			if (post.getTTypeID().equals("0")) {
				layout_rl_head_detail_webView.setVisibility(View.VISIBLE);
				layout_non_webview.setVisibility(View.GONE);
				initWebView();
			} else {
				showCommentList();
			}

		}
	}

	// 添加大图
	public void addAsyncImageView(LinearLayout layout, String[] path) {
		// Each entry becomes one full-width image view appended to layout in order, except entries
		// that are empty or contain "small". For example, "a.jpg;a_small.jpg;;b.jpg" split on ";"
		// yields two views, for a.jpg and b.jpg.
		int num = path.length;

		for (int i = 0; i < num; i++) {
			// 过滤缩略图
			if ("".equals(path[i]) || path[i].contains("small")) {
				continue;
			}
			// 设置图片样式
			final AsyncImageView asyncImageView = new AsyncImageView(this);
			asyncImageView.setCacheCallback(cacheCallback);
			asyncImageView.setDefaultImageResource(R.drawable.default_head);
			asyncImageView.setLayoutParams(layoutParams);
			asyncImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			asyncImageView.setFocusable(true);
			layout.addView(asyncImageView);
			// The picture may arrive after setPath returns, so the height follows whatever
			// drawable the view holds: the view keeps its aspect at the given width.
			asyncImageView.setPath(Config.IMAGE_URL + path[i]);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm); // 获得dm
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// 按屏幕宽度等比缩放图片高度
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					screenWidth - 24, LinearLayout.LayoutParams.WRAP_CONTENT);
			asyncImageView.setAdjustViewBounds(true);
			lp.setMargins(12, 12, 12, 12);
			asyncImageView.setLayoutParams(lp);
		}
	}

	// 发帖人信息
	private void setUI() {
		tv_master_name.setText(mLandlordName);
		tv_content.setText(mLandlordContent);

		// Drops the last two characters of the creation time: a 19-character string is shown as
		// its first 17 characters, and a string shorter than 2 characters makes substring throw.
		String time = mLandlorTime.substring(0, mLandlorTime.length() - 2);
		tv_topic_time.setText(time);
		img_master_head.setDefaultImageResource(R.drawable.post_default_head);

		// 设置头像
		img_master_head.setPath(Config.IMAGE_URL + post.getPhotoFileName());
		System.out.print("头像" + Config.IMAGE_URL + post.getPhotoFileName());
		// Corners are rounded only when the avatar bitmap is already available at this point; if
		// it loads later, the square image stays.
		if (img_master_head.getBitmap() != null) {
			BitmapDrawable roundDrawable = new BitmapDrawable(
					Util.toRoundCorner(img_master_head.getBitmap(), 25));
			img_master_head.setImageDrawable(roundDrawable);
		}
		addAsyncImageView(layout_post_detail_smallImg, post.getPhotoFile()
				.split(";"));
	}

	/**
	 * Hides the web area and shows the native header and comment layout; the comments themselves
	 * are filled by getCommentsList through setAdapter.
	 */
	private void showCommentList() {
		layout_rl_head_detail_webView.setVisibility(View.GONE);
		layout_non_webview.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads page 0 with the cache allowed, which replaces the list and resets
		// PageIndex, for example after returning from the login screen.
		getCommentsList("", true, mObjectID);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// JavaScript is turned on for the post page, and HelloWebViewClient is set so that links
		// open inside this WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(Config.INFO_BASE_URL + post.getContent());
		webView.setWebViewClient(new HelloWebViewClient());
	}

	/**
	 * Loads every clicked link in the same WebView and returns true, so the pages build a history
	 * that the back key in onKeyDown can walk through.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	// 点击监听
	public void setListener() {
		// Every click target shares one listener class, which dispatches on the view id; the text
		// watcher filters and limits the comment input.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		img_back.setOnClickListener(new MyClickListener());
		img_collect.setOnClickListener(new MyClickListener());
		img_share.setOnClickListener(new MyClickListener());
		btn_send.setOnClickListener(new MyClickListener());
		img_refresh.setOnClickListener(new MyClickListener());
		layout_praise_count.setOnClickListener(new MyClickListener());
		et_comment.addTextChangedListener(mTextWatcher);
	}

	/**
	 * Requests one page of 10 comments for objID. A type of "loadMore" asks for page PageIndex + 1
	 * and appends the results; any other type asks for page 0 and replaces the list. For example,
	 * with PageIndex 2 a load-more request sends 3; a non-empty reply sets PageIndex to 3, while
	 * an empty reply shows "no more data" and leaves it at 2.
	 */
	private void getCommentsList(final String type, boolean isLoadCache,
			String objID) {
		Map<String, String> params = new MyHashMap();
		params.put("sp.PostObjID", objID);
		params.put(
				"sp.PageIndex",
				"loadMore".equals(type) ? PageIndex + 1 + ""
						: "0");
		params.put("sp.PageSize", "10");
		params.put("sid", mUserPreference.getSessionID());

		myVolley.sendRequest(Config.COMMUNITY_URL
				+ "information/informationAction!get_post_comment_list", params, "get", this,
				new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int cacheOrNew) {
						try {
							JSONObject json = new JSONObject(result);
							// A non-zero error shows a load-failure toast and leaves both the list
							// and PageIndex unchanged.
							int error = json.getInt("error");
							if (error == 0) {
								// A "loadMore" response never clears the list. Any other response
								// clears it, whether cached or fresh.
								if (!type.equals("loadMore"))
									list.clear();
								JSONArray array = json.getJSONObject("data")
										.getJSONArray("list");
								if (array.length() > 0
										|| !"loadMore".equals(type)) {
									if ("loadMore".equals(type)) {
										++PageIndex;
									} else {
										PageIndex = 0;
									}
								} else {
									Toast.makeText(PostDetailActivity.this,
											"没有更多数据", Toast.LENGTH_SHORT)
											.show();
								}
								// Runs even when the array is empty, so setAdapter still refreshes
								// the list and hides it when no comments remain after a reload.
								list.addAll(AnalyzeJson
										.getCommentsList(array));
								setAdapter();
							} else {
								Toast.makeText(getApplicationContext(),
										"数据加载失败", Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// In the finally block, so the popup is dismissed even when the reply
							// is not valid JSON or lacks the expected keys.
							stopListView();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(PostDetailActivity.this,
								"请求发送失败，请检查网络是否通畅", Toast.LENGTH_SHORT)
								.show();
						stopListView();
					}
				}, isLoadCache);
	}

	// 停止刷新
	public void stopListView() {
		// Dismisses the popup opened by showPopupWindow; the pull-to-refresh indicators are closed
		// separately in the refresh runnables.
		disMissPopupWindow();
	}

	// 适配器
	public void setAdapter() {
		// The adapter is created once over the shared list, so later changes to list only need
		// notifyDataSetChanged. The height is recomputed after every change so that all rows show
		// at full height.
		if (adapter == null) {
			adapter = new PostdetailAdapter(PostDetailActivity.this, list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		Utility.setListViewHeightBasedOnChildren(listView);
		if (list.size() == 0) {
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}

	public static class Utility {
		/**
		 * Measures every row with unspecified size (measure(0, 0)) and sets the list height to the
		 * row heights plus one divider between each pair. For example, three rows of 100 pixels
		 * with a 2-pixel divider give 304. Returns without change when the list has no adapter.
		 */
		public static void setListViewHeightBasedOnChildren(ListView listView) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {

				return;
			}

			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Removes every character outside the allowed class: ASCII letters and digits, the CJK range
	 * U+4E00 to U+9FA5, whitespace and the listed ASCII and full-width punctuation. For example,
	 * "a=b" becomes "ab".
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {

		// 清除掉所有特殊字符

		String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5\\s123~!@#$%^&*()_+<>?:,./;'，。、‘：“《》？~！@#￥%……（）]";

		Pattern p = Pattern.compile(regEx);

		return p.matcher(str).replaceAll("");

	}

	// 按键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The back key first walks back through the WebView's page history. Only when there is
			// no history left does it close, returning the post (with any changed like, collect
			// and comment counts) under the extra "post" and result code 1. Other keys go to the
			// default handling.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				Intent intent=new Intent(this,InfomationNewsFragment.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("post", post);
				intent.putExtras(bundle);

				setResult(POSTDETAIL_REQUESTCODE, intent);
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 收藏
	public void doCollect(final int doState) {
		// The progress popup is anchored on the grandparent of the send button and is dismissed in
		// every callback path.
		showPopupWindow((View) btn_send.getParent().getParent());
		Map<String, String> params = new MyHashMap();
		params.put("sp.ObjectId", post.getPostId() + "");
		params.put("sp.Type", "1");
		params.put("sp.UsersID", mUserPreference.getID());
		params.put("sp.DoState", doState + "");
		params.put("sid", mUserPreference.getSessionID());

		myVolley.sendRequest(Config.COMMUNITY_URL
				+ "information/informationAction!do_collect", params, "get", this,
				new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int cacheOrNew) {
						String toast = "收藏失败";
						try {
							JSONObject obj = new JSONObject(result);
							int err = obj.getInt("error");
							if (err == 0) {
								if (doState == 1) {
									img_collect
											.setImageResource(R.drawable.collect_d);
								} else {
									img_collect
											.setImageResource(R.drawable.btn_navigation_collect);
								}
								post.setUsercollect(doState);
								Toast.makeText(getApplicationContext(),
										doState == 1 ? "收藏成功" : "取消成功",
										 Toast.LENGTH_SHORT)
										.show();

							} else {
								String errMsg = obj.getString("errorMsg");
								toast = "".equals(errMsg) ? "收藏失败" : errMsg;
								Toast.makeText(getApplicationContext(), toast,
				                   Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									toast, Toast.LENGTH_SHORT).show();
						} finally {
							disMissPopupWindow();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), "收藏失败",
								Toast.LENGTH_SHORT).show();
						disMissPopupWindow();
					}
				}, false);
	}

	// 点赞
	public void doPraise() {
		showPopupWindow((View) btn_send.getParent().getParent());
		Map<String, String> params = new MyHashMap();
		params.put("sp.ObjectId", post.getPostId() + "");
		params.put("sp.Type", "1");
		params.put("sp.UsersID", mUserPreference.getID());
		params.put("sid", mUserPreference.getSessionID());

		myVolley.sendRequest(Config.COMMUNITY_URL + "information/informationAction!do_zan", params,
				"get", this, new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int cacheOrNew) {
						String toast = "称赞失败";
						try {
							JSONObject obj = new JSONObject(result);
							int err = obj.getInt("error");
							if (err == 0) {
								// When not yet liked, a count of 5 becomes 6 and zan becomes 1;
								// when already liked, it goes back to 5 and zan becomes 0. post
								// receives the new count each time.
								if (zan == 0) {
									img_praise
											.setImageResource(R.drawable.praise_d);
									zan = 1;
									tv_praise_count.setText((++praiseCount)+"");;
									post.setZanCount(praiseCount);
								} else {
									tv_praise_count.setText((--praiseCount)+"");;
									post.setZanCount(praiseCount);
									zan = 0;
									img_praise
											.setImageResource(R.drawable.praise);
								}
								tv_praise_count.setText(praiseCount + "");
								Toast.makeText(getApplicationContext(),
										zan == 1 ? "点赞成功" : "取消成功",
										 Toast.LENGTH_SHORT)
										.show();

							} else {
								String errMsg = obj.getString("errorMsg");
								toast = "".equals(errMsg) ? "称赞失败" : errMsg;
								Toast.makeText(getApplicationContext(), toast,
										 Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									toast, Toast.LENGTH_SHORT).show();
						} finally {
							disMissPopupWindow();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), "称赞失败",
								Toast.LENGTH_SHORT).show();
						disMissPopupWindow();
					}
				}, false);
	}

	// 评论
	public void sendComment() throws UnsupportedEncodingException {
		showPopupWindow((View) btn_send.getParent().getParent());
		Map<String, String> params = new MyHashMap();
		params.put("sp.ObjectId", post.getPostId() + "");
		params.put("sp.Type", "1");
		params.put("sp.Content", et_comment.getText().toString());
		params.put("sp.UsersID", mUserPreference.getID());
		params.put("sid", mUserPreference.getSessionID());

		myVolley.sendRequest(Config.COMMUNITY_URL
				+ "information/informationAction!add_post_comment", params, "post", this,
				new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int cacheOrNew) {
						String toast = "评论失败";
						try {
							JSONObject obj = new JSONObject(result);
							int err = obj.getInt("error");
							if (err == 0) {
								et_comment.setText("");
								Toast.makeText(getApplicationContext(), "评论成功",
										Toast.LENGTH_SHORT).show();
								post.setCommentCount(post.getCommentCount() + 1);
								getCommentsList("", false, mObjectID);
							}else if (3003 == obj.optInt("code", 0)) {
								MyApplication.user.setHaveUnGetScoew(true);
								HandlerMap.getHandlerMap().sendMessageByTag("userUnGetScoreTag");
							} else {
								String errMsg = obj.getString("errorMsg");
								toast = "".equals(errMsg) ? "评论失败" : errMsg;
								Toast.makeText(getApplicationContext(), toast,
				                       Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									toast, Toast.LENGTH_SHORT).show();
						} finally {
							disMissPopupWindow();
							((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(PostDetailActivity.this
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), "评论失败",
								Toast.LENGTH_SHORT).show();
						disMissPopupWindow();
					}
				}, false);

	}

	/**
	 * Dispatches on the clicked view's id. Every action except back and refresh first checks the
	 * stored login flag and, when not logged in, opens the login activity instead.
	 */
	class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Leaving by the back icon returns post the same way the back key does in onKeyDown.
			if (v.getId() == img_back.getId()) {
				Intent intent=new Intent(PostDetailActivity.this,InfomationNewsFragment.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("post", post);
				intent.putExtras(bundle);

				setResult(POSTDETAIL_REQUESTCODE, intent);
				PostDetailActivity.this.finish();
			} else if (v.getId() == layout_praise_count.getId()
					|| v.getId() == tv_praise_count.getId()) {
				if (!mLoginedPreference.getLogined()) {
					startActivityFromBottom(getApplicationContext(),
							"com.oblanor.learndriving.activity.personal.DriveLoginActivity");
				} else {
					doPraise();
				}
			} else if (v.getId() == img_collect.getId()) {
				if (!mLoginedPreference.getLogined()) {
					startActivityFromBottom(getApplicationContext(),
							"com.oblanor.learndriving.activity.personal.DriveLoginActivity");
				} else {
					// An already collected post asks for confirmation first. The dialog is built
					// once and reused, and its confirm button uncollects the post; an uncollected
					// post is collected at once.
					if (post.getUsercollect() == 1) {
						if (dialog == null) {
							dialog = new YesOrNo_Dialog(PostDetailActivity.this,
									R.style.MyDialog_backEnable2,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											doCollect(0);
											dialog.dismiss();
										}
									}, null, "提示", "是否取消收藏？");
						}
						dialog.show();
					} else {
						doCollect(1);
					}
				}
			} else if (v.getId() == img_share.getId()) {
				if (!mLoginedPreference.getLogined()) {
					startActivityFromBottom(getApplicationContext(),
							"com.oblanor.learndriving.activity.personal.DriveLoginActivity");
				} else {

					getshare(post.getPostId() + "");

				}
			} else if (v.getId() == btn_send.getId()) {
				if (!mLoginedPreference.getLogined()) {
					startActivityFromBottom(getApplicationContext(),
							"com.oblanor.learndriving.activity.personal.DriveLoginActivity");
				} else {
					// Input that is blank after trimming does nothing. Input under 10 as measured
					// by Util.getLength shows a "reply too short" toast instead of sending.
					if (!"".equals(et_comment.getText().toString().trim())) {
						if (Util.getLength(et_comment.getText().toString()
								.trim()) >= 10) {
							try {
								sendComment();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(PostDetailActivity.this, "回复内容过短",
									Toast.LENGTH_SHORT).show();
						}

					}
				}

			} else if (v.getId() == img_refresh.getId()) {
				// Reloads only the WebView; the comment list refreshes through pull-to-refresh or
				// onResume.
				webView.reload();
			}
		}
	}

	/**
	 * Limits the comment input in two stages: onTextChanged strips disallowed characters with
	 * stringFilter, and afterTextChanged caps the length at 40 as measured by Util.getLength.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private boolean isEdit = true;
		private int selectionStart;
		private int selectionEnd;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String editable = et_comment.getText().toString();
			String str = stringFilter(editable.toString());
			// Rewriting only when the filter changed something stops the loop, because the setText
			// call re-enters this watcher, and the second pass finds nothing left to strip.
			if (!editable.equals(str)) {
				et_comment.setText(str);
				// 设置新的光标所在位置
				et_comment.setSelection(str.length());
			}
		}

		public void afterTextChanged(Editable s) {
			if (!isEdit) {
				return;
			}
			selectionStart = et_comment.getSelectionStart();
			selectionEnd = et_comment.getSelectionEnd();
			// Above 40 by Util.getLength, this deletes from one character before the cursor to the
			// selection end, and keeps deleting until the length is 40 or less. With no cursor
			// before it, it deletes from the end of the text.
			if (Util.getLength(s.toString()) > 40) {
				// Clearing isEdit makes the watcher calls triggered by setText below return at
				// once, instead of trimming again.
				isEdit = false;
				// 删除多余输入的字
				while (Util.getLength(s.toString()) > 40) {
					if (selectionStart <= 0) {
						selectionStart = selectionEnd = s.length();
					}
					// With the cursor at 10 and no selection, the first pass deletes the character
					// at index 9, and both positions then become 9, so each further pass removes
					// the next character to the left.
					s.delete(selectionStart - 1, selectionEnd);
					selectionEnd = --selectionStart;
				}
				et_comment.setText(s);
				// 设置新的光标所在位置
				et_comment.setSelection(s.length());
				isEdit = true;
			}
		}
	};

	/**
	 * The share dialog is created once on first use and shown only when it is not already visible.
	 */
	public void showShareDialog() {
		if (myDialog == null)
			myDialog = new ShareDialog(this, new MyItemClickListener());
		if (!myDialog.isShowing()) {
			myDialog.show();
		}
	}

	public void dismissDialog() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}

	/**
	 * Builds a web link and a local cache path for the post's image, but only position decides the
	 * share: position 1 sends to a chat session (flag 0), and any other position sends to the
	 * timeline (flag 1).
	 */
	class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			String url = Config.BASE_URL
					+ "/api/Service.aspx?appid=YOUR_APP_ID&cmd=redirect_to_webpage&ObjectId="
					+ post.getPostId() + "&AcType=2";

			String bImagePath = "";
			if (!"".equals(post.getPhotoFile())) {
				try {
					String file = post.getPhotoFile();
					// Drops the last four characters of the file name and keeps the last three as
					// the extension. For example, "a.jpg" gives the MD5 of "a" plus width and
					// height, with the extension "jpg".
					file = file.substring(0, file.length() - 4);
					String cacheCode = Util.MD5(file + post.width + post.height);
					// 本地缓存图片路径
					bImagePath = ImageCache.storagePath
							+ ImageCache.defaultCachePath
							+ cacheCode
							+ "."
							+ post.getPhotoFile().substring(
									post.getPhotoFile().length() - 3,
									post.getPhotoFile().length());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(position==1){
				wechatShare(0);
				dismissDialog();
			}else{
				wechatShare(1);
				dismissDialog();
			}
		}
	}

	/**
	 * flag 0 picks WXSceneSession and any other value picks WXSceneTimeline. The transaction id is
	 * the current time in milliseconds, which tells successive requests apart.
	 */
	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.baidu.com";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "测试";
		msg.description = "测试内容";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.cup);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		WXApi.sendReq(req);
	}

	/**
	 * Starts the activity named by its full class name inside the given context's package.
	 */
	public void startActivityFromBottom(Context ctx, String actClassName) {
		Intent intent = new Intent();
		intent.setClassName(ctx, actClassName);
		startActivity(intent);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				getCommentsList("loadMore", false, mObjectID);
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Any type other than "loadMore" reloads page 0, so "refresh" replaces the list and resets
		// PageIndex.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				getCommentsList("refresh", false, mObjectID);
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	// 调用分享接口
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle(post.getTitle());
		oks.setTitleUrl(shareurl);
		// 分享文本
		oks.setText(mLandlordContent);
		oks.setImageUrl("http://www.drivingschool.example/share/img/sharelogo.png");
		oks.setUrl(shareurl);
		oks.setComment("【DrivingApp】");

		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareurl);
		oks.show(this);
	}

	// 获取服务器点赞信息
	private void getZan(String objID) {
		Map<String, String> params = new MyHashMap();
		params.put("sp.ObjectID", objID);
		params.put("sp.Type", "0");
		params.put("sp.UsersID", mUserPreference.getID());
		myVolley.sendRequest(Config.COMMUNITY_URL
				+ "information/informationAction!get_discuss_propertys", params, "get", this,
				new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int cacheOrNew) {
						try {
							JSONObject json = new JSONObject(result);
							int error = json.getInt("error");
							if (error == 0) {
								JSONObject dataObj = json.getJSONObject("data");
								zan = dataObj.getInt("isZan");
								if (zan == 0) {
									img_praise
											.setImageResource(R.drawable.praise);
								} else {
									img_praise
											.setImageResource(R.drawable.praise_d);
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"数据加载失败", Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							stopListView();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(PostDetailActivity.this,
								"请求发送失败，请检查网络是否通畅", Toast.LENGTH_SHORT)
								.show();
						stopListView();
					}
				}, false);
	}

	// 获取分享链接后调用分享接口
	private void getshare(String objID) {
		Map<String, String> params = new MyHashMap();
		params.put("sp.ObjectId", objID);
		params.put("sp.Type", "1");
		params.put("sp.UsersID", mUserPreference.getID());
		params.put("sp.Share", "n");
		myVolley.sendRequest(Config.COMMUNITY_URL
				+ "information/informationAction!do_share", params, "get", this,
				new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int cacheOrNew) {
						try {
							JSONObject json = new JSONObject(result);
							int error = json.getInt("error");
							if (error == 0) {

								shareurl = json.getString("data");
								showShare();
							} else {
								Toast.makeText(getApplicationContext(),
										"数据加载失败", Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							stopListView();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(PostDetailActivity.this,
								"请求发送失败，请检查网络是否通畅", Toast.LENGTH_SHORT)
								.show();
						stopListView();
					}
				}, false);
				
	}

}
