/*
 * Final step of a password change: the new password is entered twice, checked locally, and posted
 * with the user ID and an MD5 digest of the saved password as the old one. The saved "pass" entry
 * is overwritten with the new plain text only after the server accepts. A failed request therefore
 * leaves the stored password as it was. RESULT_OK is then returned to the caller.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oblanor.learndriving.view.TitleBar;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码：新密码输入两次 → the server changes it (with the current password, checked on the
 * previous screen, as proof) and the saved "pass" follows.
 */
public class UpdatePassVerifyActivity extends BasePersonalActivity implements View.OnClickListener {

	private EditText edtPass, edtPassAgain;
	private Button btnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_update_pass_verify);
		TitleBar.show(this, "修改密码");
		edtPass = (EditText) findViewById(R.id.edt_pass);
		edtPassAgain = (EditText) findViewById(R.id.edt_pass_again);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			if (checkParm()) {
				updatePass(edtPass.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure; both fields are trimmed before comparing,
	 * so "abc123 " and "abc123" match.
	 */
	private boolean checkParm() {
		String pass = edtPass.getText().toString().trim();
		if (pass.equals("")) {
			showToast("密码不能为空！");
		} else if (pass.length() < 6) {
			showToast("密码不能少于6位");
		} else if (!pass.equals(edtPassAgain.getText().toString().trim())) {
			showToast("两次输入的密码不一致");
		} else {
			return true;
		}
		return false;
	}

	private void updatePass(final String pass) {
		final SharedPreferences preference = SharedPreferencesFactory.getSharedPreferences(this);
		Map<String, String> params = new MyHashMap();
		params.put("sp.UserID", new LearnDrivingPreferences(getApplicationContext()).getUserPreference().getID());
		// The old password is not typed on this screen: it comes from the saved "pass" value and
		// is digested with Util.MD5, while the new one is sent as entered.
		params.put("sp.OldPassword", Util.MD5(preference.getString("pass", "")));
		params.put("sp.Password", pass);
		send(Config.UPDATE_PASS, params, "post", new ServerCallBack("密码修改失败") {

			@Override
			protected void onSuccess(JSONObject jsonObject) {
				preference.edit().putString("pass", pass).commit();
				showToast("密码修改成功");
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
