package com.oblanor.learndriving.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;

import java.util.Map;

import org.json.JSONObject;

/**
 * 注册第二步：验证码和密码. The server sends a code to the mobile (extra "mobile"); with the code
 * and a password it creates the user, who is then stored as at login, and the profile step
 * (RegisterOverActivity) follows with the extra "type" passed on.
 */
public class RegisterActivityVerify extends BaseActivity implements View.OnClickListener {

	private RelativeLayout titleBarLayout, btnBack;
	private TextView tvTitlebarTitle, tvPhone;
	protected EditText edtVerify, edtPass;
	private Button btnResend, btnNext;
	protected String mobile;
	private String type;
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

		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText(titleText());
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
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
		btnBack.setOnClickListener(this);

		tvPhone = (TextView) findViewById(R.id.tv_phone);
		tvPhone.setText("验证码将发送至 " + mobile);
		edtVerify = (EditText) findViewById(R.id.edt_verify);
		edtPass = (EditText) findViewById(R.id.edt_pass);
		btnResend = (Button) findViewById(R.id.btn_resend_verify);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnResend.setOnClickListener(this);
		btnNext.setOnClickListener(this);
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
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码 (type "1" registering, "2" a password reset); the button waits 60 s before the next code.
	 */
	private void sendVerifyCode() {
		btnResend.setEnabled(false);
		Map<String, String> params = new MyHashMap();
		params.put("sp.Mobile", mobile);
		params.put("sp.Type", codeType());
		new MyVolley().sendRequest(Config.GET_VERIFY_CODE, params, "get", this, new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
						startCountDown();
					} else {
						btnResend.setEnabled(true);
						String failMsg = "验证码发送失败";
						if (!"".equals(jsonObject.optString("errorMsg", ""))) {
							failMsg = jsonObject.getString("errorMsg");
						}
						Toast.makeText(getApplicationContext(), failMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					btnResend.setEnabled(true);
					Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failCallBack(String result) {
				btnResend.setEnabled(true);
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}, false);
	}

	private void startCountDown() {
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
		if (edtVerify.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else if (edtPass.getText().toString().trim().length() < 6) {
			Toast.makeText(getApplicationContext(), "密码不能少于6位", Toast.LENGTH_SHORT).show();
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
		new MyVolley().sendRequest(Config.USER_REGISTER, params, "post", this, new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						UserEntity userEntity = DriveLoginActivity.saveLoginedUser(RegisterActivityVerify.this,
								jsonObject.getJSONObject("data"), mobile, pass);
						Intent intent = new Intent(RegisterActivityVerify.this, RegisterOverActivity.class);
						intent.putExtra("mUserEntity", userEntity);
						intent.putExtra("type", type);
						startActivity(intent);
						setResult(RESULT_OK);
						finish();
					} else {
						String failMsg = "注册失败";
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

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
