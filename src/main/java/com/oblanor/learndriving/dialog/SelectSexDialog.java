/*
 * Shows a two-button dialog from the select_sex_dialog layout, with a title and two radio buttons.
 * onCreate binds the caller's listeners to the buttons and sets the title through init. To read
 * the choice, the caller runs setSex, which converts the radio state into one of two fixed
 * strings, and then getSex.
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

public class SelectSexDialog extends Dialog {
	private Context context;
	private Button btn_yes, btn_no;
	private TextView tv_title, tv_body;
	private RadioButton rbtnMale, rbtnFemale;
	private View.OnClickListener onClickListener, QuXiaoonClickListener;
	private String title, sex;

	public SelectSexDialog(Context context, int theme, View.OnClickListener onClickListener,
						   View.OnClickListener QuXiaoonClickListener, String title) {
		super(context, theme);
		this.context = context;
		this.onClickListener = onClickListener;
		this.QuXiaoonClickListener = QuXiaoonClickListener;
		this.title = title;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_sex_dialog);

		btn_yes = (Button) findViewById(R.id.btn_exit_yes);
		btn_no = (Button) findViewById(R.id.btn_exit_no);
		btn_yes.setOnClickListener(onClickListener);
		// A null second listener makes btn_no dismiss the dialog instead.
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
		rbtnMale = (RadioButton) findViewById(R.id.rbtn_male);
		rbtnFemale = (RadioButton) findViewById(R.id.rbtn_female);

		// init needs tv_title, so it runs only after the view lookups.
		init();
	}

	public void setBody(String body) {
		if (tv_body != null) {
			tv_body.setText(body);
		}

	}

	/**
	 * The result depends only on rbtnMale. When it is unchecked, whether or not rbtnFemale is
	 * checked, the second string is stored.
	 */
	public void setSex() {
		if (rbtnMale.isChecked()) {
			sex = "男";
		} else {
			sex = "女";
		}
	}

	/**
	 * Returns null until setSex has been called. That call must follow onCreate, because the radio
	 * buttons are assigned there.
	 */
	public String getSex() {
		return sex;
	}


	/**
	 * 初始化
	 */
	public void init() {
		tv_title.setText(title);
	}
}
