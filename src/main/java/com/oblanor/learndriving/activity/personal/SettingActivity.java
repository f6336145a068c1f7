/*
 * Settings screen with rows for feedback, about, password change and logout. Login state is read
 * from the logined preference each time it is checked. The logout row's visibility is refreshed on
 * every resume, so it reflects a login made on another screen. Logout goes through a confirmation
 * dialog, then clears the stored user and login state, signals HandlerMap, stops the notification
 * service and closes the screen.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.view.TitleBar;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.YesOrNo_Dialog;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.util.HandlerMap;
import com.oblanor.learndriving.util.notification.NotificationService;

/**
 * 设置：意见反馈 (SuggestionActivity), 关于我们 (MyActivity), 修改密码 (UpdatePassPhoneActivity) and,
 * when logged in, 退出登录.
 */
public class SettingActivity extends BasePersonalActivity implements View.OnClickListener {

	private TextView tvVersion;
	private RelativeLayout layoutSuggestion, layoutAbout, layoutUpdatePass, layoutExit;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private YesOrNo_Dialog exitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
		TitleBar.show(this, "设置");
		layoutSuggestion = (RelativeLayout) findViewById(R.id.layout_suggestion);
		layoutAbout = (RelativeLayout) findViewById(R.id.layout_about);
		layoutUpdatePass = (RelativeLayout) findViewById(R.id.layout_update_pass);
		layoutExit = (RelativeLayout) findViewById(R.id.layout_exit);
		tvVersion = (TextView) findViewById(R.id.tv_setup_version);
		layoutSuggestion.setOnClickListener(this);
		layoutAbout.setOnClickListener(this);
		layoutUpdatePass.setOnClickListener(this);
		layoutExit.setOnClickListener(this);
		// If the package lookup fails, the version label keeps its layout text and the error is
		// only printed.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			tvVersion.setText("V" + info.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Done in onResume rather than onCreate, so the row reflects a login or logout made while
		// this screen was in the background.
		layoutExit.setVisibility(isLogined() ? View.VISIBLE : View.GONE);
	}

	private boolean isLogined() {
		return mLearnDrivingPreferences.getLoginedPreference().getLogined();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_suggestion:
			startActivity(new Intent(this, SuggestionActivity.class));
			break;
		case R.id.layout_about:
			startActivity(new Intent(this, MyActivity.class));
			break;
		case R.id.layout_update_pass:
			if (isLogined()) {
				Intent intent = new Intent(this, UpdatePassPhoneActivity.class);
				intent.putExtra("title", "修改密码");
				startActivity(intent);
			} else {
				startActivity(new Intent(this, DriveLoginActivity.class));
			}
			break;
		case R.id.layout_exit:
			// The dialog is built on first use and reused; its confirm listener dismisses it
			// before logging out.
			if (exitDialog == null) {
				exitDialog = new YesOrNo_Dialog(this, R.style.MyDialog_backEnable2, new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						exitDialog.dismiss();
						logout();
					}
				}, null, "提示", "确认退出登录吗？");
			}
			exitDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录: the reset of FooterMenu.resetLoginInfo and of PersonalActivity's exit; the saved
	 * password goes too, so the next start does not log the user in again.
	 */
	private void logout() {
		// Clears the ID, phone and state but not the nickname or avatar, resets the sign-up step
		// to 0 and marks the user as logged out.
		LearnDrivingPreferences.UserPreference userPreference = mLearnDrivingPreferences.getUserPreference();
		userPreference.setID("");
		userPreference.setPhone("");
		userPreference.setState(0);
		mLearnDrivingPreferences.getSignUpStepPreference().setStep(0);
		mLearnDrivingPreferences.getLoginedPreference().setIsLogined(false);
		// commit writes synchronously, so the saved user JSON and password are gone before the
		// steps below run.
		SharedPreferencesFactory.getSharedPreferences(this).edit().remove("userInfoJson").remove("pass").commit();
		if (MyApplication.user != null) {
			// The departing user's ID is kept in MyApplication.userId while the user object is
			// cleared.
			MyApplication.userId = MyApplication.user.getUsersID();
			MyApplication.user = null;
		}
		// Sent only after the preferences and MyApplication have been cleared.
		HandlerMap.getHandlerMap().sendMessage();
		if (PersonalActivity.mTencent != null) {
			PersonalActivity.mTencent.logout(this);
		}
		stopService(new Intent(this, NotificationService.class));
		showToast("已退出登录");
		finish();
	}
}
