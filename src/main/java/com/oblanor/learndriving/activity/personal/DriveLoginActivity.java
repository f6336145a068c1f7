/*
 * Logs a user in with account and password. onCreate fills in the last saved account, onClick
 * checks the trimmed fields, and accountUserLogin posts them with the password hashed. The success
 * callback stores the user through saveLoginedUser, opens SignActivity when type is "1", and
 * finishes with RESULT_OK; the login button stays disabled while the request is pending. The
 * static xiaochu flag lets another screen make this one close when it comes back into view.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblanor.learndriving.view.TitleBar;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录：账号和密码 → USER_LOGIN. The user is stored as FooterMenu stores it, with the "name"/"pass"
 * preferences the silent login reads. Started with type "1" from the sign-up page, it goes on to
 * SignActivity; otherwise it returns to where it was started.
 */
public class DriveLoginActivity extends BasePersonalActivity implements View.OnClickListener {

	/** Set by RegisterOverActivity: the registration has logged the user in, so this screen closes itself. */
	public static boolean xiaochu = false;

	private EditText edtUserName, edtPass;
	private Button btnLogin;
	private TextView btnRegister, tvFindPass;
	/**
	 * The intent's "type" extra, forwarded to registration and checked after login; null when
	 * absent.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_drive_login);
		// Reset on each creation so a value left from an earlier run cannot close this screen at
		// once.
		xiaochu = false;
		type = getIntent().getStringExtra("type");

		TitleBar.show(this, "登录");

		edtUserName = (EditText) findViewById(R.id.edt_user_name);
		edtPass = (EditText) findViewById(R.id.edt_pass);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnRegister = (TextView) findViewById(R.id.btn_register);
		tvFindPass = (TextView) findViewById(R.id.tv_find_pass);
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		tvFindPass.setOnClickListener(this);

		// 上次登录的账号
		String name = SharedPreferencesFactory.getSharedPreferences(this).getString("name", "");
		edtUserName.setText(name);
		// Puts the cursor after the prefilled account.
		edtUserName.setSelection(edtUserName.getText().length());
	}

	@Override
	public void onResume() {
		super.onResume();
		// 注册完成后关闭登录页
		if (xiaochu) {
			xiaochu = false;
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			String name = edtUserName.getText().toString().trim();
			String pass = edtPass.getText().toString().trim();
			if (name.equals("")) {
				showToast("账号不能为空");
			} else if (pass.equals("")) {
				showToast("密码不能为空");
			} else {
				accountUserLogin(name, pass);
			}
			break;
		case R.id.btn_register: {
			Intent intent = new Intent(this, RegisterActivityPhone.class);
			// type is forwarded to registration unchanged.
			intent.putExtra("type", type);
			startActivity(intent);
		}
			break;
		case R.id.tv_find_pass:
			startActivity(new Intent(this, FindPassPhoneActivity.class));
			break;
		default:
			break;
		}
	}

	public void accountUserLogin(final String userName, final String passWord) {
		btnLogin.setEnabled(false);
		Map<String, String> params = new MyHashMap();
		params.put("ul.UserName", userName);
		// Only the MD5 hash of the password is sent; the plain password is passed on to
		// saveLoginedUser.
		params.put("ul.Password", Util.MD5(passWord));// 密码md5加密
		params.put("ul.RegisterType", "1");
		params.put("platform", "0");
		send(Config.USER_LOGIN, params, "post", new ServerCallBack("用户名或密码错误，请重试") {

			@Override
			protected void onSuccess(JSONObject jsonObject) throws Exception {
				// Re-enabled before saveLoginedUser runs, so the button is usable again even if
				// that call throws.
				btnLogin.setEnabled(true);
				saveLoginedUser(jsonObject.getJSONObject("data"), userName, passWord);
				showToast("登录成功");
				if ("1".equals(type)) {
					// 报名：继续填写报名信息
					Intent intent = new Intent();
					intent.setClassName(DriveLoginActivity.this, "com.oblanor.learndriving.activity.learning.SignActivity");
					startActivity(intent);
				}
				// Every successful login finishes this screen; with type "1", SignActivity has
				// already been started and opens as this screen closes.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			protected void onFailed() {
				btnLogin.setEnabled(true);
			}
		});
	}
}
