/*
 * Runs a timed driving-theory exam: it loads a paper of Practises questions for the PID in the
 * intent, shows one question at a time by the index currentSubject, and scores taps on the answer
 * rows. Single-answer questions are scored on the first tap in Myonclick, which disables the rows
 * and posts runnable on handler to advance after 500 ms. Multi-answer questions collect picks in
 * dxAnswer and are scored by the submit listener that updateUI installs. Running totals and the
 * yeslist/nolist index lists are shared by every handler and feed the answer-sheet dialog and the
 * end screens. The exam ends when the last question is answered, the countdown completes or the
 * submit bar is tapped; each of these launches ExaminationEndActivity with the elapsed time and
 * the summed points, then finishes this activity.
 */
package com.oblanor.learndriving.activity.strategy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.dialog.PracticesDialog;
import com.oblanor.learndriving.dialog.YesOrNo_Dialog;
import com.oblanor.learndriving.sql.Fullscreen;
import com.oblanor.learndriving.sql.Practises;
import com.oblanor.learndriving.util.MyGifView;
import com.oblanor.learndriving.view.Anticlockwise;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for the answer-sheet bar, the submit views, the multi-option rows
 * and the back button. The single-answer rows use separate Myonclick instances, so their scoring
 * runs apart from onClick.
 */
public class PracticesActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private RelativeLayout titleBarLayout;
    private TextView tvTitlebarTitle;
    private MyGifView img_gif;
    private ImageView imgSubject;
    private RelativeLayout layoutTwoOptionsLine1;
    /**
     * layout_practicesum opens the answer-sheet dialog, and btn_practives_submit ends the exam at
     * once through startintent.
     */
    private LinearLayout layout_practicesum, btn_practives_submit;
    private RelativeLayout layoutTwoOptionsLine2;
    private RelativeLayout layoutFourOptionsLine1;
    private RelativeLayout layoutFourOptionsLine2;
    private RelativeLayout layoutFourOptionsLine3;
    private RelativeLayout layoutFourOptionsLine4;
    private RelativeLayout layoutFourOptionsMultiLine1;
    private RelativeLayout layoutFourOptionsMultiLine2;
    private RelativeLayout layoutFourOptionsMultiLine3;
    private RelativeLayout layoutFourOptionsMultiLine4;
    private RelativeLayout btnBack;
    private TextView tvSubject, tvAnswer, tvTwoOptionsADetail, tvTwoOptionsBDetail;
    private TextView tvFourOptionsADetail, tvFourOptionsBDetail, tvFourOptionsCDetail;
    private TextView tvFourOptionsDDetail, tv_practices_id;
    private TextView tvFourOptionsMultiADetail, tvFourOptionsMultiBDetail,
        tvFourOptionsMultiCDetail;
    private TextView tvFourOptionsMultiDDetail;
    private RelativeLayout layoutFourOptionsMulti, layoutTwoOptions, layoutFourOptions;
    /**
     * Countdown shown in the title bar; its completion callback ends the exam the same way
     * startintent does.
     */
    private Anticlockwise chronometer;
    /**
     * Key of the current question as option numbers, rebuilt by updateUI from the ';'-separated
     * test answer, so a key of "1;3" becomes [1, 3].
     */
    private ArrayList<Integer> Answer;
    /**
     * Option numbers picked on the current multi-answer question, in tap order, emptied by
     * updateUI for each new question and sorted just before comparison.
     */
    private ArrayList<Integer> dxAnswer;
    /**
     * Question indices recorded as right (yeslist) or wrong (nolist) for PracticesDialog. An index
     * can appear more than once when a question is reopened from the answer sheet and answered again.
     */
    private ArrayList<Integer> yeslist;
    private ArrayList<Integer> nolist;
    private ImageView tvTwoOptionsA, tvTwoOptionsB, tvFourOptionsA;
    private ImageView tvFourOptionsB, tvFourOptionsC, tvFourOptionsD;
    private ImageView tvFourOptionsMultiA, tvFourOptionsMultiB, tvFourOptionsMultiC;
    private Button btnFourOptionsMulti, btnSubmit, btn_submit;
    private ImageView tvFourOptionsMultiD;
    /**
     * Questions of the paper in display order; currentSubject indexes it, and PracticesDialog
     * receives the same list.
     */
    private List<Practises> mPracticeEntities = new ArrayList<Practises>();
    private HashMap<String, Practises> mPracticeMap = new HashMap<String, Practises>();
    /**
     * Zero-based index of the shown question; the label shows it plus one. It can briefly be -1
     * after the first answer-sheet item is picked, until updateUI clamps it.
     */
    private int currentSubject = 0;
    /**
     * Sum of getScore() over every question scored so far, right or wrong, so after three 2-point
     * questions it is 6 whatever the answers were.
     */
    private int totalScore = 0;
    private int rightScore = 0;
    /**
     * Grows by the question's score on every correct answer, in step with rightScore, so the two
     * stay equal; it is the value sent as fenshu to ExaminationEndActivity.
     */
    private int wrongScore = 0;
    /**
     * Number of scored questions; totalRightCount plus totalWrongCount equals it, since each
     * scoring path bumps exactly one of the two.
     */
    private int totalCount = 0;
    private int totalRightCount = 0;
    private int totalWrongCount = 0;
    /**
     * Scratch array filled by checkMultiAnswer with the current key split on ';'.
     */
    private String[] mMultiAnswer;
    private final int FULL_SCORE = 100;
    /**
     * Milliseconds from startTime to the moment the exam ends, computed just before the end screen
     * is launched.
     */
    private long time;
    private long startTime;
    /**
     * Picks compared by checkMultiAnswer; changeToNextSubject clears it before each question is
     * drawn.
     */
    private List<String> mMyAnswer = new ArrayList<String>();
    private PracticesDialog mPracticesDialog;
    private Context mContext;
    /**
     * Paper id from the intent; it selects the questions loaded and is forwarded to the end
     * screen.
     */
    private String PID = "";
    private String title = "";
    private String url;
    /**
     * Denominator of the "n/count" progress label only; it is set in onCreate and is independent
     * of the loaded list size.
     */
    private int count = 100;
    /**
     * Arms one delayed advance per question: updateUI sets it true, and the first scoring handler
     * posts runnable and clears it, so a second tap cannot queue a second advance.
     */
    private boolean update = true;

    /**
     * Per-row pick state for multi-answer questions: true means the row is not picked, so a tap
     * selects it; updateUI resets all four to true.
     */
    private boolean xz1 = true;
    private boolean xz2 = true;
    private boolean xz3 = true;
    private boolean xz4 = true;
    private int sums = 0;
    /**
     * Exit confirmation, built the first time it is needed and reused by both the title-bar back
     * button and the back key.
     */
    private YesOrNo_Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_practices);
        mContext = this.getApplicationContext();
        yeslist = new ArrayList<Integer>();
        nolist = new ArrayList<Integer>();
        // The intent must carry PID and title extras; both are read before any view is set up.
        PID = this.getIntent().getExtras().getString("PID");
        title = this.getIntent().getExtras().getString("title");
        // Paper "27" shows a denominator of 100 and every other paper shows 50.
        if (PID.equals("27")) {
            count = 100;
        } else {
            count = 50;
        }

        if (title.equals("顺序练习")) {
            url = Config.STRATEGY_URL + "test/testAction!get_sequencepractisepaper_list";
        } else if (title.equals("随机练习")) {
            url = Config.STRATEGY_URL + "test/testAction!get_randompractisepaper_list";
        } else if (title.equals("模拟考试")) {
            url = Config.STRATEGY_URL + "test/testAction!get_randomtestpaper_list";
        } else {
            url = Config.GET_PRACTISEPAPER_LIST;
        }
        // init must run before getPracticePaperList, because updateUI writes into the views that
        // init looks up.
        init();

        getPracticePaperList(url);
    }

    private void init() {
        layout_practicesum = (LinearLayout) findViewById(R.id.layout_practicesum);
        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
        tvTitlebarTitle.setVisibility(View.VISIBLE);
        tvTitlebarTitle.setText(title);
        img_gif = (MyGifView) findViewById(R.id.img_gif);
        btn_practives_submit = (LinearLayout) findViewById(R.id.btn_practives_submit);
        btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
        btn_submit = (Button) findViewById(R.id.btn_practices_submit);
        // Press feedback: a black tint at alpha 25 of 255 on press, cleared on release. Returning
        // false lets the click still reach onClick.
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

        chronometer = (Anticlockwise) titleBarLayout.findViewById(R.id.chronometer);
        chronometer.setVisibility(View.VISIBLE);
        chronometer.initTime(2700L);
        chronometer.reStart();
        // Taken right after the countdown starts; elapsedRealtime is monotonic, so the reported
        // duration is unaffected by changes to the wall clock.
        startTime = android.os.SystemClock.elapsedRealtime();
        // When the countdown ends, the end screen gets the same extras as startintent(), and as
        // there this activity is finished.
        chronometer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {

            @Override
            public void onTimeComplete() {
                Toast.makeText(PracticesActivity.this, "时间到", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(PracticesActivity.this, ExaminationEndActivity.class);
                time = android.os.SystemClock.elapsedRealtime() - startTime;
                intent1.putExtra("time", time);
                intent1.putExtra("fenshu", wrongScore);
                intent1.putExtra("PID", PID);
                intent1.putExtra("title", title);
                startActivity(intent1);
                finish();
            }
        });
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        tvSubject = (TextView) findViewById(R.id.tv_subject);
        tv_practices_id = (TextView) findViewById(R.id.tv_practices_id);
        imgSubject = (ImageView) findViewById(R.id.img_subject);
        // The label reads "1/count" before the first question is drawn; updateUI rewrites it on
        // every question.
        tv_practices_id.setText("1/" + count);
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
        btnFourOptionsMulti = (Button) findViewById(R.id.btn_four_options_multi);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvTwoOptionsA = (ImageView) findViewById(R.id.tv_two_options_a);
        tvTwoOptionsB = (ImageView) findViewById(R.id.tv_two_options_b);
        tvFourOptionsA = (ImageView) findViewById(R.id.tv_four_options_a);
        tvFourOptionsB = (ImageView) findViewById(R.id.tv_four_options_b);
        tvFourOptionsC = (ImageView) findViewById(R.id.tv_four_options_c);
        tvFourOptionsD = (ImageView) findViewById(R.id.tv_four_options_d);
        tvFourOptionsMultiA = (ImageView) findViewById(R.id.tv_four_options_multi_a);
        tvFourOptionsMultiB = (ImageView) findViewById(R.id.tv_four_options_multi_b);
        tvFourOptionsMultiC = (ImageView) findViewById(R.id.tv_four_options_multi_c);
        tvFourOptionsMultiD = (ImageView) findViewById(R.id.tv_four_options_multi_d);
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
     * Called once from getPracticePaperList, after init has found the views. The single-answer
     * rows each get their own Myonclick, while the multi rows, the submit views and the
     * answer-sheet bar are routed to this activity's onClick.
     */
    public void onclick() {
        layout_practicesum.setOnClickListener(this);
        layoutTwoOptionsLine1.setOnClickListener(new Myonclick());
        layoutTwoOptionsLine2.setOnClickListener(new Myonclick());
        layoutFourOptionsLine1.setOnClickListener(new Myonclick());
        layoutFourOptionsLine2.setOnClickListener(new Myonclick());
        layoutFourOptionsLine3.setOnClickListener(new Myonclick());
        layoutFourOptionsLine4.setOnClickListener(new Myonclick());
        layoutFourOptionsMultiLine1.setOnClickListener(this);
        layoutFourOptionsMultiLine2.setOnClickListener(this);
        layoutFourOptionsMultiLine3.setOnClickListener(this);
        layoutFourOptionsMultiLine4.setOnClickListener(this);
        btn_practives_submit.setOnClickListener(this);
        btnFourOptionsMulti.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Zeroes all six score counters together, leaving currentSubject, yeslist and nolist
     * untouched.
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
     * Removes the listeners from the six single-answer rows, so further taps do nothing until
     * changeToNextSubject installs fresh Myonclick instances; the multi rows are not affected.
     */
    private void disableOptionRows() {
        layoutTwoOptionsLine1.setOnClickListener(null);
        layoutTwoOptionsLine2.setOnClickListener(null);
        layoutFourOptionsLine1.setOnClickListener(null);
        layoutFourOptionsLine2.setOnClickListener(null);
        layoutFourOptionsLine3.setOnClickListener(null);
        layoutFourOptionsLine4.setOnClickListener(null);
    }

    /*
     *选中答案更改背景
     */
    @Override
    public void onClick(View view) {
        // Click routing for the views that onclick sends here; the current question is looked up
        // first, so the list must be non-empty when any of them is tapped.
        if (mPracticeEntities.get(currentSubject).getScore().equals("null")) {
            mPracticeEntities.get(currentSubject).setScore(2);
        }
        // With a single-value key, both single-answer panels get their plain letter icons and
        // black text back before the click is dispatched, clearing any right or wrong mark drawn
        // earlier.
        if (mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length == 1) {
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
        }
        switch (view.getId()) {
            case R.id.btn_next:
                changeToNextSubject();
                break;
            case R.id.btn_submit:
                showResult();
                break;
            case R.id.btn_four_options_multi:
                // 多选题判断答案准确性
                totalScore += mPracticeEntities.get(currentSubject).getScore();
                totalCount++;
                if (checkMultiAnswer()) {
                    // 正确
                    wrongScore += mPracticeEntities.get(currentSubject).getScore();
                    rightScore += mPracticeEntities.get(currentSubject).getScore();
                    totalRightCount++;
                } else {
                    // 错误
                    totalWrongCount++;
                }
                changeToNextSubject();
                break;
            case R.id.layout_practicesum:
                // The answer sheet reports a position, and currentSubject is set one below it
                // because changeToNextSubject increments. Picking position 5 sets 4, and the
                // increment shows index 5. Picking position 0 sets -1; changeToNextSubject skips
                // the increment for negatives, and updateUI clamps to 0.
                mPracticesDialog = new PracticesDialog(this, R.style.MyDialog_backEnable2, mPracticeEntities, yeslist, nolist, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        currentSubject = position - 1;
                        changeToNextSubject();
                    }

                });
                mPracticesDialog.show();
                break;
            case R.id.btn_practives_submit:
                startintent();
                break;
            case R.id.title_back:
                // The dialog's confirm action finishes the activity; the null argument leaves the
                // second button without a listener from this code.
                if (dialog == null) {
                    dialog = new YesOrNo_Dialog(this, R.style.MyDialog_backEnable2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PracticesActivity.this.finish();
                            dialog.dismiss();
                        }
                    }, null, "提示", "您确定要退出本次考试？");
                }
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Order-insensitive check that the picks equal the key: sizes must match, and every key value
     * must be in mMyAnswer. A key of "1;3" with picks ["3", "1"] passes; picks ["1"] fail on size,
     * and ["1", "1"] fail because "3" is missing.
     */
    private boolean checkMultiAnswer() {
        mMultiAnswer = mPracticeEntities.get(currentSubject).getTestAnswer().split(";");
        if (mMyAnswer.size() == mMultiAnswer.length) {
            for (int i = 0; i < mMultiAnswer.length; i++) {
                if (!mMyAnswer.contains(mMultiAnswer[i])) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Moves to the next question, or redraws the last one when already there, and hands drawing to
     * updateUI.
     */
    private void changeToNextSubject() {
        // Myonclick drops the row listeners after a tap on a one-answer question so the question
        // scores at most once, and fresh listeners here make the rows tappable again.
        layoutTwoOptionsLine1.setOnClickListener(new Myonclick());
        layoutTwoOptionsLine2.setOnClickListener(new Myonclick());
        layoutFourOptionsLine1.setOnClickListener(new Myonclick());
        layoutFourOptionsLine2.setOnClickListener(new Myonclick());
        layoutFourOptionsLine3.setOnClickListener(new Myonclick());
        layoutFourOptionsLine4.setOnClickListener(new Myonclick());
        // Picks from the previous question must not count toward the next one.
        mMyAnswer.clear();
       // Both image views are hidden here; updateUI shows one again only when the new question has
       // an image.
       img_gif.setVisibility(View.GONE);
        imgSubject.setVisibility(View.GONE);
        if (currentSubject == mPracticeEntities.size()) {
            Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
        } else {
            // Advances only while below the last index. With 50 questions, 48 goes to 49, but 49
            // stays 49 and updateUI redraws it; negatives from the answer sheet are left for
            // updateUI to clamp.
            if (currentSubject >= 0 && currentSubject < mPracticeEntities.size() - 1) {
                currentSubject++;
            } else if (currentSubject == mPracticeEntities.size() - 1) {
            }
            // The answer label may have been coloured green or red by the last tap, so it goes
            // back to black before the next question.
            tvAnswer.setTextColor(Color.parseColor("#000000"));

            updateUI();
        }
    }

    /*
     * Activities切换题目时调用此方法更新
     */
    private void updateUI() {
        // Catches the -1 set from the answer sheet when its first item is chosen.
        if (currentSubject < 0) {
            currentSubject = 0;
        }
        // Every row starts unpicked and dxAnswer starts empty, so toggles from the previous
        // question cannot carry over.
        xz1 = true;
        xz2 = true;
        xz3 = true;
        xz4 = true;
        Answer = new ArrayList<Integer>();
        dxAnswer = new ArrayList<Integer>();
        // Each ';' part of the key is parsed with Integer.parseInt, so every part must be a
        // decimal number or a NumberFormatException is thrown.
        for (int i = 0; i < mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length; i++) {
            Answer.add(Integer.parseInt(mPracticeEntities.get(currentSubject).getTestAnswer().split(";")[i]));
        }

        // All three panels get plain icons and black text, since the previous question may have
        // marked any of them.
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
        tvFourOptionsMultiA.setImageResource(R.drawable.examsel_a_w);
        tvFourOptionsMultiADetail.setTextColor(getResources().getColor(R.color.black));
        tvFourOptionsMultiB.setImageResource(R.drawable.examsel_b_w);
        tvFourOptionsMultiBDetail.setTextColor(getResources().getColor(R.color.black));
        tvFourOptionsMultiC.setImageResource(R.drawable.examsel_c_w);
        tvFourOptionsMultiCDetail.setTextColor(getResources().getColor(R.color.black));
        tvFourOptionsMultiD.setImageResource(R.drawable.examsel_d_w);
        tvFourOptionsMultiDDetail.setTextColor(getResources().getColor(R.color.black));

        // An image is shown only for a non-null value longer than four characters that is neither
        // empty nor the text "null".
        if (mPracticeEntities.get(currentSubject).getOptionImg() != null
                && !mPracticeEntities.get(currentSubject).getOptionImg().equals("") && !mPracticeEntities.get(currentSubject).getOptionImg().equals("null")
                && mPracticeEntities.get(currentSubject).getOptionImg().length() > 4) {
            // The last three characters decide the view: a value ending in lower-case "gif" plays
            // as a movie from a raw stream, and anything else, including "GIF", is decoded to a
            // bitmap.
            if (mPracticeEntities.get(currentSubject).getOptionImg().substring(mPracticeEntities.get(currentSubject).getOptionImg().length() - 3, mPracticeEntities
                    .get(currentSubject).getOptionImg().length()).equals("gif")) {
                img_gif.setVisibility(View.VISIBLE);

                // The asset path is "webimage/" plus the part between the first and second "//",
                // so "x//pic/a.gif" becomes "webimage/pic/a.gif"; the value must contain "//" or
                // index 1 does not exist.
                img_gif.setMovieResource(getImageFromAssetsFiles("webimage/" + mPracticeEntities.get(currentSubject).getOptionImg().split("//")[1]));
            } else {
                imgSubject.setVisibility(View.VISIBLE);
                imgSubject.setImageBitmap(getImageFromAssetsFile("webimage/" + mPracticeEntities.get(currentSubject).getOptionImg().split("//")[1]));
            }
        } else {
            imgSubject.setVisibility(View.GONE);
            img_gif.setVisibility(View.GONE);
        }
        // Progress shows the one-based index over count, so index 0 with count 50 reads "1/50".
        tv_practices_id.setText((currentSubject + 1) + "/" + count);

        tvSubject.setText((currentSubject + 1) + "、" + mPracticeEntities.get(currentSubject)
                .getTestOpt2());

        // A key with more than one ';' part marks a multi-answer question: it gets the submit
        // button and a highlighted tag after the question text.
        if (mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length != 1) {
            //多选
            tvSubject.append("多选");
            btn_submit.setVisibility(View.VISIBLE);
            // A new listener replaces the previous one each time a multi-answer question is drawn,
            // so it always scores the question that is current when tapped.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both lists are sorted because intequals compares position by position: picks
                    // tapped as D then A give [4, 1], which sorts to [1, 4] and then matches a key
                    // of [1, 4].
                    Collections.sort(dxAnswer);
                    Collections.sort(Answer);
                    // The first submit while update is true records the question as right or
                    // wrong. Either way the question advances after 500 ms and update is cleared.
                    // A multi-answer question is scored once, here: the button hides until the next one.
                    btn_submit.setVisibility(View.GONE);
                    totalScore += mPracticeEntities.get(currentSubject).getScore();
                    totalCount++;
                    // The answer counts as right only while update is still true, so a submit
                    // after the advance has been armed lands in the wrong branch.
                    if (update && PracticesActivity.intequals(dxAnswer, Answer)) {
                        handler.postDelayed(runnable, 500);
                        update = false;
                        wrongScore += mPracticeEntities.get(currentSubject).getScore();
                        rightScore += mPracticeEntities.get(currentSubject).getScore();
                        totalRightCount++;
                        yeslist.add(currentSubject);
                        mPracticeEntities.get(currentSubject).setMyanswer(true);
                    } else {
                        handler.postDelayed(runnable, 500);
                        update = false;
                        totalWrongCount++;

                        tvAnswer.setVisibility(View.VISIBLE);
                        mPracticeEntities.get(currentSubject).setMyanswer(false);
                        nolist.add(currentSubject);
                    }
                    // On the last question the exam ends at once, without waiting for the delayed
                    // advance.
                    if (currentSubject + 1 == mPracticeEntities.size()) {
                        startintent();
                    }
                }
            });
            // The spans cover the last two characters, which are exactly the two-character tag
            // appended above; changing the tag's length means changing these offsets.
            SpannableStringBuilder style = new SpannableStringBuilder(tvSubject.getText().toString());
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#fd9065")), tvSubject.getText().toString().length() - 2,
                    tvSubject.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置textview的背景颜色
            style.setSpan(new ForegroundColorSpan(Color.WHITE), tvSubject.getText().toString().length() - 2, tvSubject.getText().toString().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置指定位置文字的颜色
            tvSubject.setText(style);
        } else {
            // 不是多选
            btn_submit.setVisibility(View.GONE);
        }
        // Builds the visible key from the option numbers: a key of "1;3" gives "  A  C", and
        // numbers outside 1 to 4 add nothing.
        String answer = "";
        if (mPracticeEntities.get(currentSubject).getTestAnswer().contains(";")) {
            String[] answers = mPracticeEntities.get(currentSubject).getTestAnswer().split(";");
            for (int i = 0; i < answers.length; i++) {
                switch (Integer.parseInt(answers[i])) {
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
                }
            }
        } else {
            if (!mPracticeEntities.get(currentSubject).getTestAnswer().equals("")) {
                switch (Integer.parseInt(mPracticeEntities.get(currentSubject).getTestAnswer())) {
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
            } else {
                Toast.makeText(getApplicationContext(), "答案为空", 0).show();
            }

        }
        tvAnswer.setText(answer);
        // The number of ';'-separated option texts picks the panel: 2 shows the two-option panel
        // and 4 the four-option panel; any other count leaves the panels as the previous question
        // set them.
        if (mPracticeEntities.get(currentSubject).getTestQuest().split(";").length == 2) {
            layoutTwoOptions.setVisibility(View.VISIBLE);
            layoutFourOptions.setVisibility(View.GONE);
            layoutFourOptionsMulti.setVisibility(View.GONE);
            tvTwoOptionsADetail.setText(mPracticeEntities.get(currentSubject).getTestQuest().split(";")[0]);
            tvTwoOptionsBDetail.setText(mPracticeEntities.get(currentSubject).getTestQuest().split(";")[1]);

        } else if (mPracticeEntities.get(currentSubject).getTestQuest().split(";").length == 4) {
            layoutTwoOptions.setVisibility(View.GONE);
            layoutFourOptions.setVisibility(View.VISIBLE);
            layoutFourOptionsMulti.setVisibility(View.GONE);
            tvFourOptionsADetail.setText(mPracticeEntities.get(currentSubject).getTestQuest().split(";")[0]);
            tvFourOptionsBDetail.setText(mPracticeEntities.get(currentSubject).getTestQuest().split(";")[1]);
            tvFourOptionsCDetail.setText(mPracticeEntities.get(currentSubject).getTestQuest().split(";")[2]);
            tvFourOptionsDDetail.setText(mPracticeEntities.get(currentSubject).getTestQuest().split(";")[3]);
        }
        // Re-arms the single delayed advance for the question just drawn; this must come last,
        // after all drawing for the question is done.
        update = true;
    }

    /**
     * 延时切换到下一题
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override

        public void run() {
            // Clears update before advancing; updateUI sets it true again once the next question
            // is drawn.
            update = false;
            changeToNextSubject();

        }
    };

    /**
     * Fills the question list from Fullscreen.startrandomtestpaper for the current PID, wires the
     * listeners and draws the first question. The returned list must be non-empty, because
     * updateUI reads index 0.
     */
    public void getPracticePaperList(String url) {
        mPracticeEntities.clear();
        mPracticeEntities.addAll(Fullscreen.startrandomtestpaper(this, PID));
        // The paper's questions are shared with other papers and practice: a new exam starts unanswered.
        for (Practises p : mPracticeEntities) {
            p.setMyanswer(null);
        }
        // Listeners are attached before the first draw, and updateUI then shows currentSubject,
        // which is still 0 here.
        onclick();
        updateUI();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.layout_two_options_line1:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layoutTwoOptionsLine1.setBackgroundColor(Color.parseColor("#e7e7e7"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layoutTwoOptionsLine1.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.layout_two_options_line2:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layoutTwoOptionsLine2.setBackgroundColor(Color.parseColor("#e7e7e7"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layoutTwoOptionsLine2.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.layout_four_options_line1:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layoutFourOptionsLine1.setBackgroundColor(Color.parseColor("#e7e7e7"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layoutFourOptionsLine1.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.layout_four_options_line2:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layoutFourOptionsLine2.setBackgroundColor(Color.parseColor("#e7e7e7"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layoutFourOptionsLine2.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.layout_four_options_line3:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layoutFourOptionsLine3.setBackgroundColor(Color.parseColor("#e7e7e7"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layoutFourOptionsLine3.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.layout_four_options_line4:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layoutFourOptionsLine4.setBackgroundColor(Color.parseColor("#e7e7e7"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layoutFourOptionsLine4.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                break;
        }
        return false;
    }

    /*
     * 返回判断
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key, with a repeat count of 0, opens the exit
        // confirmation and consumes the event; every other key event goes to the superclass.
        boolean isReturn = true;
        int action = event.getAction();
        int repeatCount = event.getRepeatCount();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN && repeatCount == 0) {
            if (dialog == null) {
                dialog = new YesOrNo_Dialog(this, R.style.MyDialog_backEnable2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PracticesActivity.this.finish();
                        dialog.dismiss();
                    }
                }, null, "提示", "您确定要退出本次考试？");
            }
            dialog.show();
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }

    /**
     * Asks for confirmation before opening the result screen; the negative button only closes the
     * dialog and leaves the exam running.
     */
    private void showResult() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提交结果");
        builder.setMessage("是否提交结果");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // wrongScore holds the exam's score (fenshu); the points lost are the rest.
                startResultIntent(totalScore, totalCount, rightScore, totalRightCount, totalScore - rightScore,
                        totalWrongCount);
            }
        });

        // Only dismisses, so every counter and the current question stay as they were.
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Packs the six totals as extras and starts ResultActivity for result code 101; the exam
     * screen stays underneath until that screen returns.
     */
    private void startResultIntent(int totalScore, int totalCount, int rightScore, int rightCount, int wrongScore, int wrongCount) {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("totalScore", totalScore);
        intent.putExtra("totalCount", totalCount);
        intent.putExtra("rightScore", rightScore);
        intent.putExtra("rightCount", rightCount);
        intent.putExtra("wrongScore", wrongScore);
        intent.putExtra("wrongCount", wrongCount);
        startActivityForResult(intent, 101);
    }

    /**
     * Finishes on any return, whatever the request or result code, so the exam cannot be resumed
     * after the result screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    /**
     * Ends the exam: sends the elapsed milliseconds, the summed points in wrongScore as fenshu,
     * PID and title, then finishes so back does not return here. Example: ending 90 000 ms after
     * startTime sends a time of 90000.
     */
    public void startintent() {
        Intent intent1 = new Intent(PracticesActivity.this, ExaminationEndActivity.class);
        time = android.os.SystemClock.elapsedRealtime() - startTime;
        intent1.putExtra("time", time);
        intent1.putExtra("fenshu", wrongScore);
        intent1.putExtra("PID", PID);
        intent1.putExtra("title", title);
        startActivity(intent1);
        finish();
    }

    /**
     * 获得Assets中图片
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        // Decodes an asset into a bitmap. A missing file is caught as IOException and the method
        // returns null, which leaves the image view empty.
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
     * 获得Assets中图片
     */
    private InputStream getImageFromAssetsFiles(String fileName) {
        // Returns the asset stream still open for the GIF view to read, or null when the asset
        // cannot be opened.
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
     * Handles taps on the two-option and four-option rows. The first tap on a one-answer question
     * disables all rows, adds the question's score to totalScore and counts toward totalCount
     * before the answer is checked;
     * a tap on a multi-answer question only records the pick.
     */
    class Myonclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Each case works out the tapped row's option number from its view id and compares it
            // with the current key.
            switch (v.getId()) {
                case R.id.layout_two_options_line1:
                    // Rows are disabled before scoring, so a second tap during the 500 ms delay
                    // cannot score the question again.
                    disableOptionRows();
                    totalScore += mPracticeEntities.get(currentSubject).getScore();
                    totalCount++;
                    // Right only if the whole key is exactly "1"; a key such as "1;2" does not
                    // match.
                    if ("1".equals(mPracticeEntities.get(currentSubject).getTestAnswer())) {
                        // 正确
                        wrongScore += mPracticeEntities.get(currentSubject).getScore();
                        rightScore += mPracticeEntities.get(currentSubject).getScore();

                        totalRightCount++;
                        tvTwoOptionsA.setImageResource(R.drawable.moni_oks);
                        tvAnswer.setTextColor(Color.parseColor("#14c768"));
                        img_gif.setVisibility(View.GONE);
                        mPracticeEntities.get(currentSubject).setMyanswer(true);
                        yeslist.add(currentSubject);
                    } else {
                        // On a wrong answer only the tapped option is marked; the correct letter
                        // is still shown by the answer label.
                        layoutTwoOptionsLine1.setClickable(true);
                        totalWrongCount++;
                        tvTwoOptionsA.setImageResource(R.drawable.moni_wrong);
                        tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
                        // 错误
                        mPracticeEntities.get(currentSubject).setMyanswer(false);
                        nolist.add(currentSubject);
                    }
                    // On the last question the exam ends at once; otherwise one delayed advance is
                    // posted, guarded by update.
                    if (currentSubject + 1 == mPracticeEntities.size()) {
                        startintent();
                    } else {
                        if (update) {
                            handler.postDelayed(runnable, 500);
                            update = false;
                        }
                    }

                    break;
                case R.id.layout_two_options_line2:
                    disableOptionRows();
                    totalScore += mPracticeEntities.get(currentSubject).getScore();
                    totalCount++;
                    if ("2".equals(mPracticeEntities.get(currentSubject).getTestAnswer())) {
                        // 正确
                        wrongScore += mPracticeEntities.get(currentSubject).getScore();
                        rightScore += mPracticeEntities.get(currentSubject).getScore();
                        totalRightCount++;
                        tvTwoOptionsB.setImageResource(R.drawable.moni_oks);
                        tvAnswer.setTextColor(Color.parseColor("#14c768"));
                        img_gif.setVisibility(View.GONE);
                        mPracticeEntities.get(currentSubject).setMyanswer(true);
                        yeslist.add(currentSubject);
                    } else {
                        totalWrongCount++;
                        tvTwoOptionsB.setImageResource(R.drawable.moni_wrong);
                        layoutTwoOptionsLine2.setClickable(true);
                        tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
                        // 错误
                        mPracticeEntities.get(currentSubject).setMyanswer(false);
                        nolist.add(currentSubject);
                    }

                    if (currentSubject + 1 == mPracticeEntities.size()) {
                        startintent();
                    } else {
                        if (update) {
                            handler.postDelayed(runnable, 500);
                            update = false;
                        }
                    }
                    break;
                case R.id.layout_four_options_line1:
                    // The row's listener is dropped first and, for a multi-answer question, set
                    // again to this same instance, so the row stays a toggle.
                    layoutFourOptionsLine1.setOnClickListener(null);

                    // In a multi-answer question a tap only records the pick, and the row stays
                    // tappable so a second tap takes it back; the submit button scores the
                    // question once.
                    if (mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length > 1) {
                        layoutFourOptionsLine1.setOnClickListener(this);


                        if (xz1) {
                            tvFourOptionsA.setImageResource(R.drawable.examsel_ok);
                            xz1 = false;
                            dxAnswer.add(1);
                        } else {
                            tvFourOptionsA.setImageResource(R.drawable.examsel_a_w);
                            xz1 = true;
                            // Removes the pick of option 1 by index, so after toggling A off,
                            // dxAnswer [1, 3] becomes [3].
                            for (int i = 0; i < dxAnswer.size(); i++) {
                                if (dxAnswer.get(i)==1){
                                    dxAnswer.remove(i);
                                }
                            }
                        }

                        boolean currentline1 = true;
                        // Scans the key for option 1, so a key of "2;3" leaves currentline1 true.
                        for (int i = 0; i < mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length; i++) {
                            if ("1".equals(mPracticeEntities.get(currentSubject).getTestAnswer().split(";")[i])) {
                                currentline1 = false;
                                img_gif.setVisibility(View.GONE);


                            }
                        }
                        // A tapped row outside the key marks the whole question wrong.
                        if (currentline1) {
                            // 错误
                            tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
                            mPracticeEntities.get(currentSubject).setMyanswer(false);
                        }
                    } else {
                        // A one-answer question on the four-option panel is scored here once,
                        // following the same order as the two-option rows: count, disable, check,
                        // then arm the delayed advance.
                        totalScore += mPracticeEntities.get(currentSubject).getScore();
                        totalCount++;
                        disableOptionRows();
                        if ("1".equals(mPracticeEntities.get(currentSubject).getTestAnswer())) {
                            // 正确
                            wrongScore += mPracticeEntities.get(currentSubject).getScore();
                            rightScore += mPracticeEntities.get(currentSubject).getScore();

                            totalRightCount++;
                            tvFourOptionsA.setImageResource(R.drawable.moni_oks);
                            img_gif.setVisibility(View.GONE);
                            mPracticeEntities.get(currentSubject).setMyanswer(true);
                            yeslist.add(currentSubject);
                        } else {
                            totalWrongCount++;
                            tvFourOptionsA.setImageResource(R.drawable.moni_wrong);
                            tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
                            // 错误
                            mPracticeEntities.get(currentSubject).setMyanswer(false);
                            nolist.add(currentSubject);
                        }
                        if (update) {
                            handler.postDelayed(runnable, 500);
                            update = false;
                        }
                    }

                    // Only a one-answer last question ends the exam from here; for a multi-answer
                    // last question the submit listener does it.
                    if (Answer.size() == 1 && currentSubject + 1 == mPracticeEntities.size()) {
                        startintent();
                    }
                    break;
                case R.id.layout_four_options_line2:
                    // Same toggle-or-score flow as option 1, for option 2.
                    layoutFourOptionsLine2.setOnClickListener(null);
                    if (mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length > 1) {
                        layoutFourOptionsLine2.setOnClickListener(this);
                        boolean currentline1 = true;

                        if (xz2) {
                            tvFourOptionsB.setImageResource(R.drawable.examsel_ok);
                            xz2 = false;
                            dxAnswer.add(2);
                        } else {
                            tvFourOptionsB.setImageResource(R.drawable.examsel_b_w);
                            xz2 = true;
                            // Removes the pick of option 2 by index, so after toggling B off,
                            // dxAnswer [2, 4] becomes [4].
                            for (int i = 0; i < dxAnswer.size(); i++) {
                                if (dxAnswer.get(i)==2){
                                    dxAnswer.remove(i);
                                }
                            }
                        }
                        for (int i = 0; i < mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length; i++) {
                            if ("2".equals(mPracticeEntities.get(currentSubject).getTestAnswer().split(";")[i])) {
                                currentline1 = false;
                                img_gif.setVisibility(View.GONE);
                                // A tapped option in the key turns the answer label green; a
                                // tapped option outside the key turns it red just below.
                                tvAnswer.setTextColor(Color.parseColor("#14c768"));


                            }
                        }
                        if (currentline1) {

                            layoutFourOptionsLine2.setClickable(true);
                            // 错误
                            tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
                            // The submit listener later replaces this flag with the final verdict
                            // for the whole question.
                            mPracticeEntities.get(currentSubject).setMyanswer(false);
                        }



                    } else {

                        // A one-answer question is scored once here: it adds the question's score
                        // to totalScore, counts it, disables the rows and then checks the key.
                        totalScore += mPracticeEntities.get(currentSubject).getScore();
                        totalCount++;
                        disableOptionRows();
                        if ("2".equals(mPracticeEntities.get(currentSubject).getTestAnswer())) {
                            // 正确
                            wrongScore += mPracticeEntities.get(currentSubject).getScore();
                            rightScore += mPracticeEntities.get(currentSubject).getScore();

                            totalRightCount++;
                            tvFourOptionsB.setImageResource(R.drawable.moni_oks);
                            img_gif.setVisibility(View.GONE);
                            tvAnswer.setTextColor(Color.parseColor("#14c768"));
                            mPracticeEntities.get(currentSubject).setMyanswer(true);
                            yeslist.add(currentSubject);
                        } else {
                            layoutFourOptionsLine2.setClickable(true);
                            totalWrongCount++;
                            tvFourOptionsB.setImageResource(R.drawable.moni_wrong);
                            tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
                            // 错误
                            mPracticeEntities.get(currentSubject).setMyanswer(false);
                            nolist.add(currentSubject);
                        }

                        // Arms the 500 ms advance only if no handler has done so for this question
                        // yet.
                        if (update) {
                            handler.postDelayed(runnable, 500);
                            update = false;
                        }
                    }
                    if (Answer.size() == 1 && currentSubject + 1 == mPracticeEntities.size()) {
                        startintent();
                    }

                    break;
                case R.id.layout_four_options_line3:
                    // Same toggle-or-score flow as option 1, for option 3.
                    layoutFourOptionsLine3.setOnClickListener(null);
                    if (mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length > 1){
                        layoutFourOptionsLine3.setOnClickListener(this);

                        if (xz3) {
                            tvFourOptionsC.setImageResource(R.drawable.examsel_ok);
                            xz3 = false;
                            dxAnswer.add(3);
                        } else {
                            tvFourOptionsC.setImageResource(R.drawable.examsel_c_w);
                            xz3 = true;
                            // Removes the pick of option 3 by index, so after toggling C off,
                            // dxAnswer [1, 3] becomes [1].
                            for (int i = 0; i < dxAnswer.size(); i++) {
                                if (dxAnswer.get(i)==3){
                                    dxAnswer.remove(i);
                                }
                            }
                        }
                        boolean currentline1 = true;
                        for (int i = 0; i < mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length; i++) {
                            if ("3".equals(mPracticeEntities.get(currentSubject).getTestAnswer().split(";")[i])) {
                                currentline1 = false;
                                img_gif.setVisibility(View.GONE);
                                tvAnswer.setTextColor(Color.parseColor("#14c768"));


                            }
                        }
                        if (currentline1) {

                            layoutFourOptionsLine3.setClickable(true);
                            tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
                            // 错误
                            mPracticeEntities.get(currentSubject).setMyanswer(false);
                        }

                    }else {
                        // A one-answer question on the four-option panel is scored here once, with
                        // the key compared to "3".
                        totalScore += mPracticeEntities.get(currentSubject).getScore();
                        totalCount++;
                        disableOptionRows();
                        if ("3".equals(mPracticeEntities.get(currentSubject).getTestAnswer())) {
                            // 正确
                            wrongScore += mPracticeEntities.get(currentSubject).getScore();
                            rightScore += mPracticeEntities.get(currentSubject).getScore();

                            totalRightCount++;
                            tvFourOptionsC.setImageResource(R.drawable.moni_oks);
                            img_gif.setVisibility(View.GONE);
                            tvAnswer.setTextColor(Color.parseColor("#14c768"));
                            mPracticeEntities.get(currentSubject).setMyanswer(true);
                            yeslist.add(currentSubject);
                        } else {
                            layoutFourOptionsLine3.setClickable(true);
                            totalWrongCount++;
                            tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
                            // 错误
                            mPracticeEntities.get(currentSubject).setMyanswer(false);
                            tvFourOptionsC.setImageResource(R.drawable.moni_wrong);
                            nolist.add(currentSubject);
                        }
                        if (update) {
                            handler.postDelayed(runnable, 500);
                            update = false;
                        }
                    }


                    // Same end check as the other rows: only a single-value key on the last
                    // question ends the exam here.
                    if (Answer.size() == 1 && currentSubject + 1 == mPracticeEntities.size()) {
                        startintent();
                    }
                    break;
                case R.id.layout_four_options_line4:
                    // Same toggle-or-score flow as option 1, for option 4.
                    layoutFourOptionsLine4.setOnClickListener(null);


                    if (mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length > 1) {
                        layoutFourOptionsLine4.setOnClickListener(this);

                        if (xz4) {
                            tvFourOptionsD.setImageResource(R.drawable.examsel_ok);
                            xz4 = false;
                            dxAnswer.add(4);
                        } else {
                            tvFourOptionsD.setImageResource(R.drawable.examsel_d_w);
                            xz4 = true;
                            // Removes the pick of option 4 by index, so after toggling D off,
                            // dxAnswer [4] becomes empty.
                            for (int i = 0; i < dxAnswer.size(); i++) {
                                if (dxAnswer.get(i)==4){
                                    dxAnswer.remove(i);
                                }
                            }
                        }

                        boolean currentline1 = true;
                        for (int i = 0; i < mPracticeEntities.get(currentSubject).getTestAnswer().split(";").length; i++) {
                            if ("4".equals(mPracticeEntities.get(currentSubject).getTestAnswer().split(";")[i])) {
                                currentline1 = false;
                                img_gif.setVisibility(View.GONE);
                                tvAnswer.setTextColor(Color.parseColor("#14c768"));


                            }
                        }
                        if (currentline1) {
                            layoutFourOptionsLine4.setClickable(true);
                            // 错误
                            tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
                            mPracticeEntities.get(currentSubject).setMyanswer(false);
                        }


                    } else {
                        // A one-answer question on the four-option panel is scored here once, with
                        // the key compared to "4".
                        totalScore += mPracticeEntities.get(currentSubject).getScore();
                        totalCount++;
                        disableOptionRows();
                        if ("4".equals(mPracticeEntities.get(currentSubject).getTestAnswer())) {
                            // 正确
                            wrongScore += mPracticeEntities.get(currentSubject).getScore();
                            rightScore += mPracticeEntities.get(currentSubject).getScore();

                            totalRightCount++;
                            tvFourOptionsD.setImageResource(R.drawable.moni_oks);
                            img_gif.setVisibility(View.GONE);
                            tvAnswer.setTextColor(Color.parseColor("#14c768"));
                            mPracticeEntities.get(currentSubject).setMyanswer(true);
                            yeslist.add(currentSubject);
                        } else {
                            layoutFourOptionsLine4.setClickable(true);
                            totalWrongCount++;
                            tvFourOptionsD.setImageResource(R.drawable.moni_wrong);
                            tvAnswer.setTextColor(Color.parseColor("#f36b4e"));
                            // 错误
                            mPracticeEntities.get(currentSubject).setMyanswer(false);
                            nolist.add(currentSubject);
                        }
                        // The delayed advance is armed for this question, and the end check below
                        // can still end the exam first.
                        if (update) {
                            handler.postDelayed(runnable, 500);
                            update = false;
                        }
                    }
                    if (Answer.size() == 1 && currentSubject + 1 == mPracticeEntities.size()) {
                        startintent();
                    }

                    break;
            }
        }

    }

    /**
     * Order-sensitive list equality: the same reference is equal, a null on either side is not,
     * and lists must match in size and at every index.
     */
    public static boolean intequals(ArrayList list1, ArrayList list2) {
        if (list1 == list2) {
            return true;
        }
        if ((list1 == null) || (list2 == null)) {
            return false;
        }
        int length = list1.size();
        if (list2.size() != length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            // Elements are compared with !=, which for Integer is reference identity. The option
            // numbers are boxed by autoboxing, which reuses instances from -128 to 127, so equal
            // option numbers compare equal.
            if (list1.get(i) != list2.get(i)) {
                return false;
            }
        }
        return true;
    }

}
