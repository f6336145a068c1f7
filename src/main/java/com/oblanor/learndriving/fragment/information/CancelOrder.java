/*
 * Lets the user pick one reason for cancelling the order named in the "orderid" extra, either one
 * of five checkboxes or free text, and posts the cancellation after a confirmation dialog. The
 * field current carries the chosen reason between the checkbox listener, the text watcher and the
 * request builder. Checking a box or typing text clears the other choices, so at most one checkbox
 * stays checked. On confirmation, setSignUpInfo sends the order id, price, reason code and text.
 * On success it opens FooterMenu, stores user state 0 and closes this screen. Both the title-bar
 * back button and the hardware back key ask before discarding what was entered.
 */
package com.oblanor.learndriving.fragment.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.main.FooterMenu;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.YesOrNo_Dialog;
import com.oblanor.learndriving.dialog.YesOrNos_Dialog;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * Expects "orderid" and "price" string extras in its starting intent; both are sent unchanged with
 * the cancel request.
 */
public class CancelOrder extends BaseActivity {

	private Button btn_queren;
	private CheckBox cancel_check1;
	private CheckBox cancel_check2;
	private CheckBox cancel_check3;
	private CheckBox cancel_check4;
	private CheckBox cancel_check5;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	// 标题栏
	private RelativeLayout layoutTitleLayout, btnBack;
	private TextView tvTitle;
	/**
	 * Reason code sent as sp.ReasonID: 0 means nothing chosen, 1 to 5 the matching checkbox, and 6
	 * text typed into cancel_other.
	 */
	private int current = 0;
	private EditText cancel_other;
	/**
	 * Leave-confirmation dialog of type YesOrNos_Dialog, paired with DHClickListener; the
	 * cancel-confirmation dialog is the similarly named yesOrNos_Dialog field.
	 */
	private YesOrNos_Dialog yesOrNo_Dialog;
	private DHClickListener clickListener;
	private QRClickListener qrclickListener;
	private YesOrNo_Dialog yesOrNos_Dialog;
	private String orderid;
	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel);
		mLearnDrivingPreferences = new LearnDrivingPreferences(this);
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		orderid = this.getIntent().getStringExtra("orderid");
		price = this.getIntent().getStringExtra("price");

		layoutTitleLayout = (RelativeLayout) this.findViewById(R.id.title_bar);
		btnBack = (RelativeLayout) layoutTitleLayout
				.findViewById(R.id.title_back);
		
		// Darkens the back button while it is pressed with about 10% black (alpha 25 of 255) and
		// clears it on release. Returning false lets the click listener below still receive the
		// tap.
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

		btn_queren = (Button) this.findViewById(R.id.btn_queren);
		cancel_other = (EditText) this.findViewById(R.id.cancel_other);
		cancel_check1 = (CheckBox) this.findViewById(R.id.cancel_check1);
		cancel_check2 = (CheckBox) this.findViewById(R.id.cancel_check2);
		cancel_check3 = (CheckBox) this.findViewById(R.id.cancel_check3);
		cancel_check4 = (CheckBox) this.findViewById(R.id.cancel_check4);
		cancel_check5 = (CheckBox) this.findViewById(R.id.cancel_check5);

		// Each box gets its own listener instance, but they share one switch on the view id, so
		// adding a sixth box needs a new case there too.
		cancel_check1
				.setOnCheckedChangeListener(new MyOnChangedListener()); 
		cancel_check2
				.setOnCheckedChangeListener(new MyOnChangedListener()); 
		cancel_check3
				.setOnCheckedChangeListener(new MyOnChangedListener());
		cancel_check4
				.setOnCheckedChangeListener(new MyOnChangedListener());
		cancel_check5
				.setOnCheckedChangeListener(new MyOnChangedListener());

		btn_queren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh dialog is built on every tap; QRClickListener is handed to it, and
				// running its onClick is what sends the request.
				qrclickListener = new QRClickListener();
				yesOrNos_Dialog = new YesOrNo_Dialog(CancelOrder.this,
						R.style.MyDialog_backEnable2, qrclickListener, null,
						"您确定要取消订单？", Util.ToDBC("建议不要频繁的取消订单，以免影响教练对您的报价，系统将会记录您取消订单的次数"));
				yesOrNos_Dialog.show();
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListener = new DHClickListener();
				yesOrNo_Dialog = new YesOrNos_Dialog(CancelOrder.this,
						R.style.MyDialog_backEnable2, clickListener, null,
						"提示", Util.ToDBC("返回操作您填写的意见将不会保存，您确定此操作吗？"));
				yesOrNo_Dialog.show();
			}
		});

		tvTitle = (TextView) layoutTitleLayout.findViewById(R.id.title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("取消订单");
		
		cancel_other.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of characters just inserted, so a deletion keeps the current
				// reason and only clears the free-text reason once the field is empty.
				if (count==0) {
					if (s.length()==0 && current==6) {
						current=0;
					}
				}else {
					// Unchecking the boxes must come before setting current to 6. Unchecking the
					// selected box makes its listener reset current to 0. Example: box 3 is
					// checked and current is 3; typing "a" unchecks box 3, which sets current to
					// 0, and then current becomes 6.
					cancel_check1.setChecked(false);
					cancel_check2.setChecked(false);
					cancel_check3.setChecked(false);
					cancel_check4.setChecked(false);
					cancel_check5.setChecked(false);
					current=6;
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});


	}

	class MyOnChangedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// Checking a box sets current before unchecking the other four. When those boxes call
			// back with isChecked false, current no longer equals their number, so it is kept.
			// Example: current is 2 and box 4 is tapped; current becomes 4, and box 2's callback
			// leaves it at 4. Unchecking the box that is currently chosen returns current to 0.
			switch (buttonView.getId()) {
			case R.id.cancel_check1:

				if (isChecked) {
					current = 1;
					cancel_check1.setChecked(true);
					cancel_check2.setChecked(false);
					cancel_check3.setChecked(false);
					cancel_check4.setChecked(false);
					cancel_check5.setChecked(false);
				} else if (current == 1) {
					current = 0;
				}
				break;

			case R.id.cancel_check2:

				if (isChecked) {
					current = 2;
					cancel_check2.setChecked(true);
					cancel_check1.setChecked(false);
					cancel_check3.setChecked(false);
					cancel_check4.setChecked(false);
					cancel_check5.setChecked(false);
				} else if (current == 2) {
					current = 0;
				}
				break;
			case R.id.cancel_check3:

				if (isChecked) {
					current = 3;
					cancel_check3.setChecked(true);
					cancel_check1.setChecked(false);
					cancel_check2.setChecked(false);
					cancel_check4.setChecked(false);
					cancel_check5.setChecked(false);
				} else if (current == 3) {
					current = 0;
				}
				break;

			case R.id.cancel_check4:

				if (isChecked) {
					current = 4;
					cancel_check4.setChecked(true);
					cancel_check1.setChecked(false);
					cancel_check2.setChecked(false);
					cancel_check3.setChecked(false);
					cancel_check5.setChecked(false);
				} else if (current == 4) {
					current = 0;
				}
				break;
			case R.id.cancel_check5:

				if (isChecked) {
					current = 5;
					cancel_check5.setChecked(true);
					cancel_check1.setChecked(false);
					cancel_check2.setChecked(false);
					cancel_check3.setChecked(false);
					cancel_check4.setChecked(false);
				} else if (current == 5) {
					current = 0;
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Builds the cancel request from the current fields, so it must run after the user has chosen;
	 * confirming with nothing chosen sends reason 0.
	 */
	public void setSignUpInfo() {
		Map<String, String> params = new MyHashMap();
		params.put("sp.UserId", mUserPreference.getID());
		// String concatenation turns a missing extra into the text "null" rather than a null
		// value.
		params.put("sp.OrderID", orderid + "");
		params.put("sp.ReasonID", current + "");
		// The trimmed text is sent whatever reason code is chosen, so a checkbox reason can go out
		// together with leftover typed text.
		params.put("sp.Reason", cancel_other.getText().toString().trim());
		params.put("sp.Price", price + "");

		new MyVolley().sendRequest(Config.GET_CANCEL_ORDER, params, "post",
				this, new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String json, int cacheOrNew) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							// An "error" of 0 means success; any other value shows the server's
							// message.
							if (jsonObject.getInt("error") == 0) {
								Intent intent = new Intent(CancelOrder.this,
										FooterMenu.class);
								startActivity(intent);
								// The new screen is started before this one finishes, so the user
								// lands on FooterMenu rather than on the screen below this one.
								mUserPreference.setState(0);
								finish();

							} else {
								String failMsg = "";
								// If errorMsg is missing or empty, optString yields "" and the
								// generic load-failed text is shown instead.
								if ("".equals(jsonObject.optString("errorMsg",
										""))) {
									failMsg = "数据加载失败";
								} else {
									failMsg = jsonObject.getString("errorMsg");
								}
								// The duration 0 is Toast.LENGTH_SHORT.
								Toast.makeText(CancelOrder.this, failMsg, 0)
										.show();
							}
						} catch (Exception e) {
							// Reached when the body is not JSON or has no "error" key; the user
							// sees a network-failure message.
							e.printStackTrace();
							Toast.makeText(CancelOrder.this, "请求发送失败，请检查获取是否通畅",
									0).show();
						}

					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(CancelOrder.this, result, 0).show();
					}
				}, true);
	}

	/**
	 * Confirm action of the leave dialog: it finishes the activity, dropping the chosen reason and
	 * any typed text.
	 */
	class DHClickListener implements View.OnClickListener {

		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			finish();

		}

	}

	/**
	 * Confirm action of the cancel dialog: it hands off to setSignUpInfo, which reads the reason
	 * state at that moment.
	 */
	class QRClickListener implements View.OnClickListener {

		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			setSignUpInfo();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of the back key is intercepted, so auto-repeat does not stack
		// dialogs. Returning true consumes it so the activity is not closed by default; other keys
		// go to the superclass.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
			// 按下的如果是BACK，同时没有重复
			clickListener = new DHClickListener();
			yesOrNo_Dialog = new YesOrNos_Dialog(CancelOrder.this,
					R.style.MyDialog_backEnable2, clickListener, null, "提示",
					Util.ToDBC("返回操作您填写的原因将不会保存，您确定此操作吗？"));
			yesOrNo_Dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
