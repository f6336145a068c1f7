package com.oblanor.learndriving.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;

/**
 * 页面顶部的标题栏（布局里的 title_bar）：显示标题和返回键，返回键关闭页面。
 */
public class TitleBar {

	/** 显示标题，返回标题 TextView。 */
	public static TextView show(final Activity activity, String title) {
		RelativeLayout titleBar = (RelativeLayout) activity.findViewById(R.id.title_bar);
		TextView tvTitle = (TextView) titleBar.findViewById(R.id.title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(title);
		View back = titleBar.findViewById(R.id.title_back);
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
