package com.oblanor.learndriving.activity.learning;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.personal.CommentActivity;
import com.oblanor.learndriving.activity.personal.MiddleCommentActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.EditText_Dialog;
import com.oblanor.learndriving.dialog.YesOrNo_Dialog;
import com.oblanor.learndriving.entity.MyMoneyEntity;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.Util;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleActivity extends BaseActivity implements View.OnClickListener {

	private String pass;
	private RelativeLayout titleBarLayout;
	private RelativeLayout btnBack;
	private TextView tvTitlebarTitle;

	private int currentPart = 1;
	private boolean allOver = false;
	private int ALL_PART = 6;
	private int learnStep = 1;
	private LinearLayout layout_title;
	private ImageView imgStep1,imgStepOther,img01,img02,img03,img04,img05;
	private RelativeLayout layout_step1,layout_step2,layout_step3,layout_step4,layout_step5,layout_step6,layou_schedule_image;
	private TextView tv01StatusDate, tv02StatusDate, tv03StatusDate, tv04StatusDate, tv05StatusDate;
	private TextView tv01Status, tv02Status, tv03Status, tv04Status, tv05Status, tv_schedule;
	private ImageView layou_schedule_back,img_share_guang;
	private Button btnPassConfirm01,btn_share_xy,btnPassConfirm02,btnPassConfirm03,btnPassConfirm04,btnPassConfirm05;
	private ImageView btnShare01,btnShare02,btnShare03,btnShare04,btnShare05;
	private Button btnGrade;
	private LinearLayout linearLayout1,linearLayout2,linearLayout3,linearLayout4,linearLayout5;
	private String viewname;
	private String mPrice = "";
	private String mCoachID = "";
	private List<MyMoneyEntity> mMyMoneyEntities = new ArrayList<MyMoneyEntity>();
	private EditText_Dialog editdialog;
	private YesOrNo_Dialog dialog;
	private ScrollView scrollProcess;

	// Add Learn Driving Preference
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.PayPreference mPayPreference;
	private LearnDrivingPreferences.UserPreference mUserPreference;

	private Tencent mTencent;
	private ImageView imageView1;
	private IWXAPI WXApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_schedule);
		SharedPreferences sp = SharedPreferencesFactory.getSharedPreferences(this);
		pass = sp.getString("pass", "");
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());// appid
		register2WX();
		init();
		viewname = getIntent().getExtras().getString("name");
		mPrice = getIntent().getExtras().getString("price");
		mCoachID = getIntent().getExtras().getString("coachID");
	}

	private void register2WX() {
		WXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		WXApi.registerApp("YOUR_WX_APP_ID");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != mUserPreference.getID() && !mUserPreference.getID().equals("")) {
			getMyMoney();
			showLearnStatus();
		    getCan_Coach_Score(mCoachID);
		}
	}

	private void init() {
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setImageDrawable(Util.BDrawable(getApplicationContext(), R.drawable.share_jiangpai));
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
		linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
		linearLayout5 = (LinearLayout) findViewById(R.id.linearLayout5);
		layout_title = (LinearLayout) findViewById(R.id.layout_title);
		layout_step1 = (RelativeLayout) findViewById(R.id.layout_step1);
		layout_step2 = (RelativeLayout) findViewById(R.id.layout_step2);
		layout_step3 = (RelativeLayout) findViewById(R.id.layout_step3);
		layout_step4 = (RelativeLayout) findViewById(R.id.layout_step4);
		layout_step5 = (RelativeLayout) findViewById(R.id.layout_step5);
		layou_schedule_image = (RelativeLayout) findViewById(R.id.layou_schedule_image);
		layou_schedule_image.setBackgroundColor(Color.argb(230, 0, 0, 0));
		layou_schedule_back = (ImageView) findViewById(R.id.layou_schedule_back);
		btn_share_xy = (Button) findViewById(R.id.btn_share_xy);
		img_share_guang = (ImageView) findViewById(R.id.img_share_guang);
		btn_share_xy.setBackgroundDrawable(Util.BDrawable(getApplicationContext(), R.drawable.share_btn));
		img_share_guang.setImageDrawable(Util.BDrawable(getApplicationContext(), R.drawable.share_guang));
		setFlickerAnimation(img_share_guang);
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText("学车进度");
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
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
		btnBack.setVisibility(View.VISIBLE);
		btn_share_xy.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		layout_title.setBackgroundDrawable(Util.BDrawable(getApplicationContext(), R.drawable.jieduan_2bg));

		img01 = (ImageView) findViewById(R.id.img_01);
		img02 = (ImageView) findViewById(R.id.img_02);
		img03 = (ImageView) findViewById(R.id.img_03);
		img04 = (ImageView) findViewById(R.id.img_04);
		img05 = (ImageView) findViewById(R.id.img_05);

		tv_schedule = (TextView) findViewById(R.id.tv_schedule);
		tv01Status = (TextView) findViewById(R.id.tv_01_status);
		tv02Status = (TextView) findViewById(R.id.tv_02_status);
		tv03Status = (TextView) findViewById(R.id.tv_03_status);
		tv04Status = (TextView) findViewById(R.id.tv_04_status);
		tv05Status = (TextView) findViewById(R.id.tv_05_status);

		tv01StatusDate = (TextView) findViewById(R.id.tv_01_status_date);
		tv02StatusDate = (TextView) findViewById(R.id.tv_02_status_date);
		tv03StatusDate = (TextView) findViewById(R.id.tv_03_status_date);
		tv04StatusDate = (TextView) findViewById(R.id.tv_04_status_date);
		tv05StatusDate = (TextView) findViewById(R.id.tv_05_status_date);

		btnPassConfirm01 = (Button) findViewById(R.id.btn_pass_confirm_01);
		btnPassConfirm02 = (Button) findViewById(R.id.btn_pass_confirm_02);
		btnPassConfirm03 = (Button) findViewById(R.id.btn_pass_confirm_03);
		btnPassConfirm04 = (Button) findViewById(R.id.btn_pass_confirm_04);
		btnPassConfirm05 = (Button) findViewById(R.id.btn_pass_confirm_05);
		btnPassConfirm01.setOnClickListener(this);
		btnPassConfirm02.setOnClickListener(this);
		btnPassConfirm03.setOnClickListener(this);
		btnPassConfirm04.setOnClickListener(this);
		btnPassConfirm05.setOnClickListener(this);
		layou_schedule_back.setOnClickListener(this);
		btnShare01 = (ImageView) findViewById(R.id.btn_share_01);
		btnShare02 = (ImageView) findViewById(R.id.btn_share_02);
		btnShare03 = (ImageView) findViewById(R.id.btn_share_03);
		btnShare04 = (ImageView) findViewById(R.id.btn_share_04);
		btnShare05 = (ImageView) findViewById(R.id.btn_share_05);

		btnShare01.setOnClickListener(this);
		btnShare02.setOnClickListener(this);
		btnShare03.setOnClickListener(this);
		btnShare04.setOnClickListener(this);
		btnShare05.setOnClickListener(this);
		btnGrade = (Button) findViewById(R.id.btn_grade);
		btnGrade.setOnClickListener(this);
		mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
		mPayPreference = mLearnDrivingPreferences.getPayPreference();
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
	}

	private void showLearnStatus() {
		if(mMyMoneyEntities!=null&&mMyMoneyEntities.size()!=0){
			for (int i = 0; i < mMyMoneyEntities.size(); i++) {
				switch (Integer.parseInt(mMyMoneyEntities.get(i).getName())) {
				case 39:
					tv01StatusDate.setText(mMyMoneyEntities.get(i).getTime().split(" ")[0]);
					break;
				case 45:
					tv02StatusDate.setText(mMyMoneyEntities.get(i).getTime().split(" ")[0]);
					break;
				case 49:
					tv03StatusDate.setText(mMyMoneyEntities.get(i).getTime().split(" ")[0]);
					break;
				case 55:
					tv04StatusDate.setText(mMyMoneyEntities.get(i).getTime().split(" ")[0]);
					break;
				case 59:
					tv05StatusDate.setText(mMyMoneyEntities.get(i).getTime().split(" ")[0]);
					break;
				}
			}
		}
	
		switch (mUserPreference.getState()) {
		case 25:
			allOver = false;
			currentPart = 1;
			break;
		case 39:
			allOver = false;
			currentPart = 2;
			tv_schedule.setText("恭喜"+viewname+"同学一路过关斩将，终于将科目一拿下！");
			break;
		case 45:
			allOver = false;
			currentPart = 3;
			tv_schedule.setText("恭喜"+viewname+"同学一路过关斩将，终于将科目二拿下！");
			break;
		case 49:
			allOver = false;
			currentPart = 4;
			tv_schedule.setText("恭喜"+viewname+"同学一路过关斩将，终于将科目三拿下！");
			break;
		case 55:
			allOver = false;
			currentPart = 5;
			tv_schedule.setText("恭喜"+viewname+"同学一路过关斩将，终于将科目四拿下！");
			btnGrade.setBackgroundResource(R.drawable.btn_next);
			btnGrade.setTextColor(Color.parseColor("#ffffffff"));
			btnGrade.setText("去给教练评分吧");
			btnGrade.setClickable(true);
			break;
		case 59:
			allOver = true;
			currentPart = 5;
			tv_schedule.setText("恭喜"+viewname+"同学一路过关斩将，终于领取证件！");
			btnGrade.setBackgroundResource(R.drawable.btn_next);
			btnGrade.setTextColor(Color.parseColor("#ffffffff"));
			btnGrade.setText("去给教练评分吧");
			btnGrade.setClickable(true);
			break;
		case 60:
			allOver = true;
			currentPart = 5;
			break;
		default:
			currentPart = 1;
			break;
		}

		layout_step1.setBackgroundColor(Color.parseColor("#EFEFF4"));
		layout_step2.setBackgroundColor(Color.parseColor("#EFEFF4"));
		layout_step3.setBackgroundColor(Color.parseColor("#EFEFF4"));
		layout_step4.setBackgroundColor(Color.parseColor("#EFEFF4"));
		layout_step5.setBackgroundColor(Color.parseColor("#EFEFF4"));
		// 根据当前进度显示学车状态，当前阶段的图标放大、背景变白
		switch (currentPart) {
		case 1:
			ViewGroup.LayoutParams layoutParams1 = img01.getLayoutParams();
			layoutParams1.height = 129;
			layoutParams1.width = 129;
			img01.setLayoutParams(layoutParams1);
			layout_step1.setBackgroundColor(Color.WHITE);
			img01.setImageDrawable(getResources().getDrawable(R.drawable.in_progress_status_small));
			img02.setImageDrawable(getResources().getDrawable(R.drawable.unpassed_status_small));
			img03.setImageDrawable(getResources().getDrawable(R.drawable.unpassed_status_small));
			img04.setImageDrawable(getResources().getDrawable(R.drawable.unpassed_status_small));
			img05.setImageDrawable(getResources().getDrawable(R.drawable.unpassed_status_small));
			tv01Status.setText("学习中");
			tv01Status.setTextColor(getResources().getColor(R.color.in_progress_text_color));
			tv02Status.setText("暂未开始");
			tv02Status.setTextColor(getResources().getColor(R.color.grey));
			tv03Status.setText("暂未开始");
			tv03Status.setTextColor(getResources().getColor(R.color.grey));
			tv04Status.setText("暂未开始");
			tv04Status.setTextColor(getResources().getColor(R.color.grey));
			tv05Status.setText("暂未开始");
			tv05Status.setTextColor(getResources().getColor(R.color.grey));

			
			linearLayout1.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.GONE);
			linearLayout5.setVisibility(View.GONE);
			
			
			btnPassConfirm01.setVisibility(View.VISIBLE);
			btnPassConfirm02.setVisibility(View.GONE);
			btnPassConfirm03.setVisibility(View.GONE);
			btnPassConfirm04.setVisibility(View.GONE);
			btnPassConfirm05.setVisibility(View.GONE);

			btnShare01.setVisibility(View.GONE);
			btnShare02.setVisibility(View.GONE);
			btnShare03.setVisibility(View.GONE);
			btnShare04.setVisibility(View.GONE);
			btnShare05.setVisibility(View.GONE);

			break;

		case 2:
			ViewGroup.LayoutParams layoutParams2 = img02.getLayoutParams();
			layoutParams2.height = 129;
			layoutParams2.width = 129;
			img02.setLayoutParams(layoutParams2);
			layout_step2.setBackgroundColor(Color.WHITE);
			img01.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			img02.setImageDrawable(getResources().getDrawable(R.drawable.in_progress_status_small));
			img03.setImageDrawable(getResources().getDrawable(R.drawable.unpassed_status_small));
			img04.setImageDrawable(getResources().getDrawable(R.drawable.unpassed_status_small));
			img05.setImageDrawable(getResources().getDrawable(R.drawable.unpassed_status_small));
			tv01Status.setText("顺利过关");
			tv01Status.setTextColor(Color.parseColor("#545454"));
			tv02Status.setText("学习中");
			tv02Status.setTextColor(getResources().getColor(R.color.in_progress_text_color));
			tv03Status.setText("暂未开始");
			tv03Status.setTextColor(getResources().getColor(R.color.grey));
			tv04Status.setText("暂未开始");
			tv04Status.setTextColor(getResources().getColor(R.color.grey));
			tv05Status.setText("暂未开始");
			tv05Status.setTextColor(getResources().getColor(R.color.grey));
			linearLayout1.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.GONE);
			linearLayout5.setVisibility(View.GONE);
			

			btnPassConfirm01.setVisibility(View.GONE);
			btnPassConfirm02.setVisibility(View.VISIBLE);
			btnPassConfirm03.setVisibility(View.GONE);
			btnPassConfirm04.setVisibility(View.GONE);
			btnPassConfirm05.setVisibility(View.GONE);

			btnShare01.setVisibility(View.VISIBLE);
			btnShare02.setVisibility(View.GONE);
			btnShare03.setVisibility(View.GONE);
			btnShare04.setVisibility(View.GONE);
			btnShare05.setVisibility(View.GONE);
			break;

		case 3:
			ViewGroup.LayoutParams layoutParams3 = img03.getLayoutParams();
			layoutParams3.height = 129;
			layoutParams3.width = 129;
			img03.setLayoutParams(layoutParams3);
			layout_step3.setBackgroundColor(Color.WHITE);
			img01.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			img02.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			img03.setImageDrawable(getResources().getDrawable(R.drawable.in_progress_status_small));
			img04.setImageDrawable(getResources().getDrawable(R.drawable.unpassed_status_small));
			img05.setImageDrawable(getResources().getDrawable(R.drawable.unpassed_status_small));
			tv01Status.setText("顺利过关");
			tv01Status.setTextColor(Color.parseColor("#545454"));
			tv02Status.setText("顺利过关");
			tv02Status.setTextColor(Color.parseColor("#545454"));
			tv03Status.setText("学习中");
			tv03Status.setTextColor(getResources().getColor(R.color.in_progress_text_color));
			tv04Status.setText("暂未开始");
			tv04Status.setTextColor(getResources().getColor(R.color.grey));
			tv05Status.setText("暂未开始");
			tv05Status.setTextColor(getResources().getColor(R.color.grey));
			
			linearLayout1.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.VISIBLE);
			linearLayout3.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.GONE);
			linearLayout5.setVisibility(View.GONE);
			

			btnPassConfirm01.setVisibility(View.GONE);
			btnPassConfirm02.setVisibility(View.GONE);
			btnPassConfirm03.setVisibility(View.VISIBLE);
			btnPassConfirm04.setVisibility(View.GONE);
			btnPassConfirm05.setVisibility(View.GONE);

			btnShare01.setVisibility(View.VISIBLE);
			btnShare02.setVisibility(View.VISIBLE);
			btnShare03.setVisibility(View.GONE);
			btnShare04.setVisibility(View.GONE);
			btnShare05.setVisibility(View.GONE);
			break;

		case 4:
			ViewGroup.LayoutParams layoutParams4 = img04.getLayoutParams();
			layoutParams4.height = 129;
			layoutParams4.width = 129;
			img04.setLayoutParams(layoutParams4);
			layout_step4.setBackgroundColor(Color.WHITE);
			img01.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			img02.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			img03.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			img04.setImageDrawable(getResources().getDrawable(R.drawable.in_progress_status_small));
			img05.setImageDrawable(getResources().getDrawable(R.drawable.unpassed_status_small));
			tv01Status.setText("顺利过关");
			tv01Status.setTextColor(Color.parseColor("#545454"));
			tv02Status.setText("顺利过关");
			tv02Status.setTextColor(Color.parseColor("#545454"));
			tv03Status.setText("顺利过关");
			tv03Status.setTextColor(Color.parseColor("#545454"));
			tv04Status.setText("学习中");
			tv04Status.setTextColor(getResources().getColor(R.color.in_progress_text_color));
			tv05Status.setText("暂未开始");
			tv05Status.setTextColor(getResources().getColor(R.color.grey));
			
			linearLayout1.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.VISIBLE);
			linearLayout3.setVisibility(View.VISIBLE);
			linearLayout4.setVisibility(View.GONE);
			linearLayout5.setVisibility(View.GONE);

			btnPassConfirm01.setVisibility(View.GONE);
			btnPassConfirm02.setVisibility(View.GONE);
			btnPassConfirm03.setVisibility(View.GONE);
			btnPassConfirm04.setVisibility(View.VISIBLE);
			btnPassConfirm05.setVisibility(View.GONE);

			btnShare01.setVisibility(View.VISIBLE);
			btnShare02.setVisibility(View.VISIBLE);
			btnShare03.setVisibility(View.VISIBLE);
			btnShare04.setVisibility(View.GONE);
			btnShare05.setVisibility(View.GONE);
			break;

		case 5:
			layout_title.setBackgroundDrawable(Util.BDrawable(getApplicationContext(),R.drawable.jieduan_1bg));
			img01.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			img02.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			img03.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			img04.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			img05.setImageDrawable(getResources().getDrawable(R.drawable.in_progress_status_small));
			if(allOver){
				img05.setImageDrawable(getResources().getDrawable(R.drawable.passed_status_1_small));
			}
			else{
			ViewGroup.LayoutParams layoutParams5 = img05.getLayoutParams();
			layoutParams5.height = 129;
			layoutParams5.width = 129;
			img05.setLayoutParams(layoutParams5);
			layout_step5.setBackgroundColor(Color.WHITE);
			img05.setImageDrawable(getResources().getDrawable(R.drawable.in_progress_status_small));
			}

			tv01Status.setText("顺利过关");
			tv01Status.setTextColor(Color.parseColor("#545454"));
			tv02Status.setText("顺利过关");
			tv02Status.setTextColor(Color.parseColor("#545454"));
			tv03Status.setText("顺利过关");
			tv03Status.setTextColor(Color.parseColor("#545454"));
			tv04Status.setText("顺利过关");
			tv04Status.setTextColor(Color.parseColor("#545454"));
			if(allOver){
				tv05Status.setText("已领证");
				tv05Status.setTextColor(Color.parseColor("#545454"));
			}else{
			tv05Status.setText("等待领证中");
			tv05Status.setTextColor(getResources().getColor(R.color.in_progress_text_color));
			}

			linearLayout1.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.VISIBLE);
			linearLayout3.setVisibility(View.VISIBLE);
			linearLayout4.setVisibility(View.VISIBLE);
			if(allOver)
				linearLayout5.setVisibility(View.VISIBLE);
			else
				linearLayout5.setVisibility(View.GONE);
			

			btnPassConfirm01.setVisibility(View.GONE);
			btnPassConfirm02.setVisibility(View.GONE);
			btnPassConfirm03.setVisibility(View.GONE);
			btnPassConfirm04.setVisibility(View.GONE);
			if(allOver){
				btnPassConfirm05.setVisibility(View.GONE);
			}
			else
				btnPassConfirm05.setVisibility(View.VISIBLE);

			btnShare01.setVisibility(View.VISIBLE);
			btnShare02.setVisibility(View.VISIBLE);
			btnShare03.setVisibility(View.VISIBLE);
			btnShare04.setVisibility(View.VISIBLE);
			if(allOver)
				btnShare05.setVisibility(View.VISIBLE);
			else
				btnShare05.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		scrollProcess = (ScrollView) findViewById(R.id.scroll_process);
		// Delayed so the ScrollView has been laid out before scrolling to the current stage
		scrollProcess.postDelayed(new Runnable() {
					@Override
					public void run() {
						int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						scrollProcess.measure(w, h);
						ScrollView s1 = scrollProcess;
						int height = scrollProcess.getMeasuredHeight();
						s1.scrollTo(0, ((currentPart - 3) < 0 ? 0 : currentPart - 3) * height / ALL_PART);
					}
				}, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_share_xy:
			learnStep = allOver ? 5 : currentPart - 1;
			showShare();
			break;
		case R.id.title_back:
			finish();
			break;

		case R.id.layou_schedule_back:
			layou_schedule_image.setVisibility(View.GONE);
			break;
			
		case R.id.btn_grade:
			startIntent(CommentActivity.class, mCoachID);
			break;

		case R.id.btn_pass_confirm_01:
			editdialog = new EditText_Dialog(ScheduleActivity.this, R.style.MyDialog_backEnable2,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String inputPassword = EditText_Dialog.tv_body.getText().toString().trim();
							if (inputPassword.equals(pass)) {
								payItem(39, "1000", mCoachID, 45);
							} else {
								Toast.makeText(ScheduleActivity.this, "密码输入错误，请确定后输入！", Toast.LENGTH_SHORT).show();
							}
							editdialog.dismiss();
						}
					}, null, "请输入登录密码");
			editdialog.show();
			break;
		case R.id.btn_share_01:
			learnStep = 1;
			showShare();
			break;
		case R.id.btn_pass_confirm_02:
			editdialog = new EditText_Dialog(ScheduleActivity.this, R.style.MyDialog_backEnable2,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String inputPassword = EditText_Dialog.tv_body.getText().toString().trim();
							if (inputPassword.equals(pass)) {
								payItem(45, "1000", mCoachID, 49);
							} else {
								Toast.makeText(ScheduleActivity.this, "密码输入错误，请确定后输入！", Toast.LENGTH_SHORT).show();
							}
							editdialog.dismiss();
						}
					}, null, "请输入登录密码");
			editdialog.show();
			break;
		case R.id.btn_share_02:
			learnStep = 2;
			showShare();
			break;
		case R.id.btn_pass_confirm_03:
			editdialog = new EditText_Dialog(ScheduleActivity.this, R.style.MyDialog_backEnable2,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String inputPassword = EditText_Dialog.tv_body.getText().toString().trim();
							if (inputPassword.equals(pass)) {
								payItem(49, "1000", mCoachID, 55);
							} else {
								Toast.makeText(ScheduleActivity.this, "密码输入错误，请确定后输入！", Toast.LENGTH_SHORT).show();
							}
							editdialog.dismiss();
						}
					}, null, "请输入登录密码");

			editdialog.show();
			break;
		case R.id.btn_share_03:
			learnStep = 3;
			showShare();
			break;
		case R.id.btn_pass_confirm_04:
			editdialog = new EditText_Dialog(ScheduleActivity.this, R.style.MyDialog_backEnable2,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String inputPassword = EditText_Dialog.tv_body.getText().toString().trim();
							if (inputPassword.equals(pass)) {
								payItem(55, "1000", mCoachID, 59);
							} else {
								Toast.makeText(ScheduleActivity.this, "密码输入错误，请确定后输入！", Toast.LENGTH_SHORT).show();
							}
							editdialog.dismiss();
						}
					}, null, "请输入登录密码");
			editdialog.show();
			break;
		case R.id.btn_share_04:
			learnStep = 4;
			showShare();
			break;
		case 5:
		case R.id.btn_pass_confirm_05:
			editdialog = new EditText_Dialog(ScheduleActivity.this, R.style.MyDialog_backEnable2,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String inputPassword = EditText_Dialog.tv_body.getText().toString().trim();
							if (inputPassword.equals(pass)) {
								payItem(59, "1000", mCoachID, 60);
							} else {
								Toast.makeText(ScheduleActivity.this, "密码输入错误，请确定后输入！", Toast.LENGTH_SHORT).show();
							}
							editdialog.dismiss();
						}
					}, null, "请输入登录密码");
			editdialog.show();
			break;
		case R.id.btn_share_05:
			learnStep = 5;
			showShare();
			break;

		default:
			break;
		}
	}

	private void startIntent(Class<?> cls, String coachID) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("coachID", coachID);
		startActivity(intent);
	}

	private void startPassedIntent(String subjectName) {
		Intent intent = new Intent(this, PassedActivity.class);
		intent.putExtra("subjectName", subjectName);
		startActivityForResult(intent, 101);
	}

	private void startMiddleCommentIntent(String stuID, String coachID, int subject) {
		Intent intent = new Intent(this, MiddleCommentActivity.class);
		intent.putExtra("stuID", stuID);
		intent.putExtra("coachID", coachID);
		intent.putExtra("subject", subject);
		startActivity(intent);
	}

	private void startCommentIntent(String stuID, String coachID, int subject) {
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("stuID", stuID);
		intent.putExtra("coachID", coachID);
		intent.putExtra("subject", subject);
		startActivity(intent);
	}

	public void payItem(final int itemType, String amount, String coachID, final int nextState) {
		Map<String, String> params = new MyHashMap();
		params.put("sp.UserID", mUserPreference.getID());
		params.put("sp.ItemType", itemType + "");
		params.put("sp.Amount", amount);
		params.put("sp.CoachID", coachID);
		params.put("sid", mUserPreference.getSessionID());
		MyVolley mv = new MyVolley();
		mv.sendRequest(Config.PAY_ITEM, params, "get", this, new MyVolley.MyVolleyCallBack() {
			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						switch (itemType) {
						case 39:
							tv01StatusDate.setText("" + df.format(new Date()));
							break;
						case 45:
							tv02StatusDate.setText("" + df.format(new Date()));
							break;
						case 49:
							tv03StatusDate.setText("" + df.format(new Date()));
							break;
						case 55:
							tv04StatusDate.setText("" + df.format(new Date()));
							break;
						case 59:
							tv05StatusDate.setText("" + df.format(new Date()));
							break;
						default:
							break;
						}
						mUserPreference.setState(itemType);
						showLearnStatus();
							layou_schedule_image.setVisibility(View.VISIBLE);
							layou_schedule_image.bringToFront();
						
					} else {
						String failMsg = "";
						if ("".equals(jsonObject.optString("errorMsg", ""))) {
							failMsg = "数据加载失败";
						} else {
							failMsg = jsonObject.getString("errorMsg");
						}
						Toast.makeText(getApplicationContext(), failMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failCallBack(String result) {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}, true);

	}

	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		String subject = null;
		switch (learnStep) {
		case 1:
			subject = "科目一";
			break;
		case 2:
			subject = "科目二";
			break;
		case 3:
			subject = "科目三";
			break;
		case 4:
			subject = "科目四";
			break;
		case 5:
			subject = "领证";
			break;
		}
		oks.setTitle("恭喜通过" + subject + "考试");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.drivingshare.example/share/index.html?ClassID=" + (learnStep));
		// text是分享文本
		oks.setText(viewname + "一路过关斩将，拿下" + subject);
		oks.setImageUrl("http://www.drivingshare.example/share/img/sharelogo.png");
		oks.setUrl("http://www.drivingshare.example/share/index.html?ClassID=" + (learnStep));
		// comment是对这条分享的评论
		oks.setComment("http://www.drivingshare.example/share/index.html?ClassID=" + (learnStep));
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.drivingshare.example/share/index.html?ClassID=" + (learnStep));

		// 启动分享GUI
		oks.show(this);
	}

	private void setFlickerAnimation(ImageView iv_chat_head) {
		final Animation animation = new AlphaAnimation(1, 0); // Change alpha
																// from fully
																// visible to
																// invisible
		animation.setDuration(500); // duration - half a second
		animation.setInterpolator(new LinearInterpolator()); // do not alter
																// animation
																// rate
		animation.setRepeatCount(Animation.INFINITE); // Repeat animation
														// infinitely
		animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the
													// end so the view
													// fades back in
		iv_chat_head.setAnimation(animation);

	}

	public void getMyMoney() {
		Map<String, String> params = new MyHashMap();
		params.put("sp.UserID", mUserPreference.getID());
		params.put("sid", mUserPreference.getSessionID());
		MyVolley mv = new MyVolley();
		mv.sendRequest(Config.STU_CHECK_ACCOUNT, params, "get", this, new MyVolley.MyVolleyCallBack() {
			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
						mMyMoneyEntities.clear();
						mMyMoneyEntities.addAll(AnalyzeJson.getMyMoneys(array));
					} else {
						String failMsg = "";
						if ("".equals(jsonObject.optString("errorMsg", ""))) {
							failMsg = "数据加载失败";
						} else {
							failMsg = jsonObject.getString("errorMsg");
						}
						Toast.makeText(ScheduleActivity.this, failMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ScheduleActivity.this, "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failCallBack(String result) {
				Toast.makeText(ScheduleActivity.this, result, Toast.LENGTH_SHORT).show();
			}
		}, true);
	}

	/**
	 *是否给教练打过分
	 * 
	 */
	public void getCan_Coach_Score(String coachID) {
			Map<String, String> params = new MyHashMap();
			params.put("sp.UsersID", mUserPreference.getID());
			params.put("sp.CoachID", coachID);
			MyVolley mv = new MyVolley();
			mv.sendRequest(Config.CAN_COACH_SCORE, params, "get", this, new MyVolley.MyVolleyCallBack() {
				@Override
				public void successCallBack(String json, int cacheOrNew) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.getInt("error") == 0) {
							if( jsonObject.getInt("data") == 0 && mUserPreference.getState() >= 55){
								btnGrade.setBackgroundResource(R.drawable.btn_next);
								btnGrade.setTextColor(Color.parseColor("#ffffffff"));
								btnGrade.setText("去给教练评分吧");
								btnGrade.setClickable(true);
							}
							else if (jsonObject.getInt("data") == 1) {// 已经打过分
								btnGrade.setBackgroundResource(R.drawable.btn_yuanjiao);
								btnGrade.setTextColor(Color.argb(255, 180, 180, 180));
								btnGrade.setText("已经给该教练评价过了");
								btnGrade.setClickable(false);
							} else {
								btnGrade.setBackgroundResource(R.drawable.btn_yuanjiao);
								btnGrade.setTextColor(Color.argb(255, 180, 180, 180));
								btnGrade.setText("去给教练评分吧");
								btnGrade.setClickable(false);
	
							}
						} else {
							String failMsg = "";
							if ("".equals(jsonObject.optString("errorMsg", ""))) {
								failMsg = "数据加载失败";
							} else {
								failMsg = jsonObject.getString("errorMsg");
							}
							Toast.makeText(ScheduleActivity.this.getApplicationContext(), failMsg, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ScheduleActivity.this.getApplicationContext(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void failCallBack(String result) {
					Toast.makeText(ScheduleActivity.this.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
				}
			}, false);
	}

}
