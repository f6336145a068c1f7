/*
 * Drives the user's personal page: a header that switches between signed-in and signed-out views,
 * and rows that open the balance, settings, messages, sales application, FAQ, dialer and share
 * screens. onCreate binds the views, registers this activity as the click listener for every row
 * and sets fixed text colours. onResume re-reads the login flag and user preferences each time the
 * page returns to the front, so changes made on the login or detail screens appear. onClick routes
 * by view id, and the back key needs two presses within one second to stop the notification
 * service and exit the application.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.activity.strategy.RegisterStrategyActivity;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.Yes_Dialog;
import com.oblanor.learndriving.util.Util;
import com.oblanor.learndriving.util.notification.NotificationService;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout layoutHead;
	private RelativeLayout layoutSetting;
	private TextView tvClickPrompt;
	private TextView tvUserName;
	private TextView tvUserID;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.LoginedPreference mLoginedPreference;
	private RelativeLayout layout_other_money;
	private RelativeLayout layout_other_sale;
	private RelativeLayout layout_other_shares;
	private RelativeLayout layout_other_message;
	private RelativeLayout layout_other_comment;
	private RelativeLayout layout_other_call;
	private TextView tvTitle;
	private TextView tv_login_sale;
	private TextView tv_login_share;
	private TextView tv_login_comment;
	private TextView tv_login_setting;
	private TextView tv_login_call;
	private RelativeLayout layoutTitleLayout;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private TextView tv_login_phone;
	private AsyncImageView imgHead;
	private ImageView imgHeadUnlogined;
	/**
	 * Image cache handed to the header image view on every resume.
	 */
	private CacheCallback cacheCallback;

	/**
	 * Time in milliseconds of the last back press that showed the exit prompt; it is zero until
	 * the first press, so the first press always prompts.
	 */
	private long MEXITTIME = 0;

	private Yes_Dialog yes_Dialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		cacheCallback = new ImageCache();
		// Built on the application context; the user and login sub-preferences are fetched once
		// here and read again in onResume and onClick.
		mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
		mLoginedPreference = mLearnDrivingPreferences.getLoginedPreference();
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		layout_other_money = (RelativeLayout) findViewById(R.id.layout_other_money);
		layoutTitleLayout = (RelativeLayout) findViewById(R.id.title_bar);
		layout_other_call = (RelativeLayout) findViewById(R.id.layout_other_call);
		layout_other_shares = (RelativeLayout) findViewById(R.id.layout_other_shares);
		layout_other_message = (RelativeLayout) findViewById(R.id.layout_other_message);
		layout_other_sale = (RelativeLayout) findViewById(R.id.layout_other_sale);
		tvTitle = (TextView) layoutTitleLayout.findViewById(R.id.title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("我");
		layout_other_comment = (RelativeLayout) findViewById(R.id.layout_other_comment);
		layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
		layoutSetting = (RelativeLayout) findViewById(R.id.layout_other_setting);

		// All clickable rows share this activity as their listener, and onClick tells them apart
		// by view id.
		layout_other_shares.setOnClickListener(this);

		layoutHead.setOnClickListener(this);
		layout_other_call.setOnClickListener(this);
		layout_other_comment.setOnClickListener(this);
		layout_other_message.setOnClickListener(this);
		layoutSetting.setOnClickListener(this);
		layout_other_money.setOnClickListener(this);
		layout_other_sale.setOnClickListener(this);
		imgHead = (AsyncImageView) findViewById(R.id.img_head);
		imgHeadUnlogined = (ImageView) findViewById(R.id.img_head_unlogined);
		tvClickPrompt = (TextView) findViewById(R.id.tv_click_prompt);
		tv_login_sale = (TextView) findViewById(R.id.tv_login_sale);
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvUserID = (TextView) findViewById(R.id.tv_user_id);
		tv_login_share = (TextView) findViewById(R.id.tv_login_share);
		tv_login_comment = (TextView) findViewById(R.id.tv_login_comment);
		tv_login_setting = (TextView) findViewById(R.id.tv_login_setting);
		tv_login_call = (TextView) findViewById(R.id.tv_login_call);
		tv_login_phone = (TextView) findViewById(R.id.tv_login_phone);
		// An alpha of 230 out of 255 renders the row labels in nearly opaque black, while the 127
		// used below gives the phone and prompt texts about half opacity.
		tv_login_share.setTextColor(Color.argb(230, 0, 0, 0));
		tv_login_comment.setTextColor(Color.argb(230, 0, 0, 0));
		tv_login_setting.setTextColor(Color.argb(230, 0, 0, 0));
		tv_login_sale.setTextColor(Color.argb(230, 0, 0, 0));
		tv_login_call.setTextColor(Color.argb(230, 0, 0, 0));
		tv_login_phone.setTextColor(Color.argb(127, 0, 0, 0));
		tvClickPrompt.setTextColor(Color.argb(127, 0, 0, 0));
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.layout_head:
			// Signed-out users are sent to the login screen instead of their details.
			if (!isLogined()) {
				startIntent(DriveLoginActivity.class);
			} else {
				startIntent(UserDetailActivity.class);
			}
			break;
		// 我的余额
		case R.id.layout_other_money:

			// A state of at least 25 with a non-empty user ID opens the balance; for example,
			// state 30 opens it, state 10 with an ID set shows the notice dialog, and an empty ID
			// sends the user to log in.
			if (mUserPreference.getState() >= 25 && mUserPreference != null && !mUserPreference.getID().equals("")) {
				startIntent(MyMoneyActivity.class);
			} else if (mUserPreference.getID().equals("")) {
				startIntent(DriveLoginActivity.class);
			} else {

				yes_Dialog = new Yes_Dialog(this, R.style.MyDialog_backEnable2, null, "温馨提示", "您还未付款，暂时查看不到您的余额");

				yes_Dialog.show();

			}

			break;
		// 设置
		case R.id.layout_other_setting:
			startIntent(SettingActivity.class);
			break;
		// 消息
		case R.id.layout_other_message:

			startIntent(MessageActivity.class);
			break;

		// 申请销售
		case R.id.layout_other_sale:
		{
			// Opened directly, without the startIntent helper or any login check.
			Intent intent = new Intent(LoginActivity.this, SaleActivity.class);
			startActivity(intent);
		}

			break;

		// 分享给好友
		case R.id.layout_other_shares:
			showShare();
			break;

		// 常见问题
		case R.id.layout_other_comment: {
			Intent intent = new Intent(LoginActivity.this, RegisterStrategyActivity.class);
			// The strategy screen receives a PID of "18" and its title as extras.
			intent.putExtra("PID", "18");
			intent.putExtra("title", "常见问题");
			startActivity(intent);
		}
			break;

		// 客服电话
		case R.id.layout_other_call: {
			// ACTION_DIAL only opens the dialer with the number filled in; the user must place the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://400-0000-0000"));
			startActivity(intent);
		}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so the header reflects a login or logout done on another
		// screen.
		if (isLogined()) {
			tvClickPrompt.setVisibility(View.GONE);
			tvUserName.setVisibility(View.VISIBLE);
			// Concatenating with an empty string turns the nickname value into text.
			tvUserName.setText("" + mUserPreference.getnickName());
			tvUserID.setVisibility(View.VISIBLE);
			tvUserID.setText("登录账号：" + mUserPreference.getName());
			imgHead.setVisibility(View.VISIBLE);
			imgHead.setDefaultImageResource(R.drawable.head_male);
			imgHead.setCacheCallback(cacheCallback);
			// The image path is the configured image base URL followed by the user's stored image
			// name, with head_male as the default picture.
			imgHead.setPath(Config.IMAGE_URL + mUserPreference.getImage());
			// Only when a bitmap is already available at this point is it replaced by a copy whose
			// corners are rounded by 25; otherwise no rounding happens here.
			if (imgHead.getBitmap() != null) {
				BitmapDrawable bbb = new BitmapDrawable(Util.toRoundCorner(imgHead.getBitmap(), 25));
				imgHead.setImageDrawable(bbb);
			}
			imgHeadUnlogined.setVisibility(View.GONE);
		} else {
			tvClickPrompt.setVisibility(View.VISIBLE);
			tvUserName.setVisibility(View.GONE);
			tvUserID.setVisibility(View.GONE);

			imgHead.setVisibility(View.GONE);
			imgHeadUnlogined.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Launches the given screen with no extras.
	 */
	private void startIntent(final Class<?> cls) {
		Intent intent = new Intent(LoginActivity.this, cls);
		startActivity(intent);
	}

	private boolean isLogined() {
		// The flag comes straight from the stored preference, so each call reflects the latest
		// login or logout.
		return mLoginedPreference.getLogined();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only the first down event of a back press counts; held-key repeats and up events go to
		// the default handling.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
			// For example, the first press is far more than 1000 ms after zero, so it prompts and
			// records the time; a second press 600 ms later falls within the window and exits,
			// while one 1500 ms later prompts again.
			if ((System.currentTimeMillis() - MEXITTIME) > 1000) {
				Toast.makeText(LoginActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				MEXITTIME = System.currentTimeMillis();
			} else {
				Intent intent = new Intent(LoginActivity.this, NotificationService.class);
				// The notification service is stopped before the application exits.
				stopService(intent);
				MyApplication.exitSystem();
			}
			// Returning true consumes the press in both branches, so the default back handling
			// does not finish the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 分享
	 */
	private void showShare() {
		// The share library is initialised with this activity before the share panel is built and
		// shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("示例驾考");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.learndriving.example/traineePromotion");
		// text是分享文本
		oks.setText("示例驾考");
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://www.learndriving.example/share/img/sharelogo.png");
		// url
		oks.setUrl("http://www.learndriving.example/traineePromotion");
		// comment是我对这条分享的评论
		oks.setComment("http://www.learndriving.example/traineePromotion");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.learndriving.example/traineePromotion");

		// 启动分享GUI
		oks.show(LoginActivity.this);
	}

}
