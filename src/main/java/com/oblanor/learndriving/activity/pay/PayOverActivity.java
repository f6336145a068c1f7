/*
 * Confirmation screen shown after a successful payment. The start button passes 1 to
 * LearningActivity.changeIndexs and closes the screen, and the back button only closes it.
 * Whenever this activity is destroyed it also finishes PaymentsActivity.instance, so the payment
 * screen does not remain behind it.
 */
package com.oblanor.learndriving.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.db.LearnDrivingPreferences;

public class PayOverActivity extends BaseActivity implements View.OnClickListener { 
	private TextView tvTitlebarTitle;
	private RelativeLayout titleBarLayout;
	private RelativeLayout btnBack;
	private Button btnStart;
	private TextView tvPayOverPrompt;

	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.PayPreference mPayPreference;
	private LearnDrivingPreferences.UserPreference mUserPayPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay_over);
		// init must run first because it assigns tvPayOverPrompt, which is used two lines below.
		init();
		getIntent();
		tvPayOverPrompt.setText("付款成功！");
	}

	private void init() {
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText("付款成功");
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		// Gives the same pressed shade as other title bars; returning false keeps the click
		// handler working.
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

		btnStart = (Button) findViewById(R.id.btn_start);
		btnStart.setOnClickListener(this);
		tvPayOverPrompt = (TextView) findViewById(R.id.tv_pay_over_prompt);
		// Alpha 230 of 255 gives a nearly opaque black text.
		tvPayOverPrompt.setTextColor(Color.argb(230, 0, 0, 0));

		// Loads the pay and user preference sections through the application context.
		mLearnDrivingPreferences = new LearnDrivingPreferences(
				getApplicationContext());
		mPayPreference = mLearnDrivingPreferences.getPayPreference();
		mUserPayPreference = mLearnDrivingPreferences.getUserPreference();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			// Index 1 is set on LearningActivity before this screen closes.
			LearningActivity.changeIndexs(1);
			finish();
			break;
		case R.id.title_back: 
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts cls with payMethod stored under the key "paytMethod", so the receiving activity must
	 * read that exact spelling.
	 */
	private void startIntent(Class<?> cls, int payMethod) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("paytMethod", payMethod);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Depends on PaymentsActivity's static instance field being set, and runs for every exit
		// path, including back.
		PaymentsActivity.instance.finish();
	}
}
