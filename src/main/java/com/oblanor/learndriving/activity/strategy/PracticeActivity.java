/*
 * Runs a question drill: onCreate reads PID and title from the launching intent,
 * getPracticePaperList fills mPracticeEntities through the loader chosen by title, and updateUI
 * draws the question at currentSubject. onClick grades a one-answer question on its first row tap.
 * A multi-answer question collects ticks in dxAnswer until the submit button set up in updateUI
 * compares them with the parsed key. Navigation goes through changeToNextSubject and
 * changeToLastSubject, which cancel any pending auto-advance, re-register listeners and redraw; a
 * correct answer posts runnable to move on after one second. Score and count fields accumulate
 * over the session and are handed to ResultActivity from showResult.
 */
package com.oblanor.learndriving.activity.strategy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.dialog.PracticesDialog;
import com.oblanor.learndriving.sql.Fullscreen;
import com.oblanor.learndriving.sql.Practises;
import com.oblanor.learndriving.sql.QuestEntity;
import com.oblanor.learndriving.util.MyGifView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that is also the click and touch listener for its own views, so onClick and onTouch
 * dispatch on view id; every grading path reads and writes the shared fields below and needs
 * mPracticeEntities to hold a question at currentSubject.
 */
public class PracticeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	private RelativeLayout titleBarLayout;

	private TextView tvTitlebarTitle;
	private RelativeLayout btnBack;
	private TextView tvSubject;

	private ImageView tvTwoOptionsA, tvTwoOptionsB, tvFourOptionsA,
			tvFourOptionsB, tvFourOptionsC, tvFourOptionsD;
	private RelativeLayout layoutTwoOptions, layoutTwoOptionsLine1,
			layoutTwoOptionsLine2, layoutFourOptions, layoutFourOptionsLine1,
			layoutFourOptionsLine2, layoutFourOptionsLine3,
			layoutFourOptionsLine4;
	private TextView tvTwoOptionsADetail, tvTwoOptionsBDetail,
			tvFourOptionsADetail, tvFourOptionsBDetail, tvFourOptionsCDetail,
			tvFourOptionsDDetail;

	private RelativeLayout layoutAnswer;
	private TextView tvAnswer;
	/**
	 * Questions of the current session in display order; in sequential practice later batches are
	 * appended, in other modes each load replaces the contents.
	 */
	private List<Practises> mPracticeEntities = new ArrayList<Practises>();
	private HashMap<String, Practises> mPracticeMap = new HashMap<String, Practises>();
	/**
	 * Index of the question on screen; after a jump to the first answer-sheet entry it is briefly
	 * -1, which updateUI clamps back to 0.
	 */
	private int currentSubject = 0;
	private Button btnLast, btnNext, btnReferAnswer, btnSubmit;

	/**
	 * Point tallies: every graded answer adds the question's score to totalScore and the same
	 * amount to exactly one of rightScore or wrongScore, so totalScore stays their sum.
	 */
	private int totalScore = 0, rightScore = 0, wrongScore = 0;

	/**
	 * Answer counts kept the same way: totalCount grows once per graded answer, and
	 * totalRightCount plus totalWrongCount always equals it.
	 */
	private int totalCount = 0, totalRightCount = 0, totalWrongCount = 0;
	private final int FULL_SCORE = 100;

	private PracticesDialog mPracticesDialog;
	private Context mContext;

	/**
	 * Answer codes as strings, checked by checkMultiAnswer; cleared on every move between
	 * questions.
	 */
	private List<String> mMyAnswer = new ArrayList<String>();
	private String[] mMultiAnswer;
	private String url;
	private LinearLayout layout_practice_adesc, layout_title_moni_sum;
	private TextView tv_practice_adesc, tv_title_moni_sum, tv_subjectss,
			tv_answer_title;
	/**
	 * Shows option images that are not GIFs, decoded from assets; hidden on each forward move and
	 * when the question has no image.
	 */
	private AsyncImageView imgSubject; // 题目图片
	/**
	 * Plays option images whose value ends in gif, fed an asset stream by updateUI.
	 */
	private MyGifView img_gif;
	private String PID = "", title = "";
	private Button btn_submit;
	/**
	 * Indices of questions answered right (yeslist) and wrong (nolist), passed to the answer-sheet
	 * dialog. An index is appended on every graded answer, so a question graded again after going
	 * back to it appears again.
	 */
	private ArrayList<Integer> nolist, yeslist;
	/**
	 * Gate for the delayed auto-advance: runnable only moves on while it is true and clears it
	 * first, and updateUI sets it again, so each displayed question allows one automatic move.
	 */
	private boolean intent = true;
	/**
	 * Batch number passed to the sequential loader; 0 is the first batch, which replaces the list
	 * and is drawn, while higher values append without a redraw.
	 */
	private int Index = 0;
	private ScrollView scroll_practice;
	/**
	 * Question index at or past which the next sequential batch is fetched. It starts at 80 and
	 * grows by 100 per fetch, so fetches happen at 80, 180, 280 and so on.
	 */
	private int sum = 80;
	/**
	 * Correct option numbers of the current question, parsed from its ';'-separated key by
	 * updateUI; key "1;3" gives [1, 3].
	 */
	private ArrayList<Integer> Answer;
	/**
	 * Option numbers ticked so far on a multi-answer question, in tap order; updateUI recreates it
	 * empty for each question.
	 */
	private ArrayList<Integer> dxAnswer;
	/**
	 * Returns true for the same list, false if either is null or the sizes differ, and otherwise
	 * compares position by position, so order counts: [3, 1] does not match [1, 3], which is why
	 * the submit handler sorts both lists before comparing.
	 */
	public static boolean intequals(ArrayList a,ArrayList b){             
        if(a == b) return true;            
        if(a == null || b == null) return false;              
        final int length = a.size();              
        if(b.size() != length) return false;             
        for(int i = 0; i < length; i++) if(a.get(i) != b.get(i)) return false;             
        return true;
	}

	/**
	 * Per-option tick state for multi-answer questions, true meaning not ticked. Each tap flips
	 * one flag and adds or removes that option number in dxAnswer; updateUI resets all four to
	 * true.
	 */
	private boolean xz1 = true, xz2 = true, xz3 = true, xz4 = true;
	// 定义Handler
	Handler handler = new Handler();

	// 定义Runnable
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (intent){
				intent = false;
				changeToNextSubject();
			}
		}
	};

	/**
	 * Reads PID and title from the launching intent, which must carry both extras; title has to
	 * equal one of the literal titles tested in getPracticePaperList, or the default loader is
	 * used. init must run before the load, because the load calls updateUI, which writes to the
	 * views init finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_practice);
		mContext = getApplicationContext();

		PID = getIntent().getExtras().getString("PID");
		title = getIntent().getExtras().getString("title");
		init();
		getPracticePaperList(url);
		 
	}

	/**
	 * Looks up every view once and stores it in a field, and creates the empty yeslist and nolist.
	 * The rows and buttons get their listeners later from onclick, which getPracticePaperList
	 * calls.
	 */
	private void init() {
		yeslist = new ArrayList<Integer>();
		nolist = new ArrayList<Integer>();
		img_gif = (MyGifView) findViewById(R.id.img_gif);
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText(title);
		btnBack = (RelativeLayout) titleBarLayout
				.findViewById(R.id.title_back);
		// Darkens the back area with black at alpha 25 of 255 while pressed and clears it on
		// release; returning false lets the click still reach onClick, which finishes the
		// activity.
		btnBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					v.setBackgroundColor(Color.argb(25, 0, 0, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 恢复颜色

					v.setBackgroundColor(Color.argb(0, 0, 0, 0));

				}
				return false;
			}
		});
		tv_title_moni_sum = (TextView) titleBarLayout
				.findViewById(R.id.tv_title_moni_sum);
		scroll_practice = (ScrollView) findViewById(R.id.scroll_practice);
		layout_title_moni_sum = (LinearLayout) titleBarLayout
				.findViewById(R.id.layout_title_moni_sum);
		// The counter area in the title bar shows position over total and opens the answer-sheet
		// dialog when tapped.
		layout_title_moni_sum.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);

		tv_practice_adesc = (TextView) findViewById(R.id.tv_practice_adesc);
		tvSubject = (TextView) findViewById(R.id.tv_subject);
		tv_subjectss = (TextView) findViewById(R.id.tv_subjectss);
		imgSubject = (AsyncImageView) findViewById(R.id.img_subject);
		layoutTwoOptions = (RelativeLayout) findViewById(R.id.layout_two_options);
		layoutTwoOptionsLine1 = (RelativeLayout) findViewById(R.id.layout_two_options_line1);

		layoutTwoOptionsLine2 = (RelativeLayout) findViewById(R.id.layout_two_options_line2);
		layoutFourOptions = (RelativeLayout) findViewById(R.id.layout_four_options);
		layoutFourOptionsLine1 = (RelativeLayout) findViewById(R.id.layout_four_options_line1);
		layoutFourOptionsLine2 = (RelativeLayout) findViewById(R.id.layout_four_options_line2);
		layoutFourOptionsLine3 = (RelativeLayout) findViewById(R.id.layout_four_options_line3);
		layoutFourOptionsLine4 = (RelativeLayout) findViewById(R.id.layout_four_options_line4);
		layout_practice_adesc = (LinearLayout) findViewById(R.id.layout_practice_adesc);
		layoutAnswer = (RelativeLayout) findViewById(R.id.layout_answer);
		btnLast = (Button) findViewById(R.id.btn_last);
		btnNext = (Button) findViewById(R.id.btn_next);
		btn_submit = (Button) findViewById(R.id.btn_practice_submit);
		btnReferAnswer = (Button) findViewById(R.id.btn_refer_answer);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		tv_answer_title = (TextView) findViewById(R.id.tv_answer_title);

		tvTwoOptionsA = (ImageView) findViewById(R.id.tv_two_options_a);
		tvTwoOptionsB = (ImageView) findViewById(R.id.tv_two_options_b);
		tvFourOptionsA = (ImageView) findViewById(R.id.tv_four_options_a);
		tvFourOptionsB = (ImageView) findViewById(R.id.tv_four_options_b);
		tvFourOptionsC = (ImageView) findViewById(R.id.tv_four_options_c);
		tvFourOptionsD = (ImageView) findViewById(R.id.tv_four_options_d);

		tvTwoOptionsADetail = (TextView) findViewById(R.id.tv_two_options_a_detail);
		tvTwoOptionsBDetail = (TextView) findViewById(R.id.tv_two_options_b_detail);
		tvFourOptionsADetail = (TextView) findViewById(R.id.tv_four_options_a_detail);
		tvFourOptionsBDetail = (TextView) findViewById(R.id.tv_four_options_b_detail);
		tvFourOptionsCDetail = (TextView) findViewById(R.id.tv_four_options_c_detail);
		tvFourOptionsDDetail = (TextView) findViewById(R.id.tv_four_options_d_detail);
		tvAnswer = (TextView) findViewById(R.id.tv_answer);

	}

	/**
	 * Re-registers every tappable view. Answering a one-answer question clears its rows' listeners
	 * to block a second answer, so this runs on each load and navigation to make the rows
	 * answerable again.
	 */
	public void onclick() {
		btnLast.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnReferAnswer.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		layoutAnswer.setOnClickListener(this);

		layoutTwoOptionsLine1.setOnClickListener(this);
		layoutTwoOptionsLine2.setOnClickListener(this);

		layoutFourOptionsLine1.setOnClickListener(this);
		layoutFourOptionsLine2.setOnClickListener(this);
		layoutFourOptionsLine3.setOnClickListener(this);
		layoutFourOptionsLine4.setOnClickListener(this);
		layout_title_moni_sum.setOnClickListener(this);
	}

	/**
	 * A one-answer question takes one answer: none of its rows takes another tap.
	 */
	private void answered() {
		layoutTwoOptionsLine1.setOnClickListener(null);
		layoutTwoOptionsLine2.setOnClickListener(null);
		layoutFourOptionsLine1.setOnClickListener(null);
		layoutFourOptionsLine2.setOnClickListener(null);
		layoutFourOptionsLine3.setOnClickListener(null);
		layoutFourOptionsLine4.setOnClickListener(null);
	}

	/**
	 * Zeroes all six tallies together, so totalScore = rightScore + wrongScore and totalCount =
	 * totalRightCount + totalWrongCount still hold afterwards.
	 */
	private void resetScoreInfo() {
		totalScore = 0;
		wrongScore = 0;
		rightScore = 0;
		totalCount = 0;
		totalRightCount = 0;
		totalWrongCount = 0;
	}

	/**
	 * Single handler for navigation, option rows, the answer toggle and the overview dialog.
	 * Scores are added before the right/wrong check, so every accepted tap on a one-answer
	 * question counts toward totalScore and totalCount; a multi-answer question counts at its submit.
	 */
	@Override
	public void onClick(View view) {

		if (mPracticeEntities.get(currentSubject).getScore().equals("null")) {
			mPracticeEntities.get(currentSubject).setScore(2);
		}

		// For a one-answer question every letter badge and option text returns to its plain look
		// before the tap is handled, so only the mark set below stays visible.
		tvAnswer.setVisibility(View.VISIBLE);
		if (mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length == 1) {
			tvTwoOptionsA.setImageResource(R.drawable.examsel_a_w);
			tvTwoOptionsB.setImageResource(R.drawable.examsel_b_w);
			tvTwoOptionsADetail.setTextColor(getResources().getColor(
					R.color.black));
			tvTwoOptionsBDetail.setTextColor(getResources().getColor(
					R.color.black));

			tvFourOptionsA.setImageResource(R.drawable.examsel_a_w);
			tvFourOptionsB.setImageResource(R.drawable.examsel_b_w);
			tvFourOptionsC.setImageResource(R.drawable.examsel_c_w);
			tvFourOptionsD.setImageResource(R.drawable.examsel_d_w);

			tvFourOptionsADetail.setTextColor(getResources().getColor(
					R.color.black));
			tvFourOptionsBDetail.setTextColor(getResources().getColor(
					R.color.black));
			tvFourOptionsCDetail.setTextColor(getResources().getColor(
					R.color.black));
			tvFourOptionsDDetail.setTextColor(getResources().getColor(
					R.color.black));
		}
		
		switch (view.getId()) {
		case R.id.btn_next: // 下一题
			changeToNextSubject();
			break;
		case R.id.btn_submit: // 提交：显示成绩报告
			showResult(); // 显示成绩
			break;
		case R.id.layout_two_options_line1:
			// Clears the rows' listeners so the same question cannot be scored twice;
			// onclick() restores them on navigation.
			answered();
			// Worked tally: a question worth 2 answered wrongly adds 2 to totalScore and
			// wrongScore and 1 to totalCount and totalWrongCount; answered rightly, the 2 goes to
			// rightScore instead.
			totalScore = totalScore
					+ mPracticeEntities.get(currentSubject).getScore();
			totalCount++;
			// Row 1 stands for answer code "1"; the whole key string is compared, so only the key
			// "1" counts as right here.
			if (!"1".equals(mPracticeEntities.get(currentSubject)
					.getTestAnswer())) {
				layoutTwoOptionsLine1.setClickable(true);
				wrongScore = wrongScore
						+ mPracticeEntities.get(currentSubject).getScore();
				totalWrongCount++;
				tv_answer_title.setText("您答错了！正确答案是：");
				tvAnswer.setVisibility(View.VISIBLE);
				tvTwoOptionsA.setImageResource(R.drawable.moni_wrong);
				tv_answer_title
						.setTextColor(Color.parseColor("#f36b4e"));
				tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
				mPracticeEntities.get(currentSubject).setMyanswer(false);
				// The explanation panel opens only on a wrong answer; updateUI hides it again for
				// the next question.
				layout_practice_adesc.setVisibility(View.VISIBLE);
				nolist.add(currentSubject);

			} else {
				rightScore = rightScore
						+ mPracticeEntities.get(currentSubject).getScore();
				totalRightCount++;
				tv_answer_title.setText("恭喜您答对了");
				tvTwoOptionsA.setImageResource(R.drawable.moni_oks);
				tv_answer_title
						.setTextColor(Color.parseColor("#14c768"));
				tvAnswer.setTextColor(Color.parseColor("#14c768"));
				tvAnswer.setVisibility(View.GONE);
				img_gif.setVisibility(View.GONE);

				// A correct answer queues the move to the next question after 1000 ms; navigating
				// by hand removes it first.
				if (intent){
					handler.postDelayed(runnable, 1000);
				}
				mPracticeEntities.get(currentSubject).setMyanswer(true);
				yeslist.add(currentSubject);

			}
			// The answer panel opens after either outcome: it shows the letter after a wrong
			// answer, and after a right one only the congratulation line, since tvAnswer is hidden
			// then.
			layoutAnswer.setVisibility(View.VISIBLE);
			break;
		// Same flow as row 1, with answer code "2" and badge B.
		case R.id.layout_two_options_line2:
			answered();
			totalScore = totalScore
					+ mPracticeEntities.get(currentSubject).getScore();
			totalCount++;
			if (!"2".equals(mPracticeEntities.get(currentSubject)
					.getTestAnswer())) {
				wrongScore = wrongScore
						+ mPracticeEntities.get(currentSubject).getScore();
				totalWrongCount++;
				layoutTwoOptionsLine2.setClickable(true);
				tv_answer_title.setText("您答错了！正确答案是：");
				tvAnswer.setVisibility(View.VISIBLE);
				tvTwoOptionsB.setImageResource(R.drawable.moni_wrong);
				tv_answer_title
						.setTextColor(Color.parseColor("#f36b4e"));
				tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
				mPracticeEntities.get(currentSubject).setMyanswer(false);
				layout_practice_adesc.setVisibility(View.VISIBLE);
				nolist.add(currentSubject);
			} else {
				rightScore = rightScore
						+ mPracticeEntities.get(currentSubject).getScore();
				totalRightCount++;
				tv_answer_title.setText("恭喜您答对了");
				tvTwoOptionsB.setImageResource(R.drawable.moni_oks);

				tv_answer_title
						.setTextColor(Color.parseColor("#14c768"));
				tvAnswer.setTextColor(Color.parseColor("#14c768"));
				img_gif.setVisibility(View.GONE);
				tvAnswer.setVisibility(View.GONE);
				mPracticeEntities.get(currentSubject).setMyanswer(true);
				yeslist.add(currentSubject);
				if (intent){
					handler.postDelayed(runnable, 1000);
				}
			}
			layoutAnswer.setVisibility(View.VISIBLE);
			break;

		// Four-option rows serve both kinds of question: a key with more than one ';' part toggles
		// a tick, a single key grades at once like the two-option rows.
		case R.id.layout_four_options_line1:
			// The listener is cleared first and put back only in the multi-answer branch, so after
			// a one-answer tap this row stays inert; answered() then clears the other rows.
			layoutFourOptionsLine1.setOnClickListener(null);
			if (mPracticeEntities.get(currentSubject).getTestAnswer()
					.split(";").length > 1) {
				layoutFourOptionsLine1.setOnClickListener(this);
				if (xz1) {
					tvFourOptionsA.setImageResource(R.drawable.examsel_ok);
					xz1 = false;
					// Ticking appends 1 to dxAnswer and unticking removes entries equal to 1. With
					// key "1;3", tapping C then A gives [3, 1], which the submit handler sorts to
					// [1, 3] to match Answer.
					dxAnswer.add(1);
				} else {
					tvFourOptionsA.setImageResource(R.drawable.examsel_a_w);
					xz1 = true;
					for (int s = 0; s < dxAnswer.size(); s++) {
						if (dxAnswer.get(s)==1) {
							dxAnswer.remove(s);
						}
					}
				}
				// 多选题只记录选择，答案在提交后显示
				break;
			} else {
				answered();
				totalScore = totalScore
						+ mPracticeEntities.get(currentSubject).getScore();
				totalCount++;
				if (!"1".equals(mPracticeEntities.get(currentSubject)
						.getTestAnswer())) {
					layoutFourOptionsLine1.setClickable(true);
					wrongScore = wrongScore
							+ mPracticeEntities.get(currentSubject).getScore();
					totalWrongCount++;
					tv_answer_title.setText("您答错了！正确答案是：");
					nolist.add(currentSubject);

					tvAnswer.setVisibility(View.VISIBLE);
					mPracticeEntities.get(currentSubject).setMyanswer(false);
					tvFourOptionsA.setImageResource(R.drawable.moni_wrong);
					tv_answer_title.setTextColor(Color
							.parseColor("#f36b4e"));
					layout_practice_adesc.setVisibility(View.VISIBLE);
					tvAnswer.setTextColor(Color.parseColor("#f36b4e"));

				} else {
					rightScore = rightScore
							+ mPracticeEntities.get(currentSubject).getScore();
					totalRightCount++;
					tv_answer_title.setText("恭喜您答对了");
					yeslist.add(currentSubject);
					mPracticeEntities.get(currentSubject).setMyanswer(true);
					tvFourOptionsA.setImageResource(R.drawable.moni_oks);
					
					img_gif.setVisibility(View.GONE);
					tvAnswer.setVisibility(View.GONE);
					if (intent) {
						handler.postDelayed(runnable, 1000);
					}
					tv_answer_title.setTextColor(Color
							.parseColor("#14c768"));
					tvAnswer.setTextColor(Color.parseColor("#14c768"));
				}
			}
			layoutAnswer.setVisibility(View.VISIBLE);
			break;
		// Same as row 1, for option B with code 2 and flag xz2.
		case R.id.layout_four_options_line2:
			layoutFourOptionsLine2.setOnClickListener(null);
			if (mPracticeEntities.get(currentSubject).getTestAnswer()
					.split(";").length > 1) {
				layoutFourOptionsLine2.setOnClickListener(this);
				if (xz2) {
					tvFourOptionsB.setImageResource(R.drawable.examsel_ok);
					xz2 = false;
					dxAnswer.add(2);
				} else {
					tvFourOptionsB.setImageResource(R.drawable.examsel_b_w);
					xz2 = true;
					for (int s = 0; s < dxAnswer.size(); s++) {
						if (dxAnswer.get(s)==2) {
							dxAnswer.remove(s);
						}
					}
				}
				break;
			} else {
				answered();
				totalScore = totalScore
						+ mPracticeEntities.get(currentSubject).getScore();
				totalCount++;
				if (!"2".equals(mPracticeEntities.get(currentSubject)
						.getTestAnswer())) {
					layoutFourOptionsLine2.setClickable(true);
					wrongScore = wrongScore
							+ mPracticeEntities.get(currentSubject).getScore();
					totalWrongCount++;
					tv_answer_title.setText("您答错了！正确答案是：");
					tvAnswer.setVisibility(View.VISIBLE);
					nolist.add(currentSubject);
					mPracticeEntities.get(currentSubject).setMyanswer(false);
					tvFourOptionsB.setImageResource(R.drawable.moni_wrong);
					tv_answer_title
							.setTextColor(Color.parseColor("#f36b4e"));
					layout_practice_adesc.setVisibility(View.VISIBLE);
					tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
				} else {
					rightScore = rightScore
							+ mPracticeEntities.get(currentSubject).getScore();
					totalRightCount++;
					img_gif.setVisibility(View.GONE);

					if (intent) {
						handler.postDelayed(runnable, 1000);
					}
					yeslist.add(currentSubject);
					tv_answer_title.setText("恭喜您答对了");
					tvAnswer.setVisibility(View.GONE);
					mPracticeEntities.get(currentSubject).setMyanswer(true);
					tvFourOptionsB.setImageResource(R.drawable.moni_oks);
					tv_answer_title
							.setTextColor(Color.parseColor("#14c768"));
					tvAnswer.setTextColor(Color.parseColor("#14c768"));
				}
			}
			layoutAnswer.setVisibility(View.VISIBLE);
			break;
		// Same as row 1, for option C with code 3 and flag xz3.
		case R.id.layout_four_options_line3:
			layoutFourOptionsLine3.setOnClickListener(null);
			if (mPracticeEntities.get(currentSubject).getTestAnswer()
					.split(";").length > 1) {
				layoutFourOptionsLine3.setOnClickListener(this);
				if (xz3) {
					tvFourOptionsC.setImageResource(R.drawable.examsel_ok);
					xz3 = false;
					dxAnswer.add(3);
				} else {
					tvFourOptionsC.setImageResource(R.drawable.examsel_c_w);
					xz3 = true;
					for (int s = 0; s < dxAnswer.size(); s++) {
						if (dxAnswer.get(s)==3) {
							dxAnswer.remove(s);
						}
					}
				}
				break;
			} else {
				answered();
				totalScore = totalScore
						+ mPracticeEntities.get(currentSubject).getScore();
				totalCount++;
				if (!"3".equals(mPracticeEntities.get(currentSubject)
						.getTestAnswer())) {
					layoutFourOptionsLine3.setClickable(true);
					wrongScore = wrongScore
							+ mPracticeEntities.get(currentSubject).getScore();
					totalWrongCount++;
					tv_answer_title.setText("您答错了！正确答案是：");
					tvAnswer.setVisibility(View.VISIBLE);
					nolist.add(currentSubject);
					mPracticeEntities.get(currentSubject).setMyanswer(false);
					tvFourOptionsC.setImageResource(R.drawable.moni_wrong);
					tv_answer_title
							.setTextColor(Color.parseColor("#f36b4e"));
					layout_practice_adesc.setVisibility(View.VISIBLE);
					tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
				} else {
					rightScore = rightScore
							+ mPracticeEntities.get(currentSubject).getScore();
					totalRightCount++;
					img_gif.setVisibility(View.GONE);
					if (intent) {
						handler.postDelayed(runnable, 1000);
					}
					tv_answer_title.setText("恭喜您答对了");
					yeslist.add(currentSubject);
					tvAnswer.setVisibility(View.GONE);
					mPracticeEntities.get(currentSubject).setMyanswer(true);
					tvFourOptionsC.setImageResource(R.drawable.moni_oks);
					tv_answer_title
							.setTextColor(Color.parseColor("#14c768"));
					tvAnswer.setTextColor(Color.parseColor("#14c768"));
				}
			}
			layoutAnswer.setVisibility(View.VISIBLE);
			break;
		// Same as row 1, for option D with code 4 and flag xz4.
		case R.id.layout_four_options_line4:
			layoutFourOptionsLine4.setOnClickListener(null);
			if (mPracticeEntities.get(currentSubject).getTestAnswer()
					.split(";").length > 1) {
				layoutFourOptionsLine4.setOnClickListener(this);
				if (xz4) {
					tvFourOptionsD.setImageResource(R.drawable.examsel_ok);
					xz4 = false;
					dxAnswer.add(4);
				} else {
					tvFourOptionsD.setImageResource(R.drawable.examsel_d_w);
					xz4 = true;
					for (int s = 0; s < dxAnswer.size(); s++) {
						if (dxAnswer.get(s)==4) {
							dxAnswer.remove(s);
						}
					}
				}
				break;
			} else {
				answered();
				totalScore = totalScore
						+ mPracticeEntities.get(currentSubject).getScore();
				totalCount++;
				if (!"4".equals(mPracticeEntities.get(currentSubject)
						.getTestAnswer())) {
					layoutFourOptionsLine4.setClickable(true);
					wrongScore = wrongScore
							+ mPracticeEntities.get(currentSubject).getScore();
					totalWrongCount++;
					tv_answer_title.setText("您答错了！正确答案是：");
					tvAnswer.setVisibility(View.VISIBLE);
					nolist.add(currentSubject);
					mPracticeEntities.get(currentSubject).setMyanswer(false);
					tvFourOptionsD.setImageResource(R.drawable.moni_wrong);
					tv_answer_title
							.setTextColor(Color.parseColor("#f36b4e"));
					tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
					layout_practice_adesc.setVisibility(View.VISIBLE);
				} else {
					rightScore = rightScore
							+ mPracticeEntities.get(currentSubject).getScore();
					totalRightCount++;
					img_gif.setVisibility(View.GONE);
					if (intent){
						handler.postDelayed(runnable, 1000);
					}
					tv_answer_title.setText("恭喜您答对了");
					tvAnswer.setVisibility(View.GONE);
					mPracticeEntities.get(currentSubject).setMyanswer(true);
					yeslist.add(currentSubject);
					tvFourOptionsD.setImageResource(R.drawable.moni_oks);
					tv_answer_title
							.setTextColor(Color.parseColor("#14c768"));
					tvAnswer.setTextColor(Color.parseColor("#14c768"));
				}
			}
			layoutAnswer.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_last: // 上一题
			changeToLastSubject();
			break;
		// Toggles the answer panel and keeps the button label in step with it; changeToNextSubject
		// reads that label.
		case R.id.btn_refer_answer:
			if (layoutAnswer.getVisibility() == View.GONE) {
				layoutAnswer.setVisibility(View.VISIBLE);
				btnReferAnswer.setText("隐藏答案");
			} else {
				layoutAnswer.setVisibility(View.GONE);
				btnReferAnswer.setText("显示答案");
			}

			break;
		case R.id.title_back: // 标题栏返回键
			finish();

			break;
		// Builds the answer-sheet dialog from the loaded questions and the right and wrong index
		// lists; picking an entry jumps to it.
		case R.id.layout_title_moni_sum:
			mPracticesDialog = new PracticesDialog(PracticeActivity.this,
					R.style.MyDialog_backEnable2,mPracticeEntities,yeslist,nolist,
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// Steps one back so that the forward move lands on the tapped
							// position: position 5 sets 4, and changeToNextSubject moves to 5.
							// Position 0 gives -1, which passes no bounds branch and is clamped to
							// 0 in updateUI.
							currentSubject = arg2 - 1;

							changeToNextSubject();
							mPracticesDialog.dismiss();

						}
					});
			mPracticesDialog.show();
			break;
		}

	}

	/**
	 * Splits the key on ';' and accepts mMyAnswer only if it has as many entries as the key and
	 * contains every part, in any order: key "1;3" matches ["3", "1"], while ["1", "1"] fails
	 * because "3" is missing.
	 */
	private boolean checkMultiAnswer() {
		mMultiAnswer = mPracticeEntities.get(currentSubject).getTestAnswer()
				.split(";");
		if (mMyAnswer.size() != mMultiAnswer.length)
			return false;
		for (int i = 0; i < mMultiAnswer.length; i++) {
			if (!mMyAnswer.contains(mMultiAnswer[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Cancels any queued auto-advance and re-registers listeners, then steps back one question; at
	 * the first question it only shows a toast.
	 */
	private void changeToLastSubject() {
		handler.removeCallbacks(runnable);
		onclick();
		mMyAnswer.clear();
		if (currentSubject == 0) {
			Toast.makeText(PracticeActivity.this, "已经是第一题了",
					Toast.LENGTH_SHORT).show();
			return;

		} else if (currentSubject > 1
				&& currentSubject <= mPracticeEntities.size() - 1) {
			// Both buttons are shown again only when stepping back from index 2 or higher.
			btnNext.setVisibility(View.VISIBLE);
			btnLast.setVisibility(View.VISIBLE);
		}
		currentSubject = currentSubject - 1;

		updateUI();
	}

	/**
	 * Moves forward one question, loading the next sequential batch first when needed, and
	 * redraws. On the last loaded question it redraws in place with a toast; past the end it only
	 * shows a toast.
	 */
	private void changeToNextSubject() {
		// A move by hand drops the move a right answer has queued.
		handler.removeCallbacks(runnable);
		onclick();
		
		// In sequential practice, reaching or passing index sum (a jump from the answer sheet
		// passes it) appends the next batch before the bounds checks below, so the list size they
		// use already includes it.
		if (currentSubject >= sum && title.equals("顺序练习")) {
			// Index is raised before the call, so the loader gets the new batch number, and the
			// non-zero Index makes getPracticePaperList append without clearing or redrawing.
			Index++;
			sum = sum + 100;

			getPracticePaperList(url);
		}
		mMyAnswer.clear();
		img_gif.setVisibility(View.GONE);
		imgSubject.setVisibility(View.GONE);
		// The panel is set from the toggle label here, but updateUI then hides any visible panel
		// and resets the label, so each question opens with its answer hidden.
		if (btnReferAnswer.getText().toString().equals("隐藏答案")) {
			layoutAnswer.setVisibility(View.VISIBLE);
		} else {
			layoutAnswer.setVisibility(View.GONE);
		}
		// An index equal to the list size has no question to draw, so that case only shows a
		// toast; values from -1 up to size-1 reach updateUI.
		if (currentSubject != mPracticeEntities.size()) {
			// Advances only below the last index: with 100 questions, index 98 moves to 99, while
			// 99 stays put and shows the last-question toast.
			if (currentSubject >= 0
					&& currentSubject < mPracticeEntities.size() - 1) {
				if (currentSubject == mPracticeEntities.size() - 1) {
					Toast.makeText(PracticeActivity.this, "最后一题",
							Toast.LENGTH_SHORT).show();
				}

				btnNext.setVisibility(View.VISIBLE);
				btnLast.setVisibility(View.VISIBLE);
				currentSubject = currentSubject + 1;

			} else if (currentSubject == mPracticeEntities.size() - 1 ) {
				Toast.makeText(PracticeActivity.this, "最后一题",
						Toast.LENGTH_SHORT).show();
			}
			// Resets the answer heading to its neutral black form before the redraw.
			tv_answer_title.setText("答案是");
			tv_answer_title.setTextColor(Color.parseColor("#000000"));
			tvAnswer.setTextColor(Color.parseColor("#000000"));
			updateUI();
		} else {
			Toast.makeText(PracticeActivity.this, "已经是最后一页了",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Draws the question at currentSubject and rebuilds its per-question state: tick flags,
	 * Answer, an empty dxAnswer, row clickability, plain badges, option image, texts, answer
	 * letters and option layout. It ends by re-arming intent, so it must run each time the shown
	 * question changes.
	 */
	private void updateUI() {
		xz1 = true;
		xz2 = true;
		xz3 = true;
		xz4 = true;
		tv_subjectss.setVisibility(View.GONE);
		btn_submit.setVisibility(View.VISIBLE);
		// Clamps the -1 left by an answer-sheet jump to the first entry.
		if (currentSubject < 0) {
			currentSubject = 0;
		}
		Answer = new ArrayList<Integer>();
		dxAnswer = new ArrayList<Integer>();
		// Parses each ';' part of the key as an int, so the key must hold only numbers; "2;4"
		// gives [2, 4].
		for (int i = 0; i < mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length; i++) {
			Answer.add(Integer.parseInt(mPracticeEntities.get(currentSubject).getTestAnswer().split(";")[i]));
		}
		if (layoutAnswer.getVisibility() == View.VISIBLE) {
			layoutAnswer.setVisibility(View.GONE);
			btnReferAnswer.setText("显示答案");
		}
		layout_practice_adesc.setVisibility(View.GONE);
		layoutTwoOptionsLine1.setClickable(true);
		layoutTwoOptionsLine2.setClickable(true);
		layoutFourOptionsLine1.setClickable(true);
		layoutFourOptionsLine2.setClickable(true);
		layoutFourOptionsLine3.setClickable(true);
		layoutFourOptionsLine4.setClickable(true);
		tvTwoOptionsA.setImageResource(R.drawable.examsel_a_w);
		tvTwoOptionsB.setImageResource(R.drawable.examsel_b_w);
		tvTwoOptionsADetail.setTextColor(getResources().getColor(R.color.black));
		tvTwoOptionsBDetail.setTextColor(getResources().getColor(R.color.black));

		tvFourOptionsA.setImageResource(R.drawable.examsel_a_w);
		tvFourOptionsB.setImageResource(R.drawable.examsel_b_w);
		tvFourOptionsC.setImageResource(R.drawable.examsel_c_w);
		tvFourOptionsD.setImageResource(R.drawable.examsel_d_w);

		tvFourOptionsADetail.setTextColor(getResources().getColor(R.color.black));
		tvFourOptionsBDetail.setTextColor(getResources().getColor(R.color.black));
		tvFourOptionsCDetail.setTextColor(getResources().getColor(R.color.black));
		tvFourOptionsDDetail.setTextColor(getResources().getColor(R.color.black));

		// An option image needs a value longer than four characters that is neither empty nor the
		// text "null"; its last three characters choose between the GIF view and a decoded bitmap.
		if (mPracticeEntities.get(currentSubject).getOptionImg() != null
				&& !mPracticeEntities.get(currentSubject).getOptionImg().equals("")
				&& !mPracticeEntities.get(currentSubject).getOptionImg().equals("null")
				&& mPracticeEntities.get(currentSubject).getOptionImg().length() > 4) {
			if (mPracticeEntities.get(currentSubject).getOptionImg()
					.substring(mPracticeEntities.get(currentSubject).getOptionImg().length() - 3,
							mPracticeEntities.get(currentSubject).getOptionImg().length())
					.equals("gif")) {

				img_gif.setVisibility(View.VISIBLE);
				// The asset path is "webimage/" plus the text between the first and second "//" of
				// the value, so "a//b.gif" loads webimage/b.gif.
				img_gif.setMovieResource(getImageFromAssetsFiles("webimage/"
						+ mPracticeEntities.get(currentSubject).getOptionImg().split("//")[1]));
			} else {
				imgSubject.setVisibility(View.VISIBLE);
				imgSubject.setImageBitmap(getImageFromAssetsFile("webimage/"
						+ mPracticeEntities.get(currentSubject).getOptionImg().split("//")[1]));
			}
		} else {
			imgSubject.setVisibility(View.GONE);
			img_gif.setVisibility(View.GONE);
		}
		tv_practice_adesc.setText(mPracticeEntities.get(currentSubject)
				.getADesc());

		// The counter shows the 1-based position over QuestEntity.sqlsize: index 4 shows "5/"
		// followed by that total.
		tv_title_moni_sum.setText((currentSubject + 1) + "/"
				+ QuestEntity.sqlsize);
		tvSubject.setText((currentSubject + 1) + "、"
				+ mPracticeEntities.get(currentSubject).getTestOpt2());
		
		// A key with more than one part marks a multi-answer question: the title gets the "多选"
		// prefix, the hint line and the submit button appear, and the button grades the ticks.
		if (mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length != 1) {
			tvSubject.setText("多选"
					+ (currentSubject + 1) + "、"
					+ mPracticeEntities.get(currentSubject).getTestOpt2());
			tv_subjectss.setVisibility(View.VISIBLE);
			btn_submit.setVisibility(View.VISIBLE);
			// A new listener is set on each redraw; it reads currentSubject at the moment of the
			// tap, not when it was set.
			btn_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i("Log", "intent>>>>>>>" + intent + "    answer>>>>>>>" + intequals(dxAnswer,Answer));
					Collections.sort(dxAnswer);
					Collections.sort(Answer);
					// Hiding the button after one tap means the question is tallied once per
					// display.
					btn_submit.setVisibility(View.GONE);
					// A multi-answer question is tallied once, here.
					totalScore = totalScore + mPracticeEntities.get(currentSubject).getScore();
					totalCount++;
			    	// A right answer needs intent still set and the sorted ticks equal to the
			    	// sorted key; anything else, including no ticks at all, counts as wrong.
			    	if(intent&& intequals(dxAnswer,Answer)){
			    		rightScore = rightScore + mPracticeEntities.get(currentSubject).getScore();
			    		totalRightCount++;
			    		handler.postDelayed(runnable, 1000);
			    		yeslist.add(currentSubject);
			    		mPracticeEntities.get(currentSubject).setMyanswer(true);
			    		tv_answer_title.setText("恭喜您答对了");
			    		tv_answer_title.setTextColor(Color.parseColor("#14c768"));
			    		tvAnswer.setVisibility(View.GONE);
			    		tvAnswer.setTextColor(Color.parseColor("#14c768"));
			    	}else{
			    		wrongScore = wrongScore + mPracticeEntities.get(currentSubject).getScore();
			    		totalWrongCount++;
			    		tv_answer_title.setText("您答错了！正确答案是：");
			    		layout_practice_adesc.setVisibility(View.VISIBLE);
			    		tvAnswer.setVisibility(View.VISIBLE);
			    		mPracticeEntities.get(currentSubject).setMyanswer(false);
			    		nolist.add(currentSubject);
			    		tv_answer_title.setTextColor(Color.parseColor("#f36b4e"));
			    		tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
			    	}
			    	layoutAnswer.setVisibility(View.VISIBLE);
				}
			});
			// Covers the first two characters, the "多选" prefix, with the choose drawable sized 80
			// by 43 pixels and paints those characters white.
			SpannableStringBuilder style = new SpannableStringBuilder(tvSubject
					.getText().toString());
			Drawable d = getResources().getDrawable(R.drawable.choose);
			d.setBounds(0, 0, 80, 43);
			ImageSpan span = new ImageSpan(d);
			style.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvSubject.setText(style);
			
		}else{
			btn_submit.setVisibility(View.GONE);
		}
		// Builds the letter list shown in tvAnswer: "1;3" gives "  A  C" and "2" gives "  B".
		// Codes outside 1 to 4 add nothing, and an empty key shows a toast and leaves the text
		// empty.
		String answer = "";
		if (mPracticeEntities.get(currentSubject).getTestAnswer().contains(";")) {
			String[] answerStrings = mPracticeEntities
					.get(currentSubject).getTestAnswer().split(";");
			for (int i = 0; i < answerStrings.length; i++) {
				switch (Integer.parseInt(answerStrings[i])) {
				case 1:
					answer = answer + "  A";
					break;
				case 2:
					answer = answer + "  B";
					break;
				case 3:
					answer = answer + "  C";
					break;
				case 4:
					answer = answer + "  D";
					break;
				}
			}
		} else if (!mPracticeEntities.get(currentSubject).getTestAnswer()
				.equals("")) {
			switch (Integer.parseInt(mPracticeEntities
					.get(currentSubject).getTestAnswer())) {
			case 1:
				answer = "  A";
				break;
			case 2:
				answer = "  B";
				break;
			case 3:
				answer = "  C";
				break;
			case 4:
				answer = "  D";
				break;
			}
		} else {
			Toast.makeText(getApplicationContext(), "答案为空", Toast.LENGTH_SHORT)
					.show();
		}
		tvAnswer.setText(answer);

		// With a single question, next only shows a toast; otherwise it goes back to onClick. This
		// runs after onclick(), so it decides the final listener.
		if (mPracticeEntities.size() == 1) {
			btnNext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Toast.makeText(PracticeActivity.this, "最后一题",
							Toast.LENGTH_SHORT).show();

				}
			});
		} else {
			btnNext.setOnClickListener(this);
		}

		// Option texts are ';'-separated: two parts fill the two-option layout and four fill the
		// four-option one; any other count leaves both layouts as they were.
		if (mPracticeEntities.get(currentSubject).getTestQuest().split(";").length == 2) {
			layoutTwoOptions.setVisibility(View.VISIBLE);
			layoutFourOptions.setVisibility(View.GONE);
			tvTwoOptionsADetail.setText(mPracticeEntities
					.get(currentSubject).getTestQuest().split(";")[0]);
			tvTwoOptionsBDetail.setText(mPracticeEntities
					.get(currentSubject).getTestQuest().split(";")[1]);
		} else if (mPracticeEntities.get(currentSubject)
				.getTestQuest().split(";").length == 4) {
			layoutTwoOptions.setVisibility(View.GONE);
			layoutFourOptions.setVisibility(View.VISIBLE);
			tvFourOptionsADetail.setText(mPracticeEntities
					.get(currentSubject).getTestQuest().split(";")[0]);
			tvFourOptionsBDetail.setText(mPracticeEntities
					.get(currentSubject).getTestQuest().split(";")[1]);
			tvFourOptionsCDetail.setText(mPracticeEntities
					.get(currentSubject).getTestQuest().split(";")[2]);
			tvFourOptionsDDetail.setText(mPracticeEntities
					.get(currentSubject).getTestQuest().split(";")[3]);
		}
		// Re-arms the auto-advance gate for the question just drawn.
		intent = true;
	}


	/**
	 * Loads questions through the loader that matches title. The list is cleared first unless this
	 * is a later sequential batch. New entries are counted from the old size, so only they are
	 * reset below. Only a replacing load redraws, because changeToNextSubject redraws after an
	 * appended batch.
	 */
	public void getPracticePaperList(String url) {
		if (!title.equals("顺序练习")|| Index==0) {
			
			mPracticeEntities.clear();
		}
		// Re-registers listeners, including those of the rows, before any redraw.
		onclick();
		int from = mPracticeEntities.size();
		if (title.equals("顺序练习")) {
			mPracticeEntities.addAll( Fullscreen.startsequencepractisepaper(this, PID,Index));
		}else if (title.equals("随机练习")) {
			mPracticeEntities.addAll(Fullscreen.startrandompractisepaper(this,PID));
		}else if (title.equals("模拟考试")){
			mPracticeEntities.addAll(Fullscreen.startrandomtestpaper(this,PID));
		}
		else{
			mPracticeEntities.addAll(Fullscreen.startpractisepaper(this,PID));
			// Only the default branch sets the shared total used by the counter; the other modes
			// leave it as it was.
			QuestEntity.sqlsize=mPracticeEntities.size();
		}
		
		// The random and sequential papers share their questions with the exam: each batch starts unanswered.
		for (Practises p : mPracticeEntities.subList(from, mPracticeEntities.size())) {
			p.setMyanswer(null);
		}
		if (!title.equals("顺序练习")|| Index==0) {
			updateUI();
		}
		// Refreshes the counter even when nothing was redrawn, so an appended batch still updates
		// it.
		tv_title_moni_sum.setText((currentSubject + 1) + "/"
				+ QuestEntity.sqlsize);
	}

	/**
	 * Tints an option row light gray while pressed and white on release, and keeps a parent such
	 * as the scroll view from taking over the gesture; returning false lets the click still
	 * follow.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		view.getParent().requestDisallowInterceptTouchEvent(true);
		switch (view.getId()) {
		case R.id.layout_two_options_line1:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				layoutTwoOptionsLine1.setBackgroundColor(Color
						.parseColor("#e7e7e7"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 恢复颜色

				layoutTwoOptionsLine1.setBackgroundColor(Color
						.parseColor("#ffffff"));

			}
			break;
		case R.id.layout_two_options_line2:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				layoutTwoOptionsLine2.setBackgroundColor(Color
						.parseColor("#e7e7e7"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 恢复颜色

				layoutTwoOptionsLine2.setBackgroundColor(Color
						.parseColor("#ffffff"));

			}
			break;
		case R.id.layout_four_options_line1:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				layoutFourOptionsLine1.setBackgroundColor(Color
						.parseColor("#e7e7e7"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 恢复颜色
				layoutFourOptionsLine1.setBackgroundColor(Color
						.parseColor("#ffffff"));

			}
			break;
		case R.id.layout_four_options_line2:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				layoutFourOptionsLine2.setBackgroundColor(Color
						.parseColor("#e7e7e7"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 恢复颜色

				layoutFourOptionsLine2.setBackgroundColor(Color
						.parseColor("#ffffff"));

			}
			break;
		case R.id.layout_four_options_line3:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				layoutFourOptionsLine3.setBackgroundColor(Color
						.parseColor("#e7e7e7"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 恢复颜色

				layoutFourOptionsLine3.setBackgroundColor(Color
						.parseColor("#ffffff"));

			}
			break;
		case R.id.layout_four_options_line4:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				layoutFourOptionsLine4.setBackgroundColor(Color
						.parseColor("#e7e7e7"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 恢复颜色

				layoutFourOptionsLine4.setBackgroundColor(Color
						.parseColor("#ffffff"));

			}
			break;
		}
		return false;
	}

	/**
	 * Asks for confirmation: yes hands the current tallies to startResultIntent, and no just
	 * closes the dialog without sending anything.
	 */
	private void showResult() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PracticeActivity.this);
		builder.setTitle("提交结果");
		builder.setMessage("是否提交结果");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				startResultIntent(totalScore, totalCount, rightScore,
						totalRightCount, wrongScore, totalWrongCount);

			}

		});

		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();

			}

		});
		builder.create().show();

	}

	/**
	 * Passes all six tallies as int extras under their own names and starts the result screen with
	 * request code 101.
	 */
	private void startResultIntent(int totalScore, int totalCount,
			int rightScore, int rightCount, int wrongScore, int wrongCount) {
		Intent i = new Intent(PracticeActivity.this, ResultActivity.class);
		i.putExtra("totalScore", totalScore);
		i.putExtra("totalCount", totalCount);
		i.putExtra("rightScore", rightScore);
		i.putExtra("rightCount", rightCount);
		i.putExtra("wrongScore", wrongScore);
		i.putExtra("wrongCount", wrongCount);
		startActivityForResult(i, 101);
	}

	/**
	 * Any return from the result screen, whatever its code or data, closes this practice screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PracticeActivity.this.finish();

	}

	/**
	 * Decodes an asset into a bitmap and closes the stream; on an IOException it prints the trace
	 * and returns null.
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {

		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
	/**
	 * Opens an asset and returns the stream still open for the GIF view to read; this method does
	 * not close it. On an IOException it returns null.
	 */
	private InputStream getImageFromAssetsFiles(String fileName) {
		InputStream is = null;
		AssetManager am = getResources().getAssets();
		try {
			is = am.open(fileName);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * Shape that paints a red rounded rectangle 200 by 30 pixels at the origin with 8-pixel corner
	 * radii, whatever bounds it is given.
	 */
	public class MyShape extends Shape {
		@Override
		public void draw(Canvas canvas, Paint paint) {
			paint.setColor(Color.RED);
			canvas.drawRoundRect(new RectF(0, 0, 200, 30), 8, 8, paint);
		}
	}

}
