/*
 * Hosts four child activities in a TabHost behind a custom footer of clickable layouts, and keeps
 * the footer's label colours and icons matched to the selected tab. On creation it sends two
 * asynchronous requests through MyVolley: one reads a server list into static Config fields, the
 * other posts the name and password saved in shared preferences and, on error code 0, copies the
 * returned user into the preference objects and may register the device. A static reference to the
 * live instance, and a Handler registered in HandlerMap, let other code reach this activity.
 * onResume starts NotificationService when the logged-in flag is set, and onDestroy stops it.
 */
package com.oblanor.learndriving.activity.main;

import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.activity.community.CommunityActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.personal.LoginActivity;
import com.oblanor.learndriving.activity.strategy.StrategyActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.HandlerMap;
import com.oblanor.learndriving.util.Util;
import com.oblanor.learndriving.util.notification.NotificationService;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the four footer layouts; onClick maps each layout id to a tab
 * tag and hands it to setTab.
 */
public class FooterMenu extends TabActivity implements View.OnClickListener {
	private TabHost mTabHost;
	/**
	 * Tags given to newTabSpec, setIndicator and setCurrentTabByTag; setTab compares against these
	 * same constants, and for a tag matching none of them it greys all four labels and changes no
	 * icon.
	 */
	public static final String TAB_STRATEGY = "STRATEGY_ACTIVITY";
	public static final String TAB_LEARN = "LEARN_ACT3IVITY";
	public static final String TAB_COMMUNITY = "COMMUNITY_ACTIVITY";
	public static final String TAB_MINE = "SETUP_ACTIVITY";
	private TextView tv_learning, tv_mine, tv_strategy, tv_community,
			tv_menu_serverid;
	private ImageView imgTabStrategy, imgTabLearn, imgTabCommunity, imgTabMine;
	/**
	 * Set at the end of onCreate and cleared in onDestroy only while it still points at this
	 * instance, so destroying an older FooterMenu does not wipe the reference held by a newer one.
	 */
	public static FooterMenu ref_activity;
	private Intent mIntent;
	private RelativeLayout tabcutTabStrategy, tabcutTabLearn,
			tabcutTabCommunity, tabcutTabMine;
	private UserEntity mUserEntity;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	/**
	 * Assigned in accountUserLogin, which onCreate calls before any resume; onResume still checks
	 * it for null before reading it.
	 */
	private LearnDrivingPreferences.LoginedPreference mLoginedPreference;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private LearnDrivingPreferences.SignUpStepPreference mSignUpStepPreference;

	private final String notificationSerivceAction = NotificationService.class
			.getName();


	public static final String USERUNGETSCORETAG = "userUnGetScoreTag";
	/**
	 * Built with the no-argument constructor while the activity is being constructed, so its
	 * messages run on that thread's looper; only what == 9999 has an effect, calling
	 * checkUserUnGetScore.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case 9999:
				checkUserUnGetScore();
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, and setContentView runs
		// further down in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mLearnDrivingPreferences = new LearnDrivingPreferences(
				getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		mSignUpStepPreference = mLearnDrivingPreferences
				.getSignUpStepPreference();

		// The server list request is asynchronous, so the Config URLs it sets are only updated
		// when its reply arrives, after the views below are built.
		getserverurl();
		// Registers the handler under USERUNGETSCORETAG so code holding that tag can post message
		// 9999 to this activity.
		HandlerMap.getHandlerMap().addHandler(handler,
				FooterMenu.USERUNGETSCORETAG);

		setContentView(R.layout.menu);
		findViewById();
		initView();
		// 获取保存的参数
		String username = SharedPreferencesFactory.getSharedPreferences(this)
				.getString("name", "");
		String password = SharedPreferencesFactory.getSharedPreferences(this)
				.getString("pass", "");

		// If no name or password was saved, both default to empty strings and the request is still
		// sent; "1" goes out as ul.RegisterType.
		accountUserLogin(username, password, "1");

		mIntent = getIntent();

		ref_activity = this;
	}

	/**
	 * Clears the stored id and phone, sets state and sign-up step to 0 and the logged-in flag to
	 * false; mLoginedPreference must already be set by accountUserLogin.
	 */
	private void resetLoginInfo() {
		mUserPreference.setID("");
		mUserPreference.setPhone("");
		mUserPreference.setState(0);
		mSignUpStepPreference.setStep(0);
		mLoginedPreference.setIsLogined(false);
	}

	private void findViewById() {
	}

	// 初始化布局
	private void initView() {
		tabcutTabStrategy = (RelativeLayout) findViewById(R.id.layout_tab_strategy);
		tabcutTabLearn = (RelativeLayout) findViewById(R.id.layout_tab_learning);
		tabcutTabCommunity = (RelativeLayout) findViewById(R.id.layout_tab_community);
		tabcutTabMine = (RelativeLayout) findViewById(R.id.layout_tab_mine);
		tabcutTabStrategy.setOnClickListener(this);
		tabcutTabLearn.setOnClickListener(this);
		tabcutTabCommunity.setOnClickListener(this);
		tabcutTabMine.setOnClickListener(this);
		tv_menu_serverid = (TextView) findViewById(R.id.tv_menu_serverid);
		tv_learning = (TextView) findViewById(R.id.tv_learning);
		tv_strategy = (TextView) findViewById(R.id.tv_strategy);
		tv_community = (TextView) findViewById(R.id.tv_community);
		// Shows the base URL next to the server label; when Config.url equals the single
		// hard-coded address, the label turns red.
		tv_menu_serverid.append(":" + Config.url);
		if (Config.url.equals("http://203.0.113.10:8080")) {
			tv_menu_serverid.setTextColor(Color.parseColor("#FF0000"));
		}
		tv_mine = (TextView) findViewById(R.id.tv_mine);
		imgTabStrategy = (ImageView) findViewById(R.id.img_strategy);
		imgTabLearn = (ImageView) findViewById(R.id.img_learning);
		imgTabCommunity = (ImageView) findViewById(R.id.img_community);
		imgTabMine = (ImageView) findViewById(R.id.img_mine);

		mTabHost = this.getTabHost();

		Intent intentLEARN = new Intent(this, LearningActivity.class);
		Intent intentSTRATEGY = new Intent(this, StrategyActivity.class);
		Intent intentCOMMUNITY = new Intent(this, CommunityActivity.class);
		Intent intentMINE = new Intent(this, LoginActivity.class);
		// Tabs are added in the order learning, strategy, community, mine; the indicator text is
		// only the tag, since the visible footer is the separate layouts wired above.
		mTabHost.addTab(mTabHost.newTabSpec(TAB_LEARN)
				.setIndicator(TAB_LEARN).setContent(intentLEARN));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_STRATEGY)
				.setIndicator(TAB_STRATEGY).setContent(intentSTRATEGY));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_COMMUNITY)
				.setIndicator(TAB_COMMUNITY).setContent(intentCOMMUNITY));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_MINE).setIndicator(TAB_MINE)
				.setContent(intentMINE));
		// Opens on the learning tab and colours only its label; the icons keep whatever the layout
		// gives them until setTab first runs.
		mTabHost.setCurrentTabByTag(TAB_LEARN);
		tv_learning.setTextColor(Color.parseColor("#1ca4df"));
	}

	/**
	 * Switches the host, resets all four labels to grey, then highlights the chosen label and sets
	 * each icon to its on or off drawable; for example TAB_COMMUNITY gives menu_community_on and
	 * the off drawable for the other three.
	 */
	public void setTab(String tag) {
		mTabHost.setCurrentTabByTag(tag);

		tv_learning.setTextColor(Color.parseColor("#717183"));
		tv_strategy.setTextColor(Color.parseColor("#717183"));
		tv_community.setTextColor(Color.parseColor("#717183"));
		tv_mine.setTextColor(Color.parseColor("#717183"));

		if (TAB_LEARN.equals(tag)) {
			tv_learning.setTextColor(Color.parseColor("#1ca4df"));
			imgTabLearn.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_learning_on));
			imgTabStrategy.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_strategy_off));
			imgTabCommunity.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_community_off));
			imgTabMine.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_mine_off));
		} else if (TAB_STRATEGY.equals(tag)) {
			tv_strategy.setTextColor(Color.parseColor("#1ca4df"));

			imgTabLearn.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_learning_off));
			imgTabStrategy.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_strategy_on));
			imgTabCommunity.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_community_off));
			imgTabMine.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_mine_off));
		} else if (TAB_COMMUNITY.equals(tag)) {
			tv_community.setTextColor(Color.parseColor("#1ca4df"));
			imgTabLearn.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_learning_off));
			imgTabStrategy.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_strategy_off));
			imgTabCommunity.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_community_on));
			imgTabMine.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_mine_off));
		} else if (TAB_MINE.equals(tag)) {
			tv_mine.setTextColor(Color.parseColor("#1ca4df"));
			imgTabLearn.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_learning_off));
			imgTabStrategy.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_strategy_off));
			imgTabCommunity.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_community_off));
			imgTabMine.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_mine_on));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		checkUserUnGetScore();
		// Starts the notification service only when the stored logged-in flag is true.
		if (mLoginedPreference != null && mLoginedPreference.getLogined()) {
			startNotificationService();
		}
	}
	
	/**
	 * Makes a fresh preferences wrapper and reads the logged-in preference before sending, so
	 * mLoginedPreference is set at once even though the reply arrives later; the password goes out
	 * hashed by Util.MD5 and platform is always "0".
	 */
	public void accountUserLogin(String account, String pwd,
			String loginTpye) {
		// 初始化

		mLearnDrivingPreferences = new LearnDrivingPreferences(
				getApplicationContext());
		mLoginedPreference = mLearnDrivingPreferences.getLoginedPreference();

		// 调用异步登录
		Map<String, String> params = new MyHashMap();
		params.put("ul.UserName", account);
		// 加密
		params.put("ul.Password", Util.MD5(pwd));
		params.put("ul.RegisterType", loginTpye);
		params.put("platform", "0");

		new MyVolley().sendRequest(Config.USER_LOGIN, params, "post",
				FooterMenu.this, new MyVolley.MyVolleyCallBack() {

					// 数据返回
					@Override
					public void successCallBack(String result, int newOrCache) {
						try {
							// 转换成json对象
							JSONObject jsonObject = new JSONObject(result);
							// getInt throws when "error" is missing or not a number, which drops
							// to the catch below and shows the failure toast.
							int error = jsonObject.getInt("error");
							// 判断返回结果
							if (error == 0) {
								JSONObject data = jsonObject.getJSONObject("data");
								mUserEntity = AnalyzeJson.getUserInfo(data);

								// A missing "regdev" gives -1, so only an explicit 0 leads to
								// device registration.
								int state = data.optInt("regdev", -1);

								// Must run before addDevices below, because the device token is
								// built from mUserPreference.getID(), which this call has just
								// replaced with the new user's id.
								saveLoginedUserInfo(mUserEntity);

								if (state == 0) {
									addDevices(Build.SERIAL
											+ "&"
											+ mUserPreference
													.getID());
								}

								// The logged-in flag and sign-up step are only written after the
								// user info is saved, so an exception while saving leaves both
								// unchanged.
								mLoginedPreference.setIsLogined(true);

								mSignUpStepPreference.setStep(1);

							} else {
								// On a non-zero error code the stored preferences are left
								// untouched.
								String loginError = "";
								String errorMsg = jsonObject.optString(
										"errorMsg", "");
								if (!"".equals(errorMsg)) {
									loginError = jsonObject
											.getString("errorMsg");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
						}
					}

					// 请求失败
					@Override
					public void failCallBack(String result) {

					}
				}, false);
	}
	
	/**
	 * Sends a GET with no parameters; for each entry in data.list, serType selects a Config field:
	 * 1 image, 2 video, 3 community, 4 strategy, 5 head image.
	 */
	public void getserverurl() {
		Map<String, String> params = new MyHashMap();
		new MyVolley().sendRequest(Config.GET_SERVER_LIST, params, "get",
				FooterMenu.this, new MyVolley.MyVolleyCallBack() {

					// 数据返回
					@Override
					public void successCallBack(String result, int newOrCache) {
						try {
							// 转换成json对象
							JSONObject jsonObject = new JSONObject(result);
							int error = jsonObject.getInt("error");
							// 判断返回结果
							if (error == 0) {
								JSONObject data = jsonObject.getJSONObject("data");
								JSONArray list= data.getJSONArray("list");
								for(int i = 0; i<list.length();i++ ){
									JSONObject address = list.getJSONObject(i);
									// A missing serType gives 0, which matches no case, so that
									// entry is skipped; a later entry with the same type
									// overwrites an earlier one, and a missing serAddress writes
									// an empty string.
									int serType = address.optInt("serType", 0);
									switch(serType){
									case 1 :
										Config.IMAGE_URL = address.optString("serAddress", "");
										break;
									case 2 :
										Config.VIDEO_URL = address.optString("serAddress", "");
										break;
									case 3 :
										Config.COMMUNITY_URL = address.optString("serAddress", "");
										break;
									case 4 :
										Config.STRATEGY_URL = address.optString("serAddress", "");
										break;
									case 5 :
										Config.Headimage_URL = address.optString("serAddress", "");
										break;
									}	
								}
							} else {
								String loginError = "";
								String errorMsg = jsonObject.optString(
										"errorMsg", "");
								if (!"".equals(errorMsg)) {
									loginError = jsonObject
											.getString("errorMsg");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
						}
					}

					// 请求失败
					@Override
					public void failCallBack(String result) {

					}
				}, false);
	}

	/**
	 * Runs from onResume and on message 9999; returns without action when MyApplication.user is
	 * null, and goes past the nested tests only when isHaveUnGetScoew is false and getUnGetScore
	 * is above zero.
	 */
	public void checkUserUnGetScore() {
		if (MyApplication.user != null) {
			if (!MyApplication.user.isHaveUnGetScoew()) {
				if (MyApplication.user.getUnGetScore() > 0) {

				}

			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_tab_learning:
			setTab(TAB_LEARN);
			break;
		case R.id.layout_tab_strategy:
			setTab(TAB_STRATEGY);
			break;
		case R.id.layout_tab_community:
			setTab(TAB_COMMUNITY);
			break;
		case R.id.layout_tab_mine:
			setTab(TAB_MINE);
			break;
		default:
			break;
		}
	}

	/**
	 * The class name is resolved against the given context's package, and the new screen opens
	 * with R.anim.activity_open and no exit animation for this one.
	 */
	public void startActivityFromBottom(Context context, String str) {
		Intent intentToAcitvity = new Intent();
		intentToAcitvity.setClassName(context, str);
		startActivity(intentToAcitvity);
		overridePendingTransition(R.anim.activity_open, 0);

	}

	/**
	 * Called on every qualifying resume; under Android's service rules a running service gets
	 * another start request instead of a second instance.
	 */
	private void startNotificationService() {
		Intent notificationIntent = new Intent(FooterMenu.this,
				NotificationService.class);
		startService(notificationIntent);
	}



	@Override
	public void onDestroy() {
		// Stops the service whether or not it was started, before the static reference is cleared.
		Intent stopIntent = new Intent(FooterMenu.this,
				NotificationService.class);
		stopService(stopIntent);
		if (ref_activity == this) {
			ref_activity = null;
		}
		super.onDestroy();
	}

	/**
	 * Compares each running service's full class name with className, for example
	 * NotificationService.class.getName(); only the first 30 entries returned by
	 * getRunningServices are examined.
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * 保存登录后的用户信息
	 * 
	 * @param userEntity
	 */
	private void saveLoginedUserInfo(UserEntity userEntity) {
		mUserPreference.setID(userEntity.getID());
		mUserPreference.setSessionID(userEntity.getSessionID());
		mUserPreference.setName(userEntity.getName());
		mUserPreference.setnickName(userEntity.getNickName());
		mUserPreference.setImage(userEntity.getImage());		
		// Replaces the shared base URL with the user's servpath, so later requests built from
		// Config.BASE_URL go to that address.
		Config.BASE_URL = userEntity.getServpath();

		// A stored state of 15 is never overwritten here; any other state is replaced by the
		// parsed server value, and a non-numeric value throws into accountUserLogin's catch,
		// showing the failure toast and leaving the logged-in flag unset.
		if (mUserPreference.getState() != 15) {
			mUserPreference.setState(Integer.parseInt(userEntity
					.getState()));
		}

		// The name is copied into the phone field only when Util.isMobileNO accepts it; otherwise
		// the previous phone value stays.
		if (Util.isMobileNO(userEntity.getName())) {
			mUserPreference.setPhone(userEntity.getName());
		}
	}

	/**
	 * Sends the user id, the device token as sp.IdenValue, device and user type 0, and the stored
	 * user name as the "token" parameter.
	 */
	public void addDevices(String Token) {
		Map<String, String> params = new MyHashMap();
		params.put("sp.UserID",
				mUserPreference.getID());
		params.put("sp.DeviceType", "0");
		params.put("sp.IdenValue", Token);
		params.put("sp.UserType", "0");
		params.put("token", mUserPreference.getName());
		new MyVolley().sendRequest(Config.OTHER_ADD_TOKEN, params, "get",
				FooterMenu.this, new MyVolley.MyVolleyCallBack() {

					// 数据返回
					@Override
					public void successCallBack(String result, int newOrCache) {
						try {
							// 转换成json对象
							JSONObject jsonObject = new JSONObject(result);
							int error = jsonObject.getInt("error");
							// 判断返回结果
							if (error == 0) {
							} else {
								String loginError = "";
								String errorMsg = jsonObject.optString(
										"errorMsg", "");
								// An error reply without errorMsg shows the fixed message instead,
								// so every non-zero error code produces a toast.
								if ("".equals(errorMsg)) {
									loginError = "添加手机标识失败";
								} else {
									loginError = jsonObject
											.getString("errorMsg");
								}
								Toast.makeText(getApplicationContext(),
										loginError, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
						}
					}

					// 请求失败
					@Override
					public void failCallBack(String result) {
						// Shows the failure text passed in by MyVolley as it is.
						Toast.makeText(getApplicationContext(), result,
								Toast.LENGTH_SHORT).show();
					}
				}, false);
	}
}
