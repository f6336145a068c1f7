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
 * 申请销售：the applicant's contact goes to the server through the feedback call (GIVESUGGEST),
 * marked as a sales application.
 */
public class SaleActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout titleBarLayout, btnBack;
	private TextView tvTitlebarTitle;
	private EditText edtSale;
	private Button btnSure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale);
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText("申请销售");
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
		edtSale = (EditText) findViewById(R.id.edt_sale);
		btnSure = (Button) findViewById(R.id.btn_sure);
		btnSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			if (edtSale.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "请填写您的联系方式", Toast.LENGTH_SHORT).show();
			} else {
				apply(edtSale.getText().toString().trim());
			}
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void apply(String content) {
		Map<String, String> params = new MyHashMap();
		params.put("sp.UserID", new LearnDrivingPreferences(getApplicationContext()).getUserPreference().getID());
		params.put("sp.SuggestContent", "申请销售：" + content);
		new MyVolley().sendRequest(Config.GIVESUGGEST, params, "post", this, new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						Toast.makeText(getApplicationContext(), "申请已提交，我们会尽快与您联系", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						String failMsg = "数据异常";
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
