/*
 * Shows a dialog built from the edittext_dialog layout, with a title, a text field and two buttons
 * wired to the caller's listeners. The constructor only stores the listeners and the title.
 * onCreate inflates the layout, looks up the views, attaches the listeners and fills the title
 * through init. The text field is published through the static tv_body so that code outside the
 * dialog, such as a button listener, can read it. onStart points tv_body at this instance's field
 * again, and onStop clears it only if it still points there.
 */
package com.oblanor.learndriving.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;

public class EditText_Dialog extends Dialog {
	private Context context;
	private Button btn_yes, btn_no;
	private TextView tv_title;
	private View.OnClickListener onClickListener, QuXiaoonClickListener;
	private String title;
	/**
	 * Static, so while shown it refers to the body field of the most recently shown instance
	 * of this dialog; it is cleared when that instance stops.
	 */
	public static EditText tv_body ;

	public EditText_Dialog(Context context, int theme, View.OnClickListener onClickListener,
						   View.OnClickListener QuXiaoonClickListener, String title) {
		super(context, theme);
		this.context = context;
		this.onClickListener = onClickListener;
		this.QuXiaoonClickListener = QuXiaoonClickListener;
		this.title = title;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.edittext_dialog);

		SharedPreferencesFactory.getSharedPreferences(context).getString("pass","");

		btn_yes = (Button) findViewById(R.id.btn_exit_yes);
		btn_no = (Button) findViewById(R.id.btn_exit_no);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_body = (EditText) findViewById(R.id.tv_body);
		// The confirm button gets onClickListener exactly as passed. btn_no falls back to a plain
		// dismiss when QuXiaoonClickListener is null.
		btn_yes.setOnClickListener(onClickListener);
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
		// init writes to tv_title, so it has to run after the findViewById calls above.
		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		tv_title.setText(title);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs each time the dialog starts, so whichever instance started most recently owns
		// the static reference.
		tv_body = (EditText) findViewById(R.id.tv_body);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This is an identity comparison. If another instance has taken over tv_body in the
		// meantime, stopping this one leaves that reference untouched.
		if (tv_body == findViewById(R.id.tv_body)) {
			tv_body = null;
		}
	}
}
