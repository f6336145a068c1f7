/*
 * Collects a contact entry for a sales application and posts it with the user ID to the suggestion
 * action, with "申请销售：" ahead of the text; the screen closes only after the server accepts it.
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
 * 申请销售：the applicant's contact goes to the server through the feedback call (GIVESUGGEST),
 * marked as a sales application.
 */
public class SaleActivity extends BasePersonalActivity implements View.OnClickListener {

	private EditText edtSale;
	private Button btnSure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale);
		TitleBar.show(this, "申请销售");
		edtSale = (EditText) findViewById(R.id.edt_sale);
		btnSure = (Button) findViewById(R.id.btn_sure);
		btnSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// Blank or whitespace-only input stops here with a prompt; otherwise the trimmed text
			// is sent.
			if (edtSale.getText().toString().trim().equals("")) {
				showToast("请填写您的联系方式");
			} else {
				apply(edtSale.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	private void apply(String content) {
		Map<String, String> params = new MyHashMap();
		// The user ID is read from preferences at send time, so it is whatever the preference
		// holds at that moment, including the value that logout leaves behind.
		params.put("sp.UserID", new LearnDrivingPreferences(getApplicationContext()).getUserPreference().getID());
		params.put("sp.SuggestContent", "申请销售：" + content);
		send(Config.GIVESUGGEST, params, "post", new ServerCallBack("数据异常") {

			@Override
			protected void onSuccess(JSONObject jsonObject) {
				showToast("申请已提交，我们会尽快与您联系");
				finish();
			}
		});
	}
}
