/*
 * Shows one news article in a WebView loaded from the server by the article id, with toolbar
 * actions to collect, praise, share and open the comment screen. onCreate sets up preferences and
 * the request helper, then calls findviews, initData and setListener in that order, because the
 * later two use the views the first one finds. Collect and praise post requests through MyVolley.
 * When the reply's "error" field is 0, they update the icon or counter and the shared News object,
 * and leaving by back returns that News as the result. A WebChromeClient moves page video into a
 * landscape full-screen frame, and the back key closes that frame first, then steps back through
 * web history, then finishes.
 */
package com.oblanor.learndriving.activity.information;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.activity.personal.LoginActivity;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.ShareDialog;
import com.oblanor.learndriving.dialog.YesOrNo_Dialog;
import com.oblanor.learndriving.fragment.information.InfomationNewsFragment;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.model.News;
import com.oblanor.learndriving.util.NetUtil;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity{
	/**
	 * Used both as the result code when this screen finishes and as the request code when it opens
	 * the review screen.
	 */
	public static final int NEWSDETAIL_REQUESTCODE = 1;
	private ImageView img_back,img_collect,img_forwarding,img_praise,img_comment;
	private RelativeLayout layout_normal,layout_flowers;
	private Button btn_newsDetail_send;
	private EditText et_newsDetail_comment;
	private WebView webView;
	private WebSettings webseting;
	private FrameLayout videoview;
	private View view_praise;
	private PopupWindow popupWindow_praise;
	private TextView tv_praise_count,tv_comment_count;
	private ShareDialog myDialog;
	private News news;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	/**
	 * Local copies of the counts on screen; praiseCount grows only after the server confirms a
	 * praise.
	 */
	private int praiseCount,commentCount;
	private MyVolley myVolley;
	private YesOrNo_Dialog dialog;
	/**
	 * Read from the "type" extra with default 0 and sent as the "Type" parameter of every praise
	 * request.
	 */
	private int type=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_news_detail);
		mLearnDrivingPreferences = new LearnDrivingPreferences(
				getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		myVolley = new MyVolley();
		
		// Order matters: initData writes into the views and the WebView that findviews looks up,
		// and setListener needs layout_normal from the inflated popup.
		findviews();
		initData();
		setListener();
	}
	
	public void initData(){
		// With no extras nothing is loaded, the page stays blank and news stays null.
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			Bundle bundle = getIntent().getExtras();
			// When extras exist, the "news" extra must be present, since its counts are read right
			// after without a null check.
			news = (News) bundle.getSerializable("news");
			type = bundle.getInt("type",0);
			praiseCount = news.getZanCount();
			commentCount = news.getCommentCount();
			tv_praise_count.setText(praiseCount+"");
			tv_comment_count.setText(commentCount+"");
			// The tag holds the collect state that the click handler reads: 0 means collect on
			// tap, any other value asks to cancel first.
			img_collect.setTag(news.getUserCollect());
			if(news.getUserCollect()==1){
				img_collect.setImageResource(R.drawable.collect_d);
			}
			// 获得设置对象
			webseting = webView.getSettings();
			// 开启DOM存储
			webseting.setDomStorageEnabled(true);
			// 设置App Cache容量
			webseting.setAppCacheMaxSize(1024 * 1024 * 8);
			// 设置App Cache缓存文件存放位置
			String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
			webseting.setAppCachePath(cacheDirPath);
			// 设置允许访问文件数据
			webseting.setAllowFileAccess(true);
			// 设置开启App Cache功能
			webseting.setAppCacheEnabled(true);
			// 设置布局算法
			webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			// 如果网络连接不可用，则优先加载缓存
			if (!NetUtil.isNetworkConnected(this)) {
				webseting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			// 设置支持JavaScript脚本
			webView.getSettings().setJavaScriptEnabled(true);
			// 加载URL
			webView.loadUrl(Config.BASE_URL + "/api/Service.aspx?appid=20000102&cmd=redirect_to_webpage"+"&ObjectId="+news.getNewsId()+"&AcType=0");
			xwebchromeclient = new xWebChromeClient();
			webView.setWebChromeClient(xwebchromeclient);
			webView.setWebViewClient(new xWebViewClientent());
			
			// Read markers are spread over several preference files by id modulo 2000: id 4523 is
			// stored in "NewsShare523" under key "4523".
			getSharedPreferences("NewsShare" + (news.getNewsId() % 2000),
					Context.MODE_PRIVATE).edit()
					.putString(news.getNewsId() + "", "alreadyRead").commit();// 存储文章数据为已读
		}
	}
	
	public void findviews(){
		// Inflated with no parent for the praise popup; its layout_normal area is wired to praise
		// in setListener.
		view_praise = LayoutInflater.from(this).inflate(R.layout.popupwindow_praise, null);
		layout_normal = (RelativeLayout) view_praise.findViewById(R.id.layout_normal);
		layout_flowers = (RelativeLayout) view_praise.findViewById(R.id.layout_praise);
		videoview = (FrameLayout) findViewById(R.id.video_view);
		btn_newsDetail_send= (Button) findViewById(R.id.btn_newsDetail_send);
		et_newsDetail_comment= (EditText) findViewById(R.id.et_newsDetail_comment);
		tv_praise_count = (TextView) findViewById(R.id.tv_praise_count);
		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		img_back= (ImageView) findViewById(R.id.img_back);
		img_collect= (ImageView) findViewById(R.id.img_collect);
		img_forwarding= (ImageView) findViewById(R.id.img_forwarding);
		img_praise= (ImageView) findViewById(R.id.img_praise);
		img_comment= (ImageView) findViewById(R.id.img_comment);
		webView= (WebView) findViewById(R.id.webView_news_detail);
	}
	
	/**
	 * Each view gets its own listener instance, and onClick tells the views apart by id.
	 */
	public void setListener(){
		layout_normal.setOnClickListener(new MyClickListener());
		btn_newsDetail_send.setOnClickListener(new MyClickListener());
		img_back.setOnClickListener(new MyClickListener());
		img_collect.setOnClickListener(new MyClickListener());
		img_forwarding.setOnClickListener(new MyClickListener());
		img_praise.setOnClickListener(new MyClickListener());
		img_comment.setOnClickListener(new MyClickListener());
	}
	
	class MyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Same exit as the hardware back key in onKeyDown: the possibly changed news goes back
			// with the result code.
			if(v.getId()==img_back.getId()){
				Intent intent=new Intent(NewsDetailActivity.this,InfomationNewsFragment.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("news", news);
				intent.putExtras(bundle);
				setResult(NEWSDETAIL_REQUESTCODE, intent);
				finish();
			}else if(v.getId()==img_collect.getId()){
				// A null MyApplication.user is treated as logged out, and the login screen opens
				// instead of the action.
				if(MyApplication.user==null){
					startActivity(new Intent(NewsDetailActivity.this,LoginActivity.class));
				}else{
					if((Integer)img_collect.getTag()==0){
						doCollect(1);
					}else{
						// The confirm dialog is built once and reused; its confirm button sends
						// DoState 0 and then closes it.
						if(dialog==null){
							dialog = new YesOrNo_Dialog(NewsDetailActivity.this,
									R.style.MyDialog_backEnable2, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									doCollect(0);
									dialog.dismiss();
								}
							}, null, "提示", "是否取消收藏？");
						}
						dialog.show();
					}
				}
			}else if(v.getId()==img_forwarding.getId()){
				if(MyApplication.user==null){
					startActivity(new Intent(NewsDetailActivity.this,LoginActivity.class));
				}else{
					showShareDialog();
				}
			}else if(v.getId()==img_praise.getId()){
				if(MyApplication.user==null){
					startActivity(new Intent(NewsDetailActivity.this,LoginActivity.class));
				}else{
					doPraise();
				}
			}else if(v.getId()==img_comment.getId()){
				// The review screen gets the same news object and is started for a result with the
				// shared code.
				Intent intent = new Intent(NewsDetailActivity.this,
						NewsReviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("news", news);
				intent.putExtras(bundle);
				startActivityForResult(intent,NEWSDETAIL_REQUESTCODE);
			}else if(v.getId()==btn_newsDetail_send.getId()){
				
			}else if(v.getId()==layout_normal.getId()){
				// Praise from the popup, then close the popup.
				doPraise();
				disMissPopupwindow();
			}
		}
		
	}
	
	/**
	 * The dialog is created on first use and reused; show is skipped while it is already visible.
	 */
	public void showShareDialog(){
		if(myDialog==null){
			myDialog = new ShareDialog(this,new MyItemClickListener());
		}
		if(!myDialog.isShowing()){
			myDialog.show();
		}
	}
	
	public void dismissDialog(){
		if(myDialog!=null&&myDialog.isShowing()){
			myDialog.dismiss();
		}
	}
	
	/**
	 * doState 1 collects and 0 cancels, with Type fixed at "0". A logged-in user is required,
	 * since the user id comes from MyApplication.user.
	 */
	public void doCollect(final int doState){
		Map<String, String> params = new MyHashMap();
		params.put("ObjectId",  news.getNewsId()+"");
		params.put("Type",  "0");
		params.put("UsersID", MyApplication.user.getUsersID()+"");
		params.put("DoState", doState+"");
		params.put("sid", mUserPreference.getSessionID());
		myVolley.sendRequest(Config.DO_COLLECT, params, "post", this,
				new MyVolley.MyVolleyCallBack() {
					private String errorMsg = "收藏失败";

					@Override
					public void successCallBack(String result, int whichCallBack) {
						try {
							JSONObject json = new JSONObject(result);
							// On success the toast, tag, icon and news all follow doState, so the
							// next tap and the returned result see the new state.
							if (json.getInt("error") == 0) {
								if(doState==1){
									Toast.makeText(getApplicationContext(), "收藏成功",
											Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(getApplicationContext(), "取消成功",
											Toast.LENGTH_SHORT).show();
								}
									

								if(doState==1){
									img_collect.setTag(1);
									img_collect.setImageResource(R.drawable.collect_d);
								}else{
									img_collect.setTag(0);
									img_collect.setImageResource(R.drawable.btn_navigation_collect);
								}
								news.setUserCollect(doState);
							} else {
								// An empty server errorMsg falls back to the default text. A parse
								// failure in the catch shows errorMsg as it stands, which is a
								// field of this callback.
								if ("".equals(json.getString("errorMsg"))) {
									errorMsg = "收藏失败";
								} else {
									errorMsg = json.getString("errorMsg");
								}
								Toast.makeText(getApplicationContext(), errorMsg,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), errorMsg,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), "收藏失败",
								Toast.LENGTH_SHORT).show();
					}
				}, false);
	}
	
	class MyItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Built from the news id; the photo path below uses the image cache's naming scheme.
			String url = Config.BASE_URL + "/api/Service.aspx?appid=10000001&cmd=redirect_to_webpage"+"&ObjectId="+news.getNewsId()+"&AcType=0";
			String photo = "";
			if (!"".equals(news.getPhotoFileName())) {
				try {
					// Cache names hash the full URL minus its last four characters, plus width and
					// height. For "/img/a.jpg", the base URL + "/img/a" is hashed and the
					// extension taken is "jpg".
					String url1 = Config.BASE_URL + news.getPhotoFileName();
					url1 = url1.substring(0, url1.length() - 4);
					photo = ImageCache.storagePath+ImageCache.defaultCachePath + Util.MD5(url1 + news.width + news.height) + "." + news.getPhotoFileName().substring(news.getPhotoFileName().length() - 3, news.getPhotoFileName().length());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			// Both branches open the same share sheet and then close the chooser dialog.
			if(position == 1){
				showShare();
				dismissDialog();
			}else{
				showShare();
				dismissDialog();
			}
		}
		
	}
	
	/**
	 * Type comes from the type field. The counter and news change only when the reply's error is
	 * 0.
	 */
	public void doPraise(){
		Map<String, String> params = new MyHashMap();
		params.put("ObjectId",  news.getNewsId()+"");
		params.put("Type",  type+"");
		params.put("UsersID", MyApplication.user.getUsersID()+"");
		params.put("sid", mUserPreference.getSessionID());
		myVolley.sendRequest(Config.DO_ZAN, params, "post", this,
				new MyVolley.MyVolleyCallBack() {
					private String errorMsg = "称赞失败";

					@Override
					public void successCallBack(String result, int whichCallBack) {
						try {
							JSONObject json = new JSONObject(result);
							if (json.getInt("error") == 0) {
								// Pre-increment: a count of 12 shows 13, and 13 is stored in news.
								tv_praise_count.setText((++praiseCount)+"");
								news.setZanCount(praiseCount);
								Toast.makeText(getApplicationContext(), "操作成功",
										Toast.LENGTH_SHORT).show();
							} else {
								if ("".equals(json.getString("errorMsg"))) {
									errorMsg = "称赞失败";
								} else {
									errorMsg = json.getString("errorMsg");
								}
								Toast.makeText(getApplicationContext(), errorMsg,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), errorMsg,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), "称赞失败",
								Toast.LENGTH_SHORT).show();
					}
				}, false);
	}
	
	/**
	 * xCustomView is non-null exactly while page video is in the full-screen frame; inCustomView
	 * relies on this.
	 */
	private xWebChromeClient xwebchromeclient;// 定义音视频数据接收类实例
	/**
	 * Set by onConfigurationChanged: true in portrait, false in landscape.
	 */
	private Boolean islandport = true;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys go to default handling. Any other key, and a back key-up, is consumed by the
		// final return true.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			return super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back first closes full-screen video, then steps back in page history, and only then
			// returns news and finishes.
			if (inCustomView()) {
				hideCustomView();
				return true;
			} else if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				Intent intent=new Intent(NewsDetailActivity.this,InfomationNewsFragment.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("news", news);
				intent.putExtras(bundle);
				setResult(NEWSDETAIL_REQUESTCODE, intent);
				finish();
				return true;
			}
		}
		return true;
	}

	// 检测是否处于全屏视频区
	public boolean inCustomView() {
		return (xCustomView != null);
	}
	
	// 退出全屏视频区
	public void hideCustomView() {
		// Goes through the chrome client, so back-key exits and WebView-requested exits run the
		// same cleanup.
		xwebchromeclient.onHideCustomView();
	}
	
	// 处理页面内链接：图片链接打开大图页面，其余链接在当前WebView中打开
	public class xWebViewClientent extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A lowercased copy is used for matching; the image path and any page loaded here keep
			// their original case.
			String lowerUrl=url.toLowerCase();
			// Any URL containing "imgurl" in any case opens the image viewer. Every
			// case-insensitive "imgurl:" is removed to form the path, and the WebView itself does
			// not navigate, since true is returned.
			if(lowerUrl.indexOf("imgurl")>=0){
				Intent intent=new Intent(NewsDetailActivity.this,NewsImageActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("path", url.replaceAll("(?i)imgurl:", ""));
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				// Other links load in this same WebView, so they build the history that the back
				// key walks.
				webView.loadUrl(url);
			}
			Log.i("webviewtest","shouldOverrideUrlLoading: "+url);
			return true;
		}

	}

	// 处理网页中视频的全屏显示
	public class xWebChromeClient extends WebChromeClient {
		private View xprogressvideo;
		private Bitmap xdefaltvideo;

		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// Orientation and WebView visibility change before the check, so they also apply when
			// a second view is refused.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
			webView.setVisibility(View.GONE);
			// Only one custom view is kept; a second request is ended at once through its own
			// callback.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			} else {
				videoview.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				videoview.setVisibility(View.VISIBLE);
			}
		}

		// 退出全屏视频区
		@Override
		public void onHideCustomView() {
			// A guard that makes repeated hide calls do nothing once the frame is empty.
			if (xCustomView == null)
				return;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			// Tells the WebView full screen has ended, only after the view is removed and
			// xCustomView cleared.
			xCustomViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
		}

		// 视频加载时进程loading
		@Override
		public View getVideoLoadingProgressView() {
			// Inflated once on first request and reused afterwards.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater
						.from(NewsDetailActivity.this);
				xprogressvideo = inflater.inflate(
						R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

		// 视频的默认图片
		@Override
		public Bitmap getDefaultVideoPoster() {
			return xdefaltvideo;
		}

		@Override
		public void onReceivedTitle(android.webkit.WebView view, String title) {
			// The page title becomes the activity title.
			NewsDetailActivity.this.setTitle(title);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newconfig) {
		Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
		super.onConfigurationChanged(newconfig);
		// Only the orientation flag is tracked here; the WebView and video frame are left as they
		// are.
		if (newconfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("webview", "   现在是横屏1");
			islandport = false;
		} else if (newconfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("webview", "   现在是竖屏1");
			islandport = true;
		}
	}
	
	public void showPopupwindow(){
		if(popupWindow_praise==null){
			// 320 by 320 pixels and focusable; a background drawable lets taps outside the popup
			// close it.
			popupWindow_praise = new PopupWindow(view_praise,320,320,true);
			popupWindow_praise.setBackgroundDrawable(new ColorDrawable());
		}
		
		// The x offset centers the popup under the icon: with a width of 120, (120 - 320) / 2 =
		// -100, so the popup starts 100 px left of it.
		popupWindow_praise.showAsDropDown(img_praise,(img_praise.getWidth()-320)/2,0);
	}
	
	public void disMissPopupwindow(){
		if(popupWindow_praise!=null&&popupWindow_praise.isShowing()){
			popupWindow_praise.dismiss();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// The popup window is closed before the activity goes away.
		if (popupWindow_praise != null && popupWindow_praise.isShowing()) {
			popupWindow_praise.dismiss();
		}
		xwebchromeclient = null;
		webseting = null;
		if (webView != null) {
			// Loads a blank page before destroy so the article's content is dropped, then clears
			// the field so later code sees null.
			webView.loadUrl("about:blank");
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 分享
	 */
	private void showShare() {
		// The SDK is initialized on each call; the share sheet gets fixed title, text, image path
		// and site values, then opens over this activity.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl标题链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我是分享文本");
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");
		// url分享链接
		oks.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");
		// 启动分享GUI
		oks.show(this);
	}
}
