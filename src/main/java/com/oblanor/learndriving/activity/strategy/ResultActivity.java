/*
 * Shows a finished quiz's totals from the intent extras: the question counts and scores for all,
 * right and wrong answers. It then picks one of two rating messages from the share of points
 * scored. Result code 101 is set for the caller.
 */
package com.oblanor.learndriving.activity.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;

public class ResultActivity extends BaseActivity {

	private TextView tvAllCount, tvAllScore, tvRightCount, tvRightScore,
			tvWrongCount, tvWrongScore;
	private TextView tvLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_result);
		init();
		updateUI(getIntent());
		// The result code is set at creation, so any way of leaving this screen, including the
		// back key, returns 101 to a caller that used startActivityForResult.
		setResult(101);
	}

	private void init() {
		tvAllCount = (TextView) findViewById(R.id.tv_all_count);
		tvAllScore = (TextView) findViewById(R.id.tv_all_score);
		tvRightCount = (TextView) findViewById(R.id.tv_right_count);
		tvRightScore = (TextView) findViewById(R.id.tv_right_score);
		tvWrongCount = (TextView) findViewById(R.id.tv_wrong_count);
		tvWrongScore = (TextView) findViewById(R.id.tv_wrong_score);
		tvLevel = (TextView) findViewById(R.id.tv_level);
	}

	private void updateUI(Intent intent) {
		tvAllCount.setText(intent.getExtras().getInt("totalCount") + "");
		tvAllScore.setText(intent.getExtras().getInt("totalScore") + "");
		tvRightCount.setText(intent.getExtras().getInt("rightCount") + "");
		tvRightScore.setText(intent.getExtras().getInt("rightScore") + "");
		tvWrongCount.setText(intent.getExtras().getInt("wrongCount") + "");
		tvWrongScore.setText(intent.getExtras().getInt("wrongScore") + "");

		// The float cast avoids integer division; for example, 45/50 gives 0.9, which earns the
		// first message. With a totalScore of 0, a rightScore of 0 gives NaN and the second
		// message, while a positive rightScore gives Infinity and the first.
		if ((float) intent.getExtras().getInt("rightScore")
				/ intent.getExtras().getInt("totalScore") >= 0.9f) {
			tvLevel.setText("恭喜您获得示例车神称号");
		} else {
			tvLevel.setText("马路杀手就是你！");
		}
	}

}
