/*
 * Shows a confirmation dialog from the version_yes_or_no_dialog layout, with a title, a body text
 * and two buttons. Both texts come from the constructor and are written by init during onCreate.
 * The confirm button runs the caller's listener. The other button runs the second listener, or
 * dismisses the dialog when none is given. Touching outside the window does not close it.
 */
package com.oblanor.learndriving.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblanor.learndriving.R;

public class Version_YesOrNo_Dialog extends Dialog {
	private Context context;
	private Button btn_yes, btn_no;
	private TextView tv_title, tv_body;
	private View.OnClickListener onClickListener, QuXiaoonClickListener;
	private String title, body;

	public Version_YesOrNo_Dialog(Context context, int theme, View.OnClickListener onClickListener,
						  View.OnClickListener QuXiaoonClickListener, String title, String body) {
		super(context, theme);
		this.context = context;
		this.onClickListener = onClickListener;
		this.QuXiaoonClickListener = QuXiaoonClickListener;
		this.title = title;
		this.body = body;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.version_yes_or_no_dialog);

		btn_yes = (Button) findViewById(R.id.btn_exit_yes);
		btn_no = (Button) findViewById(R.id.btn_exit_no);
		btn_yes.setOnClickListener(onClickListener);
		// When no second listener is supplied, btn_no dismisses the dialog instead.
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
		tv_body = (TextView) findViewById(R.id.tv_body);
		setCanceledOnTouchOutside(false);
		// init writes to both tv_title and tv_body, so it must follow the lookups above.
		init();
	}

	/**
	 * Before onCreate, tv_body is null and this call does nothing. It also leaves the body field
	 * untouched, so a later onCreate still shows the constructor's text.
	 */
	public void setBody(String body) {
		if (tv_body != null) {
			tv_body.setText(body);
		}

	}

	/**
	 * 初始化
	 */
	public void init() {
		tv_title.setText(title);
		tv_body.setText(body);
	}
}
