/*
 * Shows bank-transfer instructions together with the price handed over by the launching intent.
 * Tapping the phone row opens the dialer and the title-bar back button closes the screen; both
 * clicks go through one onClick switch on view id.
 */
package com.oblanor.learndriving.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragmentActivity;

public class OfflinePayActivity extends BaseFragmentActivity implements View.OnClickListener {
	private RelativeLayout titleBarLayout;
	private RelativeLayout btnBack;
	private TextView tvTitlebarTitle;

	private TextView tv_price;
	private TextView tv_prompt;

	private LinearLayout layout_offlink_phone;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_offline_pay);
		layout_offlink_phone = (LinearLayout) findViewById(R.id.layout_offlink_phone);
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText("银行转账说明");
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		// Darkens the back button while pressed and clears it on release; returning false lets the
		// click listener still receive the tap.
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
		layout_offlink_phone.setOnClickListener(this);
		// The launching intent must carry extras with a "coachPrice" string, which is shown after
		// a currency sign.
		mCoachPrice = this.getIntent().getExtras().getString("coachPrice");
		info = String.format(descStr);
		// Html.fromHtml turns descStr's font tags into coloured spans.
		tv_prompt.setText(Html.fromHtml(info));
		tv_price.setText("￥" + mCoachPrice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_offlink_phone:
			// ACTION_DIAL only pre-fills the dialer, so the user still has to place the call.
			Intent seeIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://400-000-0000"));
			startActivity(seeIntent);
			break;
		case R.id.title_back:
			this.finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Grey text surrounds a blue phone number that matches the one dialled in onClick.
	 */
	private String descStr = "<font color='#808080'>如果已完成银行转账，请及时拨打客服电话</font><font color='#1c779e'>  400-000-0000  </font><font color='#808080'>，以便我们及时核对您的到款信息</font>";
	String info = "";
	private String mCoachPrice; // 教练价格
}
