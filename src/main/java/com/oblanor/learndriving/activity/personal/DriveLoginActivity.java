package com.oblanor.learndriving.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录：账号和密码 → USER_LOGIN. The user is stored as FooterMenu stores it, with the "name"/"pass"
 * preferences the silent login reads. Started with type "1" from the sign-up page, it goes on to
 * SignActivity; otherwise it returns to where it was started.
 */
public class DriveLoginActivity extends BaseActivity implements View.OnClickListener {

	/** Set by RegisterOverActivity: the registration has logged the user in, so this screen closes itself. */
	public static boolean xiaochu = false;

	private RelativeLayout titleBarLayout, btnBack;
	private TextView tvTitlebarTitle;
	private EditText edtUserName, edtPass;
	private Button btnLogin;
	private TextView btnRegister, tvFindPass;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_drive_login);
		xiaochu = false;
		type = getIntent().getStringExtra("type");

		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText("登录");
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
				Toast.makeText(getApplicationContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
			} else if (pass.equals("")) {
				Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				accountUserLogin(name, pass);
			}
			break;
		case R.id.btn_register: {
			Intent intent = new Intent(this, RegisterActivityPhone.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}
			break;
		case R.id.tv_find_pass:
			startActivity(new Intent(this, FindPassPhoneActivity.class));
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void accountUserLogin(final String userName, final String passWord) {
		btnLogin.setEnabled(false);
		Map<String, String> params = new MyHashMap();
		params.put("ul.UserName", userName);
		params.put("ul.Password", Util.MD5(passWord));// 密码md5加密
		params.put("ul.RegisterType", "1");
		params.put("platform", "0");
		new MyVolley().sendRequest(Config.USER_LOGIN, params, "get", this, new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(String json, int cacheOrNew) {
				btnLogin.setEnabled(true);
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						saveLoginedUser(DriveLoginActivity.this, jsonObject.getJSONObject("data"), userName, passWord);
						Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
						if ("1".equals(type)) {
							// 报名：继续填写报名信息
							Intent intent = new Intent();
							intent.setClassName(DriveLoginActivity.this, "com.oblanor.learndriving.activity.learning.SignActivity");
							startActivity(intent);
						}
						setResult(RESULT_OK);
						finish();
					} else {
						String failMsg = "用户名或密码错误，请重试";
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
				btnLogin.setEnabled(true);
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}, false);
	}

	/**
	 * 保存登录后的用户信息: the "name"/"pass" preferences (read by the silent login and the password
	 * screens), "userInfoJson", the user preference as FooterMenu fills it, the logged-in flag and
	 * sign-up step 1, and MyApplication.user. Used by the login and by the registration.
	 */
	static UserEntity saveLoginedUser(Context context, JSONObject data, String name, String pass) throws Exception {
		UserEntity userEntity = AnalyzeJson.getUserInfo(data);
		SharedPreferencesFactory.getSharedPreferences(context).edit().putString("name", name).putString("pass", pass)
				.putString("userInfoJson", data.toString()).commit();
		LearnDrivingPreferences preferences = new LearnDrivingPreferences(context.getApplicationContext());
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
}
