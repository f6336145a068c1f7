/*
 * Collects a star rating and a comment for a coach at one training stage and posts them. Star taps
 * update starLevel and redraw all five stars and the rating text. The confirm button checks the
 * comment length, then sends coach ID, score, student ID, comment and session ID, and closes the
 * screen on success.
 */
package com.oblanor.learndriving.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.https.ToastCallBack;
import com.oblanor.learndriving.view.TitleBar;

import java.util.Map;

import org.json.JSONObject;

/**
 * 学车中途评价教练：extras "stuID"（学员）、"coachID"、"subject"（科目 1..5）；
 * 星级和评语提交到 GRADE_COACH。
 */
public class MiddleCommentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Looked up with the subject minus one, so subject 1 is the first entry and 5 the last.
	 */
	private static final String[] SUBJECTS = { "科目一", "科目二", "科目三", "科目四", "领证" };
	private final int[] starIds = { R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5 };
	/**
	 * Five stars are sent if the user never taps a star.
	 */
	private int starLevel = 5;
	private EditText edtComment;
	private TextView tvRate;
	private String stuID;
	private String coachID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_middle_comment);
		stuID = getIntent().getStringExtra("stuID");
		coachID = getIntent().getStringExtra("coachID");
		// Defaults to 1 when the extra is missing; the lookup below clamps it to 1..5, so 0 maps
		// to the first entry and 7 to the last.
		int subject = getIntent().getIntExtra("subject", 1);
		tv_title = TitleBar.show(this, "中途评价");
		((TextView) findViewById(R.id.tv_subject)).setText(
				"请评价教练在" + SUBJECTS[Math.max(1, Math.min(subject, 5)) - 1] + "阶段的教学");
		tvRate = (TextView) findViewById(R.id.tv_rate);
		edtComment = (EditText) findViewById(R.id.edt_comment);
		for (int id : starIds) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_sure) {
			String comment = edtComment.getText().toString().trim();
			// The trimmed comment needs at least 5 characters; 4 or fewer shows a toast and sends
			// nothing.
			if (comment.length() < 5) {
				Toast.makeText(getApplicationContext(), "评论内容过短", Toast.LENGTH_SHORT).show();
			} else {
				send(comment);
			}
			// Returns so a tap on the confirm button never reaches the star handling below.
			return;
		}
		// A view that is not a star leaves starLevel unchanged, and the redraw below still runs.
		for (int i = 0; i < starIds.length; i++) {
			if (v.getId() == starIds[i]) {
				starLevel = i + 1;
			}
		}
		// All five images are redrawn: image i is on when i < starLevel, so tapping the third star
		// lights stars one to three.
		for (int i = 0; i < starIds.length; i++) {
			((ImageView) findViewById(starIds[i])).setImageResource(i < starLevel ? R.drawable.star_on : R.drawable.star_off);
		}
		tvRate.setText(starLevel + "星");
	}

	private void send(String comment) {
		Map<String, String> maps = new MyHashMap();
		maps.put("sp.CoachID", coachID);
		maps.put("sp.Score", starLevel + "");
		maps.put("sp.UsersID", stuID);
		maps.put("sp.Input", comment);
		// The session ID is read from the stored user preference at send time.
		maps.put("sid", new LearnDrivingPreferences(getApplicationContext()).getUserPreference().getSessionID());
		new MyVolley().sendRequest(Config.GRADE_COACH, maps, "post", this, new ToastCallBack(this) {
			@Override
			protected void onSuccess(JSONObject jsonObject) {
				Toast.makeText(getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		}, false);
	}
}
