/*
 * Schedules toMain on a Handler in onCreate and cancels it in onDestroy, so the switch to the main
 * screen happens only while this screen is still alive.
 */
package com.oblanor.learndriving.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.util.Util;

/**
 * 欢迎页：shows its picture for two seconds, then opens the main screen (FooterMenu) and closes.
 */
public class WelcomeActivity extends BaseActivity {

	private ImageView img_welcome;
	/**
	 * Created while the activity is constructed on the main thread, so toMain runs on the UI
	 * thread.
	 */
	private Handler handler = new Handler();
	private Runnable toMain = new Runnable() {

		@Override
		public void run() {
			startActivity(new Intent(WelcomeActivity.this, FooterMenu.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);
		img_welcome = (ImageView) findViewById(R.id.img_welcome);
		img_welcome.setImageDrawable(Util.BDrawable(this, R.drawable.welcome));
		handler.postDelayed(toMain, 2000);
	}

	@Override
	protected void onDestroy() {
		// Without this, leaving early, for example with Back, would still open FooterMenu when the
		// delay ran out.
		handler.removeCallbacks(toMain);
		super.onDestroy();
	}
}
