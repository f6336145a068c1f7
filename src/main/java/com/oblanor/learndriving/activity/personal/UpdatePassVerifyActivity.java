package com.oblanor.learndriving.activity.personal;

import android.content.SharedPreferences;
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
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码：新密码输入两次 → the server changes it (with the current password, checked on the
 * previous screen, as proof) and the saved "pass" follows.
 */
public class UpdatePassVerifyActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout titleBarLayout, btnBack;
	private TextView tvTitlebarTitle;
	private EditText edtPass, edtPassAgain;
	private Button btnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_update_pass_verify);
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText("修改密码");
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
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	private boolean checkParm() {
		String pass = edtPass.getText().toString().trim();
		if (pass.equals("")) {
			Toast.makeText(getApplicationContext(), "密码不能为空！", Toast.LENGTH_SHORT).show();
		} else if (pass.length() < 6) {
			Toast.makeText(getApplicationContext(), "密码不能少于6位", Toast.LENGTH_SHORT).show();
		} else if (!pass.equals(edtPassAgain.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	private void updatePass(final String pass) {
		final SharedPreferences preference = SharedPreferencesFactory.getSharedPreferences(this);
		Map<String, String> params = new MyHashMap();
		params.put("sp.UserID", new LearnDrivingPreferences(getApplicationContext()).getUserPreference().getID());
		params.put("sp.OldPassword", Util.MD5(preference.getString("pass", "")));
		params.put("sp.Password", pass);
		new MyVolley().sendRequest(Config.UPDATE_PASS, params, "post", this, new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						preference.edit().putString("pass", pass).commit();
						Toast.makeText(getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
						setResult(RESULT_OK);
						finish();
					} else {
						String failMsg = "密码修改失败";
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
