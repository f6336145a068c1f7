/*
 * Runs one multiple-choice test on an Android screen. It reads a paper id and a title from the
 * launching intent and fetches that paper's questions over HTTP. It then shows the questions one
 * at a time by index, in a two-choice, four-choice or four-choice multi-select layout, with the
 * correct letters in a panel the user can toggle. Tapping a choice, or confirming a multi-select,
 * marks the index as answered, adds the question's score to the right or the wrong totals and
 * moves forward. Submitting asks for confirmation, passes the six totals to the result screen, and
 * this screen closes when that one returns.
 */
package com.oblanor.learndriving.activity.strategy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.entity.TestEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens to its own views twice: onClick scores answers and navigates, while onTouch gives press
 * feedback on single-choice rows and toggles the multi-select rows.
 */
public class TestActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	private RelativeLayout btnBack;

	private RelativeLayout titleBarLayout;

	private TextView tvTitlebarTitle;

	/**
	 * Questions in display order, filled only by the network callback. currentSubject indexes into
	 * it, and updateUI and the answer cases in onClick read it without an emptiness check.
	 */
	private List<TestEntity> mTestEntities = new ArrayList<TestEntity>();
	/**
	 * Answered questions keyed by their index as a string, for example "3". Only key presence is
	 * read, in updateUI, to take the click handlers off an answered question.
	 */
	private HashMap<String, TestEntity> mPracticeMap = new HashMap<String, TestEntity>();

	/**
	 * Index of the shown question. It starts at 0, so the first successful load renders the first
	 * question.
	 */
	private int currentSubject = 0;
	/**
	 * Sum of the scores of answered questions. Each answer adds the same score to exactly one of
	 * rightScore or wrongScore, so totalScore equals rightScore plus wrongScore.
	 */
	private int totalScore = 0;
	private int rightScore = 0;
	private int wrongScore = 0;
	/**
	 * Answered-question count, split the same way: each answer adds one to totalCount and one to
	 * either totalRightCount or totalWrongCount.
	 */
	private int totalCount = 0;
	private int totalRightCount = 0;
	private int totalWrongCount = 0;
	private final int FULL_SCORE = 100;

	private TextView tvSubject;

	private AsyncImageView imgSubject;

	private RelativeLayout layoutTwoOptions;

	private RelativeLayout layoutTwoOptionsLine1;

	private RelativeLayout layoutTwoOptionsLine2;

	private RelativeLayout layoutFourOptions;

	private RelativeLayout layoutFourOptionsLine1;

	private RelativeLayout layoutFourOptionsLine2;

	private RelativeLayout layoutFourOptionsLine3;

	private RelativeLayout layoutFourOptionsLine4;

	private Button btnFourOptionsMulti;

	private RelativeLayout layoutFourOptionsMultiLine1;

	private RelativeLayout layoutFourOptionsMultiLine2;

	private RelativeLayout layoutFourOptionsMultiLine3;

	private RelativeLayout layoutFourOptionsMultiLine4;

	private RelativeLayout layoutFourOptionsMulti;

	private Button btnLast;

	private Button btnNext;

	private Button btnReferAnswer;

	private Button btnSubmit;

	private TextView tvTwoOptionsA;

	private TextView tvTwoOptionsB;

	private TextView tvFourOptionsA;

	private TextView tvFourOptionsB;

	private TextView tvFourOptionsC;

	private TextView tvFourOptionsD;

	private TextView tvFourOptionsMultiA;

	private TextView tvFourOptionsMultiB;

	private TextView tvFourOptionsMultiC;

	private TextView tvFourOptionsMultiD;

	private RelativeLayout layoutAnswer;

	private TextView tvTwoOptionsADetail;

	private TextView tvTwoOptionsBDetail;

	private TextView tvFourOptionsADetail;

	private TextView tvFourOptionsBDetail;

	private TextView tvFourOptionsCDetail;

	private TextView tvFourOptionsDDetail;

	private TextView tvFourOptionsMultiADetail;

	private TextView tvFourOptionsMultiBDetail;

	private TextView tvFourOptionsMultiCDetail;

	private TextView tvFourOptionsMultiDDetail;

	private TextView tvAnswer;

	private Context mContext;

	/**
	 * Tokens of the correct multi-select answer, split again from the entity on every check.
	 */
	private String[] mMultiAnswer;

	/**
	 * Multi-select values the user has toggled on, "1" to "4". onTouch adds a value only if it is
	 * absent, so the list holds no duplicates, and both navigation methods clear it.
	 */
	private List<String> mMyAnswer = new ArrayList<String>();

	/**
	 * Sent as the PID request parameter; title below fills the title bar.
	 */
	private String PID = "";

	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView, so the layout is inflated into a full-screen window.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_test);

		mContext = this.getApplicationContext();
		// getExtras() must be non-null, so the launching intent has to carry the PID and title
		// extras.
		PID = this.getIntent().getExtras().getString("PID");
		title = this.getIntent().getExtras().getString("title");
		// Views are bound before the request starts because the success callback calls updateUI,
		// which writes to them.
		init();

		getTestPaperList();
	}

	private void init() {
		// The title text and the back area are looked up inside the title bar view, not the whole
		// layout, and both are made visible here.
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText(title);
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		btnBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// A black overlay with alpha 25 of 255 darkens the back area while it is
					// pressed, and release clears it. Returning false lets the click still reach
					// onClick, which finishes the screen.
					v.setBackgroundColor(Color.argb(25, 00, 00, 00));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.argb(00, 00, 00, 00));
				}

				return false;
			}
		});
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);

		tvSubject = (TextView) findViewById(R.id.tv_subject);

		imgSubject = (AsyncImageView) findViewById(R.id.img_subject);

		// Three option layouts share one screen, and updateUI shows at most one of them for each
		// question.
		layoutTwoOptions = (RelativeLayout) findViewById(R.id.layout_two_options);
		layoutTwoOptionsLine1 = (RelativeLayout) findViewById(R.id.layout_two_options_line1);
		layoutTwoOptionsLine2 = (RelativeLayout) findViewById(R.id.layout_two_options_line2);

		layoutFourOptions = (RelativeLayout) findViewById(R.id.layout_four_options);
		layoutFourOptionsLine1 = (RelativeLayout) findViewById(R.id.layout_four_options_line1);
		layoutFourOptionsLine2 = (RelativeLayout) findViewById(R.id.layout_four_options_line2);
		layoutFourOptionsLine3 = (RelativeLayout) findViewById(R.id.layout_four_options_line3);
		layoutFourOptionsLine4 = (RelativeLayout) findViewById(R.id.layout_four_options_line4);

		layoutFourOptionsMulti = (RelativeLayout) findViewById(R.id.layout_four_options_multi);
		layoutFourOptionsMultiLine1 = (RelativeLayout) findViewById(R.id.layout_four_options_multi_line1);
		layoutFourOptionsMultiLine2 = (RelativeLayout) findViewById(R.id.layout_four_options_multi_line2);
		layoutFourOptionsMultiLine3 = (RelativeLayout) findViewById(R.id.layout_four_options_multi_line3);
		layoutFourOptionsMultiLine4 = (RelativeLayout) findViewById(R.id.layout_four_options_multi_line4);
		layoutAnswer = (RelativeLayout) findViewById(R.id.layout_answer);

		// Option rows route their clicks to onClick. The multi-select rows and the answer panel
		// have no case there, so their clicks fall through to default; multi-select choices are
		// made in onTouch on press.
		layoutAnswer.setOnClickListener(this);
		layoutTwoOptionsLine1.setOnClickListener(this);
		layoutTwoOptionsLine2.setOnClickListener(this);
		layoutFourOptionsLine1.setOnClickListener(this);
		layoutFourOptionsLine2.setOnClickListener(this);
		layoutFourOptionsLine3.setOnClickListener(this);
		layoutFourOptionsLine4.setOnClickListener(this);
		layoutFourOptionsMultiLine1.setOnClickListener(this);
		layoutFourOptionsMultiLine2.setOnClickListener(this);
		layoutFourOptionsMultiLine3.setOnClickListener(this);
		layoutFourOptionsMultiLine4.setOnClickListener(this);

		// Touch feedback for the same rows. onTouch returns false, so it does not consume the
		// click that follows.
		layoutTwoOptionsLine1.setOnTouchListener(this);
		layoutTwoOptionsLine2.setOnTouchListener(this);
		layoutFourOptionsLine1.setOnTouchListener(this);
		layoutFourOptionsLine2.setOnTouchListener(this);
		layoutFourOptionsLine3.setOnTouchListener(this);
		layoutFourOptionsLine4.setOnTouchListener(this);
		layoutFourOptionsMultiLine1.setOnTouchListener(this);
		layoutFourOptionsMultiLine2.setOnTouchListener(this);
		layoutFourOptionsMultiLine3.setOnTouchListener(this);
		layoutFourOptionsMultiLine4.setOnTouchListener(this);

		btnFourOptionsMulti = (Button) findViewById(R.id.btn_four_options_multi);
		btnLast = (Button) findViewById(R.id.btn_last);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnReferAnswer = (Button) findViewById(R.id.btn_refer_answer);
		btnSubmit = (Button) findViewById(R.id.btn_submit);

		// All five buttons share onClick. The multi-select button is the one that scores a
		// multi-select question.
		btnFourOptionsMulti.setOnClickListener(this);
		btnLast.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnReferAnswer.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

		// Letter labels and the detail texts below are recolored separately in onTouch and
		// updateUI, so each row has both a letter view and a text view.
		tvTwoOptionsA = (TextView) findViewById(R.id.tv_two_options_a);
		tvTwoOptionsB = (TextView) findViewById(R.id.tv_two_options_b);

		tvFourOptionsA = (TextView) findViewById(R.id.tv_four_options_a);
		tvFourOptionsB = (TextView) findViewById(R.id.tv_four_options_b);
		tvFourOptionsC = (TextView) findViewById(R.id.tv_four_options_c);
		tvFourOptionsD = (TextView) findViewById(R.id.tv_four_options_d);

		tvFourOptionsMultiA = (TextView) findViewById(R.id.tv_four_options_multi_a);
		tvFourOptionsMultiB = (TextView) findViewById(R.id.tv_four_options_multi_b);
		tvFourOptionsMultiC = (TextView) findViewById(R.id.tv_four_options_multi_c);
		tvFourOptionsMultiD = (TextView) findViewById(R.id.tv_four_options_multi_d);

		tvTwoOptionsADetail = (TextView) findViewById(R.id.tv_two_options_a_detail);
		tvTwoOptionsBDetail = (TextView) findViewById(R.id.tv_two_options_b_detail);

		tvFourOptionsADetail = (TextView) findViewById(R.id.tv_four_options_a_detail);
		tvFourOptionsBDetail = (TextView) findViewById(R.id.tv_four_options_b_detail);
		tvFourOptionsCDetail = (TextView) findViewById(R.id.tv_four_options_c_detail);
		tvFourOptionsDDetail = (TextView) findViewById(R.id.tv_four_options_d_detail);

		tvFourOptionsMultiADetail = (TextView) findViewById(R.id.tv_four_options_multi_a_detail);
		tvFourOptionsMultiBDetail = (TextView) findViewById(R.id.tv_four_options_multi_b_detail);
		tvFourOptionsMultiCDetail = (TextView) findViewById(R.id.tv_four_options_multi_c_detail);
		tvFourOptionsMultiDDetail = (TextView) findViewById(R.id.tv_four_options_multi_d_detail);

		tvAnswer = (TextView) findViewById(R.id.tv_answer);
	}

	/**
	 * The option rows and the multi-choice button: answerable (this) or not (null).
	 */
	private void setOptionsListener(View.OnClickListener listener) {
		// The four multi-select rows are not in this set. Their selection runs through onTouch,
		// which stays attached.
		layoutTwoOptionsLine1.setOnClickListener(listener);
		layoutTwoOptionsLine2.setOnClickListener(listener);
		layoutFourOptionsLine1.setOnClickListener(listener);
		layoutFourOptionsLine2.setOnClickListener(listener);
		layoutFourOptionsLine3.setOnClickListener(listener);
		layoutFourOptionsLine4.setOnClickListener(listener);
		btnFourOptionsMulti.setOnClickListener(listener);
	}

	private void resetScoreInfo() {
		// Zeroes the six tallies only. currentSubject and the answered map keep their values.
		totalScore = 0;
		wrongScore = 0;
		rightScore = 0;
		totalCount = 0;
		totalRightCount = 0;
		totalWrongCount = 0;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_two_options_line1:
			// Every answer case runs in the same order: mark the index answered, add the score,
			// compare with the expected value, then advance. Marking comes first so updateUI,
			// reached through changeToNextSubject, already sees the index as answered. getScore()
			// must hold an integer string. Example: a question scored "2" with answer "3", tapped
			// on row 3, adds 2 to totalScore and rightScore and 1 to totalCount and
			// totalRightCount.
			mPracticeMap.put(String.valueOf(currentSubject), mTestEntities.get(currentSubject));
			totalScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
			totalCount++;
			// The first row of either single-choice layout stands for answer "1". Any other stored
			// answer, including a multi answer such as "1;3", counts as wrong.
			if (!"1".equals(mTestEntities.get(currentSubject).getAnswer())) {
				wrongScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalWrongCount++;
			} else {
				rightScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalRightCount++;
			}
			changeToNextSubject();
			break;
		case R.id.layout_two_options_line2:
			mPracticeMap.put(String.valueOf(currentSubject), mTestEntities.get(currentSubject));
			totalScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
			totalCount++;
			// The second row stands for "2" in both the two-choice and the four-choice layout.
			if (!("2".equals(mTestEntities.get(currentSubject).getAnswer()))) {
				wrongScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalWrongCount++;
			} else {
				rightScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalRightCount++;
			}
			changeToNextSubject();
			break;
		case R.id.layout_four_options_line1:
			mPracticeMap.put(String.valueOf(currentSubject), mTestEntities.get(currentSubject));
			totalScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
			totalCount++;
			if (!"1".equals(mTestEntities.get(currentSubject).getAnswer())) {
				wrongScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalWrongCount++;
			} else {
				rightScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalRightCount++;
			}
			changeToNextSubject();
			break;
		case R.id.layout_four_options_line2:
			mPracticeMap.put(String.valueOf(currentSubject), mTestEntities.get(currentSubject));
			totalScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
			totalCount++;
			if (!"2".equals(mTestEntities.get(currentSubject).getAnswer())) {
				wrongScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalWrongCount++;
			} else {
				rightScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalRightCount++;
			}
			changeToNextSubject();
			break;
		// Rows 3 and 4 compare against "3" and "4" the same way.
		case R.id.layout_four_options_line3:
			mPracticeMap.put(String.valueOf(currentSubject), mTestEntities.get(currentSubject));
			totalScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
			totalCount++;
			if (!"3".equals(mTestEntities.get(currentSubject).getAnswer())) {
				wrongScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalWrongCount++;
			} else {
				rightScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalRightCount++;
			}
			changeToNextSubject();
			break;
		case R.id.layout_four_options_line4:
			mPracticeMap.put(String.valueOf(currentSubject), mTestEntities.get(currentSubject));
			totalScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
			totalCount++;
			if (!"4".equals(mTestEntities.get(currentSubject).getAnswer())) {
				wrongScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalWrongCount++;
			} else {
				rightScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalRightCount++;
			}
			changeToNextSubject();
			break;
		// Navigation moves without scoring, so a skipped question adds nothing to totalCount or
		// either score.
		case R.id.btn_last:
			changeToLastSubject();
			break;
		case R.id.btn_next:
			changeToNextSubject();
			break;
		// Submits the tallies as they stand at this moment; no check is made that every question
		// was answered.
		case R.id.btn_submit:
			showResult();
			break;
		case R.id.btn_refer_answer:
			// Shows or hides the panel with the correct letters, and the button label switches
			// between the hide and show text to match.
			if (layoutAnswer.getVisibility() == View.GONE) {
				layoutAnswer.setVisibility(View.VISIBLE);
				btnReferAnswer.setText("隐藏答案");
			} else {
				layoutAnswer.setVisibility(View.GONE);
				btnReferAnswer.setText("显示答案");
			}
			break;
		case R.id.btn_four_options_multi:
			// Scored like the single-choice cases, but correctness comes from checkMultiAnswer
			// against the rows toggled in onTouch. The check must run before changeToNextSubject,
			// which clears those selections and may change currentSubject.
			mPracticeMap.put(String.valueOf(currentSubject), mTestEntities.get(currentSubject));
			totalScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
			totalCount++;
			if (!checkMultiAnswer()) {
				wrongScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalWrongCount++;
			} else {
				rightScore += Integer.parseInt(mTestEntities.get(currentSubject).getScore());
				totalRightCount++;
			}
			changeToNextSubject();
			break;
		case R.id.title_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Correct only when the selection has as many entries as the answer has tokens and contains
	 * each token; order is ignored. Example: answer "1;3" with selection ["3","1"] passes,
	 * ["1","3","4"] fails the size check, and ["1","4"] fails on "3".
	 */
	private boolean checkMultiAnswer() {
		mMultiAnswer = mTestEntities.get(currentSubject).getAnswer().split(";");
		if (mMyAnswer.size() == mMultiAnswer.length) {
			for (int i = 0; i < mMultiAnswer.length; i++) {
				if (!mMyAnswer.contains(mMultiAnswer[i])) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Clears multi selections, sets button visibility for the index being left, then steps back
	 * one. Example with 5 questions: from 3, Next is shown and the index becomes 2; from 1, Next
	 * is shown, Last is hidden and the index becomes 0. The decrement has no lower bound of its
	 * own, so Last is hidden on reaching 0 to keep it from being pressed there.
	 */
	private void changeToLastSubject() {
		mMyAnswer.clear();
		if ((currentSubject > 1) && (currentSubject <= mTestEntities.size() - 1)) {
			btnNext.setVisibility(View.VISIBLE);
		} else if (currentSubject == 1) {
			btnNext.setVisibility(View.VISIBLE);
			btnLast.setVisibility(View.INVISIBLE);
		}
		currentSubject--;
		updateUI();
	}

	/**
	 * Returns early before the list has loaded, so Next then does nothing. Otherwise it steps
	 * forward and hides Next on reaching the last index. Example with 5 questions: from 3 both
	 * buttons show, the index becomes 4 and Next is hidden; at 4 the index stays and the same
	 * question is redrawn, now without handlers if it was just answered.
	 */
	private void changeToNextSubject() {
		if (mTestEntities.isEmpty()) {
			return;
		}
		mMyAnswer.clear();
		if ((currentSubject >= 0) && (currentSubject < mTestEntities.size() - 1)) {
			btnNext.setVisibility(View.VISIBLE);
			btnLast.setVisibility(View.VISIBLE);
			currentSubject++;
			if (currentSubject == mTestEntities.size() - 1) {
				btnNext.setVisibility(View.INVISIBLE);
			}
		} else if (currentSubject == mTestEntities.size() - 1) {
			btnNext.setVisibility(View.INVISIBLE);
		}
		updateUI();
	}

	private void updateUI() {
		// Redraws everything for currentSubject. The multi-select texts return to black first,
		// matching the selection list that navigation has just cleared.
		tvFourOptionsMultiA.setTextColor(this.getResources().getColor(R.color.black));
		tvFourOptionsMultiADetail.setTextColor(this.getResources().getColor(R.color.black));
		tvFourOptionsMultiB.setTextColor(this.getResources().getColor(R.color.black));
		tvFourOptionsMultiBDetail.setTextColor(this.getResources().getColor(R.color.black));
		tvFourOptionsMultiC.setTextColor(this.getResources().getColor(R.color.black));
		tvFourOptionsMultiCDetail.setTextColor(this.getResources().getColor(R.color.black));
		tvFourOptionsMultiD.setTextColor(this.getResources().getColor(R.color.black));
		tvFourOptionsMultiDDetail.setTextColor(this.getResources().getColor(R.color.black));
		// An answered question, the last one included, takes no second answer.
		setOptionsListener(mPracticeMap.containsKey(String.valueOf(currentSubject)) ? null : this);

		// A non-empty image name is appended to the info base URL and loaded; an empty one hides
		// the image view.
		if(!(mTestEntities.get(currentSubject).getOptionImg().equals(""))){
			imgSubject.setVisibility(View.VISIBLE);
			imgSubject.setPath(Config.INFO_BASE_URL + mTestEntities.get(currentSubject).getOptionImg());
		}else{
			imgSubject.setVisibility(View.GONE);
		}
		tvSubject.setText(mTestEntities.get(currentSubject).getOption());
		// Builds the answer letters: values 1 to 4 map to A to D, each prefixed by two spaces, and
		// other numbers add nothing. Example: "1;3" gives "  A  C" and "2" gives "  B". Every
		// token must parse as an integer, or parseInt throws.
		String answer = "";
		if(mTestEntities.get(currentSubject).getAnswer().contains(";")){
			String[] answerStrings = mTestEntities.get(currentSubject).getAnswer().split(";");
			for(int i = 0; i < answerStrings.length; i++){
				switch (Integer.parseInt(answerStrings[i])) {
				case 1:
					answer += "  A";
					break;
				case 2:
					answer += "  B";
					break;
				case 3:
					answer += "  C";
					break;
				case 4:
					answer += "  D";
					break;
				default:
					break;
				}
			}
		}else{
			switch (Integer.parseInt(mTestEntities.get(currentSubject).getAnswer())) {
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
			default:
				break;
			}
		}
		tvAnswer.setText(answer);
		// With a single question there is nowhere to move, so Next is removed from the layout
		// entirely.
		if(mTestEntities.size() == 1){
			btnNext.setVisibility(View.GONE);
		}
		// The count of ';'-separated choices picks the layout. Two choices show the two-choice
		// rows. Four show the multi-select rows when the answer has more than one token, and the
		// single-choice rows otherwise. Example: choices "w;x;y;z" with answer "2;4" use the
		// multi-select rows. Any other count changes neither the layouts nor their texts.
		if (mTestEntities.get(currentSubject).getQuest().split(";").length == 2) {
			layoutTwoOptions.setVisibility(View.VISIBLE);
			layoutFourOptions.setVisibility(View.GONE);
			layoutFourOptionsMulti.setVisibility(View.GONE);
			tvTwoOptionsADetail.setText(mTestEntities.get(currentSubject).getQuest().split(";")[0]);
			tvTwoOptionsBDetail.setText(mTestEntities.get(currentSubject).getQuest().split(";")[1]);
		} else if (mTestEntities.get(currentSubject).getQuest().split(";").length == 4) {
			if (mTestEntities.get(currentSubject).getAnswer().split(";").length > 1) {
				layoutTwoOptions.setVisibility(View.GONE);
				layoutFourOptions.setVisibility(View.GONE);
				layoutFourOptionsMulti.setVisibility(View.VISIBLE);
				tvFourOptionsMultiADetail.setText(mTestEntities.get(currentSubject).getQuest().split(";")[0]);
				tvFourOptionsMultiBDetail.setText(mTestEntities.get(currentSubject).getQuest().split(";")[1]);
				tvFourOptionsMultiCDetail.setText(mTestEntities.get(currentSubject).getQuest().split(";")[2]);
				tvFourOptionsMultiDDetail.setText(mTestEntities.get(currentSubject).getQuest().split(";")[3]);
			} else {
				layoutTwoOptions.setVisibility(View.GONE);
				layoutFourOptions.setVisibility(View.VISIBLE);
				layoutFourOptionsMulti.setVisibility(View.GONE);
				tvFourOptionsADetail.setText(mTestEntities.get(currentSubject).getQuest().split(";")[0]);
				tvFourOptionsBDetail.setText(mTestEntities.get(currentSubject).getQuest().split(";")[1]);
				tvFourOptionsCDetail.setText(mTestEntities.get(currentSubject).getQuest().split(";")[2]);
				tvFourOptionsDDetail.setText(mTestEntities.get(currentSubject).getQuest().split(";")[3]);
			}
		}
	}

	/**
	 * 获得单个模拟考试
	 */
	public void getTestPaperList() {
		// Sends PID as the only parameter of a GET request to the paper list endpoint.
		Map<String, String> params = new MyHashMap();
		params.put("PID", PID);
		MyVolley myVolley = new MyVolley();
		myVolley.sendRequest(Config.STRATEGY_URL + "test/testAction!get_testpaper_list", params, "get", this,
				new MyVolley.MyVolleyCallBack() {
					@Override
					public void successCallBack(String result, int key) {
						// A non-zero error code and any exception, including one thrown by parsing
						// or by updateUI, both end in the same failure toast.
						String msg = "测试列表加载失败";
						try {
							final JSONObject json = new JSONObject(result);
							if (json.getInt("error") == 0) {
								// The list is replaced rather than appended, parsed from
								// data.list, and rendered at the current index, which is 0 on the
								// first load.
								mTestEntities.clear();
								mTestEntities.addAll(AnalyzeJson.getTestPaperList(json.getJSONObject("data").getJSONArray("list")));
								updateUI();
							} else {
								Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
					}
				}, true);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Single-choice rows only change color: highlighted on press and black again on release.
		// The method always returns false, so the row's click listener still runs.
		switch (view.getId()) {
		case R.id.layout_two_options_line1:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				tvTwoOptionsA.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
				tvTwoOptionsADetail.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				tvTwoOptionsA.setTextColor(this.getResources().getColor(R.color.black));
				tvTwoOptionsADetail.setTextColor(this.getResources().getColor(R.color.black));
			}
			break;
		case R.id.layout_two_options_line2:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				tvTwoOptionsB.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
				tvTwoOptionsBDetail.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				tvTwoOptionsB.setTextColor(this.getResources().getColor(R.color.black));
				tvTwoOptionsBDetail.setTextColor(this.getResources().getColor(R.color.black));
			}
			break;
		case R.id.layout_four_options_line1:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				tvFourOptionsA.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
				tvFourOptionsADetail.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				tvFourOptionsA.setTextColor(this.getResources().getColor(R.color.black));
				tvFourOptionsADetail.setTextColor(this.getResources().getColor(R.color.black));
			}
			break;
		case R.id.layout_four_options_line2:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				tvFourOptionsB.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
				tvFourOptionsBDetail.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				tvFourOptionsB.setTextColor(this.getResources().getColor(R.color.black));
				tvFourOptionsBDetail.setTextColor(this.getResources().getColor(R.color.black));
			}
			break;
		case R.id.layout_four_options_line3:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				tvFourOptionsC.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
				tvFourOptionsCDetail.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				tvFourOptionsC.setTextColor(this.getResources().getColor(R.color.black));
				tvFourOptionsCDetail.setTextColor(this.getResources().getColor(R.color.black));
			}
			break;
		case R.id.layout_four_options_line4:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				tvFourOptionsD.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
				tvFourOptionsDDetail.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				tvFourOptionsD.setTextColor(this.getResources().getColor(R.color.black));
				tvFourOptionsDDetail.setTextColor(this.getResources().getColor(R.color.black));
			}
			break;
		case R.id.layout_four_options_multi_line1:
			// Multi-select rows toggle on press instead. A value already selected is removed and
			// its texts go black; an unselected one is added and highlighted. Release does
			// nothing, so the highlight marks the selection until navigation clears it.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mMyAnswer.contains("1")) {
					tvFourOptionsMultiA.setTextColor(this.getResources().getColor(R.color.black));
					tvFourOptionsMultiADetail.setTextColor(this.getResources().getColor(R.color.black));
					mMyAnswer.remove("1");
				} else {
					tvFourOptionsMultiA.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
					tvFourOptionsMultiADetail.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
					if (!mMyAnswer.contains("1")) {
						mMyAnswer.add("1");
					}
				}
			}
			break;
		case R.id.layout_four_options_multi_line2:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mMyAnswer.contains("2")) {
					tvFourOptionsMultiB.setTextColor(this.getResources().getColor(R.color.black));
					tvFourOptionsMultiBDetail.setTextColor(this.getResources().getColor(R.color.black));
					mMyAnswer.remove("2");
				} else {
					tvFourOptionsMultiB.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
					tvFourOptionsMultiBDetail.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
					if (!mMyAnswer.contains("2")) {
						mMyAnswer.add("2");
					}
				}
			}
			break;
		case R.id.layout_four_options_multi_line3:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mMyAnswer.contains("3")) {
					tvFourOptionsMultiC.setTextColor(this.getResources().getColor(R.color.black));
					tvFourOptionsMultiCDetail.setTextColor(this.getResources().getColor(R.color.black));
					mMyAnswer.remove("3");
				} else {
					tvFourOptionsMultiC.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
					tvFourOptionsMultiCDetail.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
					if (!mMyAnswer.contains("3")) {
						mMyAnswer.add("3");
					}
				}
			}
			break;
		case R.id.layout_four_options_multi_line4:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mMyAnswer.contains("4")) {
					tvFourOptionsMultiD.setTextColor(this.getResources().getColor(R.color.black));
					tvFourOptionsMultiDDetail.setTextColor(this.getResources().getColor(R.color.black));
					mMyAnswer.remove("4");
				} else {
					tvFourOptionsMultiD.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
					tvFourOptionsMultiDDetail.setTextColor(this.getResources().getColor(R.color.strategy_high_light_font));
					if (!mMyAnswer.contains("4")) {
						mMyAnswer.add("4");
					}
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	private void showResult() {
		// Asks for confirmation. Only the positive button passes the totals on; the negative one
		// just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提交结果");
		builder.setMessage("是否提交结果");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				startResultIntent(totalScore, totalCount, rightScore, totalRightCount, wrongScore, totalWrongCount);
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		AlertDialog newDialog = builder.create();
		newDialog.show();
	}

	private void startResultIntent(int totalScore, int totalCount, int rightScore, int rightCount, int wrongScore, int wrongCount) {
		// Packs the six totals under fixed extra keys, which ResultActivity has to read by the
		// same names. The request code 101 is not checked when the result comes back.
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("totalScore", totalScore);
		intent.putExtra("totalCount", totalCount);
		intent.putExtra("rightScore", rightScore);
		intent.putExtra("rightCount", rightCount);
		intent.putExtra("wrongScore", wrongScore);
		intent.putExtra("wrongCount", wrongCount);
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finishes on any return from another activity, whatever the request or result code, so
		// leaving the result screen also closes the test.
		super.onActivityResult(requestCode, resultCode, data);
		this.finish();
	}
}
