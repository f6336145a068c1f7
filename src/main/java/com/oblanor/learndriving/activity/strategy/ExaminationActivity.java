/*
 * Shows the exam intro screen for the category passed in the launching intent: it reads PID and
 * title from the extras, sets the question-count label and the title bar, and wires two buttons.
 * The next button opens PracticesActivity with the same PID and title and closes this screen. The
 * back button only closes it.
 */
package com.oblanor.learndriving.activity.strategy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;

public class ExaminationActivity extends BaseActivity {
	private Button btn_nex;
	private String PID = "";
	private String title = "";
	private TextView tv_moni_sum;
	private RelativeLayout titleBarLayout;
	private TextView tvTitlebarTitle;
	private RelativeLayout btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examination);
		findviewS();
	}

	/**
	 * 初始化
	 */
	public void findviewS() {
		tv_moni_sum = (TextView) findViewById(R.id.tv_moni_sum);
		btn_nex = (Button) findViewById(R.id.btn_next);
		btn_nex.setOnClickListener(new MyOnclickListener());
		// The launching intent must carry extras holding PID and title, because getExtras() is
		// dereferenced directly; a missing PID would also fail at the equals call below.
		PID = getIntent().getExtras().getString("PID");
		title = getIntent().getExtras().getString("title");
		// Only the PID "27" gets the 100-question label; every other PID, including an empty one,
		// gets the 50-question label.
		if (PID.equals("27")) {
			tv_moni_sum.setText("100题");
		} else {
			tv_moni_sum.setText("50题");
		}
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText(title);
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		// Returning false leaves the event unconsumed, so the click listener set below still
		// fires; the listener only darkens the button with 25/255 black on press and clears it on
		// release.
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
		btnBack.setOnClickListener(new MyOnclickListener());
		btnBack.setVisibility(View.VISIBLE);
		
	}

	class MyOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_next:
				// finish() runs after the new screen is started, so pressing back from the
				// practice screen skips this intro page.
				startIntentWithPIDTitle(PracticesActivity.class, PID, title);
				finish();
				break;
			case R.id.title_back:
				finish();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * startIntent携带单个数据PID.title
	 * @param ClassName
	 * @param PID
	 * @param title
	 */
	private void startIntentWithPIDTitle(Class<?> ClassName,String PID,String title) {

		Intent intent=new Intent(ExaminationActivity.this, ClassName);
		intent.putExtra("PID",PID);
		intent.putExtra("title",title);
		startActivity(intent);

	}
}
