package com.oblanor.learndriving.activity.personal;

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
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;

import java.util.Map;

import org.json.JSONObject;

/**
 * 修改昵称 (extra "nick": the current one). Saved on the server with UPDATE_PHONE reqType 3, which
 * carries the nickname together with the current avatar.
 */
public class NicknameActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout titleBarLayout, btnBack;
	private TextView tvTitlebarTitle;
	private EditText edtNickname;
	private Button btnSure;
	private LearnDrivingPreferences.UserPreference mUserPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_nickname);
		mUserPreference = new LearnDrivingPreferences(getApplicationContext()).getUserPreference();
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText("修改昵称");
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
		edtNickname = (EditText) findViewById(R.id.edt_nickname);
		String nick = getIntent().getStringExtra("nick");
		if (nick != null) {
			edtNickname.setText(nick);
			edtNickname.setSelection(edtNickname.getText().length());
		}
		btnSure = (Button) findViewById(R.id.btn_sure);
		btnSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			String nick = edtNickname.getText().toString().trim();
			if (nick.length() < 2) {
				Toast.makeText(getApplicationContext(), "昵称过短", Toast.LENGTH_SHORT).show();
			} else {
				updateNickname(nick);
			}
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void updateNickname(final String nick) {
		Map<String, String> params = new MyHashMap();
		params.put("ur.UserID", mUserPreference.getID());
		params.put("ur.SignName", "siga");
		params.put("ur.reqType", "3");
		params.put("ur.PhotoFile", mUserPreference.getImage());
		params.put("ur.NickName", nick);
		new MyVolley().sendRequest(Config.UPDATE_PHONE, params, "post", this, new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						mUserPreference.setnickName(nick);
						Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						String failMsg = "数据加载失败";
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
