package com.oblanor.learndriving.activity.personal;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;

import java.util.Map;

import org.json.JSONObject;

/**
 * 找回密码第二步：the server sends a code to the mobile (extra "mobile"); with the code and a new
 * password it resets the password. When the mobile is the saved account, "pass" follows.
 */
public class FindPassVerifyActivity extends RegisterActivityVerify {

	@Override
	protected int layoutId() {
		return R.layout.layout_find_pass_verify;
	}

	@Override
	protected String titleText() {
		return "找回密码";
	}

	@Override
	protected String codeType() {
		return "2";
	}

	/** 重置密码 */
	@Override
	protected void submit() {
		final String pass = edtPass.getText().toString().trim();
		Map<String, String> params = new MyHashMap();
		params.put("sp.Mobile", mobile);
		params.put("sp.VerifyCode", edtVerify.getText().toString().trim());
		params.put("sp.Password", pass);
		new MyVolley().sendRequest(Config.FIND_PASS, params, "post", this, new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						SharedPreferences preferences = SharedPreferencesFactory.getSharedPreferences(FindPassVerifyActivity.this);
						if (mobile.equals(preferences.getString("name", ""))) {
							preferences.edit().putString("pass", pass).commit();
						}
						Toast.makeText(getApplicationContext(), "密码重置成功，请用新密码登录", Toast.LENGTH_SHORT).show();
						setResult(RESULT_OK);
						finish();
					} else {
						String failMsg = "密码重置失败";
						if (!"".equals(jsonObject.optString("errorMsg", ""))) {
							failMsg = jsonObject.getString("errorMsg");
						}
						Toast.makeText(getApplicationContext(), failMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failCallBack(String result) {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}, false);
	}
}
