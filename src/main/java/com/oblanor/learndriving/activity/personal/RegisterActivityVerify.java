/*
 * Second registration step. On opening, it requests a code for the mobile number; it then checks
 * the code and password fields and posts mobile, password and code to register. Subclasses reuse
 * the whole flow by overriding layoutId, titleText, codeType and submit. The resend button's
 * 60-second countdown starts only after a code request succeeds, and onFailed re-enables the
 * button at once. On success the server's user data is stored, the profile step is started with
 * the type passed on, and RESULT_OK is set for the caller.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblanor.learndriving.view.TitleBar;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.https.MyHashMap;

import java.util.Map;

import org.json.JSONObject;

/**
 * 注册第二步：验证码和密码. The server sends a code to the mobile (extra "mobile"); with the code
 * and a password it creates the user, who is then stored as at login, and the profile step
 * (RegisterOverActivity) follows with the extra "type" passed on.
 */
public class RegisterActivityVerify extends BasePersonalActivity implements View.OnClickListener {

	private TextView tvPhone;
	/**
	 * These are protected, unlike the other views, so that an overriding submit can read them
	 * together with mobile.
	 */
	protected EditText edtVerify, edtPass;
	private Button btnResend, btnNext;
	protected String mobile;
	private String type;
	/**
	 * Held so onDestroy can cancel it; it stays null until a code request has succeeded.
	 */
	private CountDownTimer countDownTimer;

	/** The layout, the title and the code's purpose ("1" registering); FindPassVerifyActivity differs in these and in {@link #submit()}. */
	protected int layoutId() {
		return R.layout.layout_register_verify;
	}

	protected String titleText() {
		return "注册账号";
	}

	protected String codeType() {
		return "1";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		mobile = getIntent().getStringExtra("mobile");
		type = getIntent().getStringExtra("type");

		TitleBar.show(this, titleText());

		tvPhone = (TextView) findViewById(R.id.tv_phone);
		tvPhone.setText("验证码将发送至 " + mobile);
		edtVerify = (EditText) findViewById(R.id.edt_verify);
		edtPass = (EditText) findViewById(R.id.edt_pass);
		btnResend = (Button) findViewById(R.id.btn_resend_verify);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnResend.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		// The first code is requested as soon as the screen opens, so the resend button starts out
		// disabled.
		sendVerifyCode();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_resend_verify:
			sendVerifyCode();
			break;
		case R.id.btn_next:
			if (checkParm()) {
				submit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码 (type "1" registering, "2" a password reset); the button waits 60 s before the next code.
	 */
	private void sendVerifyCode() {
		// Disabled before the request so repeated taps cannot ask for several codes; it comes back
		// through onFailed or the timer's onFinish.
		btnResend.setEnabled(false);
		Map<String, String> params = new MyHashMap();
		params.put("sp.Mobile", mobile);
		params.put("sp.Type", codeType());
		send(Config.GET_VERIFY_CODE, params, "get", new ServerCallBack("验证码发送失败") {

			@Override
			protected void onSuccess(JSONObject jsonObject) {
				showToast("验证码已发送");
				startCountDown();
			}

			@Override
			protected void onFailed() {
				btnResend.setEnabled(true);
			}
		});
	}

	private void startCountDown() {
		// Counts 60000 ms in 1000 ms steps; each tick shows the remaining milliseconds divided by
		// 1000, e.g. 42500 ms left shows "42秒后重发".
		countDownTimer = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				btnResend.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				btnResend.setText("重新获取");
				btnResend.setEnabled(true);
			}
		}.start();
	}

	/**
	 * 验证码不能为空，密码至少6位
	 */
	private boolean checkParm() {
		// Checks run in order, so only the first problem is shown; the password is trimmed, so
		// spaces don't count toward its six characters.
		if (edtVerify.getText().toString().trim().equals("")) {
			showToast("验证码不能为空");
		} else if (edtPass.getText().toString().trim().length() < 6) {
			showToast("密码不能少于6位");
		} else {
			return true;
		}
		return false;
	}

	/** 注册 */
	protected void submit() {
		final String pass = edtPass.getText().toString().trim();
		Map<String, String> params = new MyHashMap();
		params.put("ur.UserName", mobile);
		params.put("ur.Password", pass);
		params.put("ur.VerifyCode", edtVerify.getText().toString().trim());
		send(Config.USER_REGISTER, params, "post", new ServerCallBack("注册失败") {

			@Override
			protected void onSuccess(JSONObject jsonObject) throws Exception {
				// getJSONObject throws when "data" is missing, and onSuccess declares the
				// exception rather than handling it.
				UserEntity userEntity = saveLoginedUser(jsonObject.getJSONObject("data"), mobile, pass);
				Intent intent = new Intent(RegisterActivityVerify.this, RegisterOverActivity.class);
				intent.putExtra("mUserEntity", userEntity);
				intent.putExtra("type", type);
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from writing to the button after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
