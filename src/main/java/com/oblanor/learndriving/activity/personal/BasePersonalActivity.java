package com.oblanor.learndriving.activity.personal;

import android.widget.Toast;

import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.https.ToastCallBack;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心页面的基类 (login, registration, passwords, nickname, sale, settings): the logged-in user
 * stored one way, and the requests these screens send with the answer read one way.
 */
public class BasePersonalActivity extends BaseActivity {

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

	/** 服务器返回, read as ToastCallBack reads it; failMsg is shown when the server sends no errorMsg. */
	protected abstract class ServerCallBack extends ToastCallBack {

		protected ServerCallBack(String failMsg) {
			super(BasePersonalActivity.this, failMsg);
		}
	}
}
