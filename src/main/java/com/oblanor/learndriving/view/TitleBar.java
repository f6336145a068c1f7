/*
 * Static helper that sets up an activity's title_bar: it shows the title text, darkens the back
 * view slightly while pressed, finishes the activity on click, and returns the title TextView for
 * the caller to keep.
 */
package com.oblanor.learndriving.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;

/**
 * 页面顶部的标题栏（布局里的 title_bar）：显示标题和返回键，返回键按下时变暗，点击关闭页面。
 */
public class TitleBar {

	/** 显示标题，返回标题 TextView。 */
	public static TextView show(final Activity activity, String title) {
		RelativeLayout titleBar = (RelativeLayout) activity.findViewById(R.id.title_bar);
		TextView tvTitle = (TextView) titleBar.findViewById(R.id.title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(title);
		View back = titleBar.findViewById(R.id.title_back);
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.argb(25, 0, 0, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				// Returning false leaves the touch unconsumed, so the view still handles the tap
				// and the click listener below runs.
				return false;
			}
		});
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		return tvTitle;
	}
}
