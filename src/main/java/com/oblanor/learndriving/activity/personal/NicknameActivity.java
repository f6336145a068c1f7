/*
 * Lets the user change the nickname: the field starts with the nickname passed in, and a trimmed
 * value of two or more characters is posted to the user-update action. The request sends the
 * stored avatar along with the new name. Only after the server accepts does the local user
 * preference take the new nickname and the screen close.
 */
package com.oblanor.learndriving.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oblanor.learndriving.view.TitleBar;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.MyHashMap;

import java.util.Map;

import org.json.JSONObject;

/**
 * 修改昵称 (extra "nick": the current one). Saved on the server with UPDATE_PHONE reqType 3, which
 * carries the nickname together with the current avatar.
 */
public class NicknameActivity extends BasePersonalActivity implements View.OnClickListener {

	private EditText edtNickname;
	private Button btnSure;
	private LearnDrivingPreferences.UserPreference mUserPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_nickname);
		// The user preference is read once here and used twice: for the ID and avatar in the
		// request, and for storing the result.
		mUserPreference = new LearnDrivingPreferences(getApplicationContext()).getUserPreference();
		TitleBar.show(this, "修改昵称");
		edtNickname = (EditText) findViewById(R.id.edt_nickname);
		String nick = getIntent().getStringExtra("nick");
		if (nick != null) {
			edtNickname.setText(nick);
			// Puts the cursor after the existing text, so typing appends to it.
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
			// Length is counted after trimming, so "  a " counts as one character and is rejected.
			if (nick.length() < 2) {
				showToast("昵称过短");
			} else {
				updateNickname(nick);
			}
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
		send(Config.UPDATE_PHONE, params, "post", new ServerCallBack("数据加载失败") {

			@Override
			protected void onSuccess(JSONObject jsonObject) {
				mUserPreference.setnickName(nick);
				showToast("修改成功");
				finish();
			}
		});
	}
}
