/*
 * Shows the fee and lets the student choose online or offline payment, with online selected at
 * start. The radio images follow the online flag through showChoice, and btn_pay acts on that
 * flag. Online payment calls BillingService with the order ID and price and handles the outcome in
 * its callback; offline payment opens OfflinePayActivity with the price.
 */
package com.oblanor.learndriving.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.billing.service.BillingService;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.view.TitleBar;

/**
 * 选择付款方式：extras "name"（学员）、"price"、"coachID"、"discount"、"orderid"。
 * 在线支付经支付服务付款，付款成功后学员进入学车阶段（25）并打开 PayOverActivity；
 * 没有付成功时订单仍未付款并提示。线下支付打开银行转账说明 OfflinePayActivity。
 */
public class PaymentsActivity extends BaseActivity implements View.OnClickListener {

	/** PayOverActivity 关闭时用它一并关闭本页。 */
	public static PaymentsActivity instance;

	private ImageView imgOnline;
	private ImageView imgOffline;
	private Button btnPay;
	/**
	 * true selects online payment; the two radio images are drawn only from this flag, in
	 * showChoice.
	 */
	private boolean online = true;
	private String name;
	private String price;
	private String coachID;
	private String orderid;
	private int discount;
	private LearnDrivingPreferences.UserPreference mUserPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.layout_select_payment);
		tv_title = TitleBar.show(this, "选择付款方式");

		name = getIntent().getStringExtra("name");
		price = getIntent().getStringExtra("price");
		coachID = getIntent().getStringExtra("coachID");
		orderid = getIntent().getStringExtra("orderid");
		// 0 when the extra is absent; only the value 1 shows the coupon line below, any other
		// value shows nothing.
		discount = getIntent().getIntExtra("discount", 0);
		mUserPreference = new LearnDrivingPreferences(getApplicationContext()).getUserPreference();

		((TextView) findViewById(R.id.tv_part_online_pay_title)).setText(name == null ? "" : name + " 的学车费用");
		((TextView) findViewById(R.id.tv_part_price)).setText(price);
		((TextView) findViewById(R.id.tv_part_price_prompt)).setText(discount == 1 ? "已使用优惠券：￥100" : "");
		imgOnline = (ImageView) findViewById(R.id.img_radio_alipay);
		imgOffline = (ImageView) findViewById(R.id.img_offline);
		findViewById(R.id.layout_alipay).setOnClickListener(this);
		findViewById(R.id.layout_bank_account).setOnClickListener(this);
		btnPay = (Button) findViewById(R.id.btn_pay);
		btnPay.setOnClickListener(this);
		// Draws the starting state, online selected, once the views are found.
		showChoice();
	}

	private void showChoice() {
		imgOnline.setImageResource(online ? R.drawable.learn_radio_on : R.drawable.learn_radio_off);
		imgOffline.setImageResource(online ? R.drawable.learn_radio_off : R.drawable.learn_radio_on);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_alipay:
			online = true;
			showChoice();
			break;
		case R.id.layout_bank_account:
			online = false;
			showChoice();
			break;
		case R.id.btn_pay:
			if (online) {
				payOnline();
			} else {
				Intent intent = new Intent(this, OfflinePayActivity.class);
				// The offline page receives the price under the key coachPrice.
				intent.putExtra("coachPrice", price);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void payOnline() {
		// Blocks a second tap while a payment is pending; the callback makes the button clickable
		// again on both outcomes.
		btnPay.setClickable(false);
		// The order description sent to the service includes the coach ID.
		new BillingService(this).pay(orderid, "学车费用（教练" + coachID + "）", price, new BillingService.PayCallback() {
			@Override
			public void onResult(boolean paid, String message) {
				btnPay.setClickable(true);
				if (paid) {
					// The state is stored before PayOverActivity opens.
					mUserPreference.setState(25);
					startActivity(new Intent(PaymentsActivity.this, PayOverActivity.class));
				} else {
					// The service's message is shown with a note that the order is still unpaid;
					// the button is clickable again, so the user can retry.
					Toast.makeText(getApplicationContext(), message + "，订单仍未付款", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
