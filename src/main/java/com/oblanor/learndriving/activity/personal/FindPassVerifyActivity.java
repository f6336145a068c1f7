package com.oblanor.learndriving.activity.personal;

import android.content.SharedPreferences;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyHashMap;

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
		send(Config.FIND_PASS, params, "post", new ServerCallBack("密码重置失败") {

			@Override
			protected void onSuccess(JSONObject jsonObject) {
				SharedPreferences preferences = SharedPreferencesFactory.getSharedPreferences(FindPassVerifyActivity.this);
				if (mobile.equals(preferences.getString("name", ""))) {
					preferences.edit().putString("pass", pass).commit();
				}
				showToast("密码重置成功，请用新密码登录");
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
