/*
 * Shows a two-button dialog from the select_license_dialog layout, with a title and two radio
 * buttons. onCreate attaches the caller's listeners and fills the title through init. The caller
 * reads the choice by calling setLicenseType, which turns the radio state into one of two fixed
 * strings, and then getLicenseType. Both calls must come after onCreate, because setLicenseType
 * reads rbtnC1, which is looked up there.
 */
package com.oblanor.learndriving.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblanor.learndriving.R;

public class LicenseTypeDialog extends Dialog {
	private Context context;
	private Button btn_yes, btn_no;
	private TextView tv_title, tv_body;
	private RadioButton rbtnC1, rbtnC2;
	private View.OnClickListener onClickListener, QuXiaoonClickListener;
	private String title, licenseType;

	public LicenseTypeDialog(Context context, int theme, View.OnClickListener onClickListener,
							 View.OnClickListener QuXiaoonClickListener, String title) {
		super(context, theme);
		this.context = context;
		this.onClickListener = onClickListener;
		this.QuXiaoonClickListener = QuXiaoonClickListener;
		this.title = title;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_license_dialog);

		btn_yes = (Button) findViewById(R.id.btn_exit_yes);
		btn_no = (Button) findViewById(R.id.btn_exit_no);
		btn_yes.setOnClickListener(onClickListener);
		// When no second listener is given, btn_no simply dismisses the dialog.
		if (QuXiaoonClickListener != null) {
			btn_no.setOnClickListener(QuXiaoonClickListener);
		} else {
			btn_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					/** 自动退出 */
					dismiss();
				}
			});
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		rbtnC1 = (RadioButton) findViewById(R.id.rbtn_c1);
		rbtnC2 = (RadioButton) findViewById(R.id.rbtn_c2);
		// init writes to tv_title, so it must follow the lookups above.
		init();
	}

	public void setBody(String body) {
		if (tv_body != null) {
			tv_body.setText(body);
		}

	}

	/**
	 * Only rbtnC1 is checked. Any other state, including neither button being checked, stores the
	 * second string.
	 */
	public void setLicenseType() {
		if (rbtnC1.isChecked()) {
			licenseType = "C1手动挡";
		} else {
			licenseType = "C2自动挡";
		}
	}

	/**
	 * Returns null until setLicenseType has run at least once.
	 */
	public String getLicenseType() {
		return licenseType;
	}

	/**
	 * 初始化
	 */
	public void init() {
		tv_title.setText(title);
	}
}
