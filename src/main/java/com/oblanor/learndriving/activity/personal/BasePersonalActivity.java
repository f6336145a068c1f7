package com.oblanor.learndriving.activity.personal;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心页面的基类 (login, registration, passwords, nickname, sale, settings): the title bar with
 * its back button, the logged-in user stored one way, and the requests these screens send with the
 * answer read one way.
 */
public class BasePersonalActivity extends BaseActivity {

	/**
	 * 标题栏：shows the title; the back button darkens while pressed and closes the screen.
	 */
	protected void initTitleBar(String title) {
		RelativeLayout titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		TextView tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText(title);
		RelativeLayout btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		btnBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.argb(25, 0, 0, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				return false;
			}
		});
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 保存登录后的用户信息 (the login and the registration): the "name"/"pass" preferences (read by the
	 * silent login and the password screens), "userInfoJson", the user preference as FooterMenu fills
	 * it, the logged-in flag and sign-up step 1, and MyApplication.user.
	 */
	protected UserEntity saveLoginedUser(JSONObject data, String name, String pass) throws Exception {
		UserEntity userEntity = AnalyzeJson.getUserInfo(data);
		SharedPreferencesFactory.getSharedPreferences(this).edit().putString("name", name).putString("pass", pass)
				.putString("userInfoJson", data.toString()).commit();
		LearnDrivingPreferences preferences = new LearnDrivingPreferences(getApplicationContext());
		LearnDrivingPreferences.UserPreference userPreference = preferences.getUserPreference();
		userPreference.setID(userEntity.getID());
		userPreference.setSessionID(userEntity.getSessionID());
		userPreference.setName(userEntity.getName());
		userPreference.setnickName(userEntity.getNickName());
		userPreference.setImage(userEntity.getImage());
		Config.BASE_URL = userEntity.getServpath();
		if (userPreference.getState() != 15) {
			userPreference.setState(Integer.parseInt(userEntity.getState()));
		}
		if (Util.isMobileNO(userEntity.getName())) {
			userPreference.setPhone(userEntity.getName());
		}
		preferences.getLoginedPreference().setIsLogined(true);
		preferences.getSignUpStepPreference().setStep(1);
		// MyApplication.user, which the news screens and the personal centre read
		AnalyzeJson.UsersLogin(data);
		return userEntity;
	}

	/** 访问服务器 ("get" or "post"), without the cache. */
	protected void send(String url, Map<String, String> params, String method, ServerCallBack callBack) {
		new MyVolley().sendRequest(url, params, method, this, callBack, false);
	}

	protected void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 服务器返回：error 0 goes to onSuccess. Otherwise the server's errorMsg is shown (failMsg when it
	 * sends none), an answer that cannot be read (or an exception in onSuccess) shows "请求发送失败…",
	 * a failed request its reason; after each of these onFailed runs.
	 */
	protected abstract class ServerCallBack implements MyVolley.MyVolleyCallBack {

		private final String failMsg;

		protected ServerCallBack(String failMsg) {
			this.failMsg = failMsg;
		}

		protected abstract void onSuccess(JSONObject jsonObject) throws Exception;

		protected void onFailed() {
		}

		@Override
		public void successCallBack(String json, int cacheOrNew) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getInt("error") == 0) {
					onSuccess(jsonObject);
					return;
				}
				String msg = failMsg;
				if (!"".equals(jsonObject.optString("errorMsg", ""))) {
					msg = jsonObject.getString("errorMsg");
				}
				showToast(msg);
			} catch (Exception e) {
				e.printStackTrace();
				showToast("请求发送失败，请检查获取是否通畅");
			}
			onFailed();
		}

		@Override
		public void failCallBack(String result) {
			showToast(result);
			onFailed();
		}
	}
}
