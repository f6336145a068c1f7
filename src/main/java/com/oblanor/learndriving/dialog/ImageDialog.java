/*
 * Builds a dialog from the dialog_car layout that is anchored to the bottom of the screen and
 * spans its full width. It has three clickable rows: two run the listeners supplied by the caller,
 * and the third dismisses the dialog. The constructor only stores the two listeners. onCreate sets
 * the window feature, content, gravity, padding and size, and then attaches the listeners to the
 * rows.
 */
package com.oblanor.learndriving.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.oblanor.learndriving.R;

public class ImageDialog extends Dialog{
	private Context context;
	private LinearLayout btn_paizhao, btn_xiangce, btn_quxiao;// 拍照，相册，取消
	private View.OnClickListener paizhaoonClickListener, xiangceonClickListener;
	private int sum = 0;

	public ImageDialog(Context context, int theme, View.OnClickListener paizhaoonClickListener, View.OnClickListener xiangceonClickListener) {
		super(context, theme);
		this.context = context;
		this.paizhaoonClickListener = paizhaoonClickListener;
		this.xiangceonClickListener = xiangceonClickListener;

	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView; Android throws if it is
		// requested after the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		window.getWindowManager().getDefaultDisplay();
		setContentView(R.layout.dialog_car);
		window.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams winLayoutParams = window.getAttributes();
		// The decor padding is in raw pixels: 12 on the left, right and bottom, and none on top,
		// so the content sits slightly in from the screen edges.
		window.getDecorView().setPadding(12, 0, 12, 12);
		// window宽度
		winLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		// window高度
		winLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Changes to the attributes object are applied to the window when it is passed back
		// through setAttributes.
		window.setAttributes(winLayoutParams);
		btn_xiangce = (LinearLayout) findViewById(R.id.dialog_xiangce);
		btn_paizhao = (LinearLayout) findViewById(R.id.dialog_paizhao);
		btn_quxiao = (LinearLayout) findViewById(R.id.dialog_quxiao);
		btn_paizhao.setOnClickListener(paizhaoonClickListener);
		btn_xiangce.setOnClickListener(xiangceonClickListener);
		// This third row is handled locally and only dismisses the dialog; it never reaches the
		// caller.
		btn_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
