/*
 * Shows a coach's profile details on a page built from the CoachEntity that CoachDetailActivity
 * holds in a static field. onCreateView inflates the layout once, or detaches and reuses it, and
 * picks up that entity. onActivityCreated then calls findviews to bind the widgets and the
 * dial-click listeners, and afterwards init to fill them in. init relies on findviews having run
 * first. Blank fields show "未填写" in a faded color, and the user's stored state decides which phone
 * row is visible and whether the installment row is visible.
 */
package com.oblanor.learndriving.activity.coach;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.activity.personal.NewsActivity;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.CoachEntity;

/**
 * 教练输入信息的界面class
 */
@SuppressLint("ValidFragment")
public class OutCoachFragment extends BaseFragment{
	/**
	 * Kept across onCreateView calls so the layout is inflated only once and the same widgets are
	 * reused.
	 */
	private View mView;

	private TextView tv_pass_rate_carage;// 驾龄
	private TextView tv_pass_rate_cartype;// 车辆信息
	private TextView tvStudentCount; //学生数量
	private TextView line_pass_rate_phones;
	private TextView tvTeachAge;
	private ImageView image_schoolurl;
	private TextView tv_pass_rate_phones;
	private TextView tv_pass_rate_phone;// 手机号
	private TextView tv_pass_rate_test;
	private TextView tv_pass_rate_trainarea;// 教练地区
	private TextView tv_pass_rate_home;// 籍贯
	private TextView tv_pass_rate_carname;// 车名
	private TextView tv_pass_rate_school;// 所属驾校

	private RelativeLayout layout_pass_rate_phones;
	private RelativeLayout layout_pass_phone;//电话
	private RelativeLayout layout_school_url;

	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private CoachEntity mCoachEntity;
	private RelativeLayout layout_student_paymethod; //分期条目（缴费方式为1且user状态>5时显示）
	private LearnDrivingPreferences.PayPreference mPayPreference;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_outcoach, container,
					false);
		} else {
			// A reused view may still be attached to the previous container. Removing it from that
			// parent detaches it, because a view with a parent cannot be returned and added again.
			ViewGroup vg = (ViewGroup) mView.getParent();
			if (vg != null) {
				vg.removeView(mView);
			}
		}
		// init dereferences this entity right away, so CoachDetailActivity.mCoachEntity must
		// already be set when the view is created.
		mCoachEntity = CoachDetailActivity.mCoachEntity;
		return mView;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// findviews must come first: init writes to the widgets and reads mUserPreference, and
		// findviews assigns both.
		findviews();
		init(mCoachEntity);
	}

	public void findviews(){

		// A new preferences wrapper is built on every call, so the user state is re-read each time
		// the views are bound.
		mLearnDrivingPreferences = new LearnDrivingPreferences(getActivity());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();

		tvTeachAge = (TextView)mView.findViewById(R.id.tv_teach_age);
		image_schoolurl = (ImageView)mView.findViewById(R.id.image_schoolurl);
		layout_school_url = (RelativeLayout)mView.findViewById(R.id.layout_school_url);
		tv_pass_rate_test = (TextView)mView.findViewById(R.id.tv_pass_rate_test);
		tv_pass_rate_carage = (TextView)mView.findViewById(R.id.tv_pass_rate_carage);
		tv_pass_rate_cartype = (TextView)mView.findViewById(R.id.tv_pass_rate_cartype);
		tv_pass_rate_phones = (TextView)mView.findViewById(R.id.tv_pass_rate_phones);
		tv_pass_rate_phone = (TextView)mView.findViewById(R.id.tv_pass_rate_phone);
		line_pass_rate_phones = (TextView)mView.findViewById(R.id.line_pass_rate_phones);
		tv_pass_rate_trainarea = (TextView)mView.findViewById(R.id.tv_pass_rate_trainarea);
		tv_pass_rate_home = (TextView)mView.findViewById(R.id.tv_pass_rate_home);
		tv_pass_rate_carname = (TextView)mView.findViewById(R.id.tv_pass_rate_carname);
		tv_pass_rate_school = (TextView)mView.findViewById(R.id.tv_pass_rate_school);
		layout_student_paymethod = (RelativeLayout)mView.findViewById(R.id.layout_student_paymethod);
		layout_pass_phone = (RelativeLayout)mView.findViewById(R.id.layout_pass_phone);
		layout_pass_rate_phones = (RelativeLayout)mView.findViewById(R.id.layout_pass_rate_phones);
		tvStudentCount = (TextView)mView.findViewById(R.id.tv_student_count);

		// 拨打电话
		layout_pass_rate_phones.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://"
						+ tv_pass_rate_phone.getText().toString()));
				startActivity(intent1);
			}
		});
		layout_pass_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://"
						+ tv_pass_rate_phone.getText().toString()));
				startActivity(intent1);
			}
		});
	}

	public void init( final CoachEntity coachEntity ){
		// The installment row is visible only when payMethod is exactly "1" and the state is above
		// 5, e.g. "1" with state 6 is visible and "1" with state 5 is gone.
		if(coachEntity.getPayMethod().equals("1")&& mUserPreference.getState() > 5){
			layout_student_paymethod.setVisibility(View.VISIBLE);
		}else{
			layout_student_paymethod.setVisibility(View.GONE);
		}

		// A URL counts as missing when it is empty or the literal text "null"; clearing the
		// listener keeps a reused view from opening an earlier URL.
		if(coachEntity.getUrl().equals("null")||coachEntity.getUrl().equals("")){
			image_schoolurl.setVisibility(View.GONE);
			layout_school_url.setOnClickListener(null);

		}else {
			image_schoolurl.setVisibility(View.VISIBLE);
			layout_school_url.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent(getActivity(), NewsActivity.class);
					intent.putExtra("url", coachEntity.getUrl());
					intent.putExtra("title","驾校网址");
					intent.putExtra("title","驾校网址");
						startActivity(intent);
				}
			});
		}

		// From state 19 up, the row showing tv_pass_rate_phones and its divider line are visible
		// and layout_pass_phone is hidden; below 19 it is the other way around.
		if(mUserPreference.getState()>=19){
			layout_pass_phone.setVisibility(View.GONE);
			layout_pass_rate_phones.setVisibility(View.VISIBLE);
			line_pass_rate_phones.setVisibility(View.VISIBLE);
		}else{
			layout_pass_phone.setVisibility(View.VISIBLE);
			layout_pass_rate_phones.setVisibility(View.GONE);
			line_pass_rate_phones.setVisibility(View.GONE);

		}
		// Each optional text field follows the same rule: an empty value shows "未填写" in the faded
		// color, otherwise the value is shown in the normal dark color.
		if (coachEntity.getTrainTreet().equals("")) {
			tv_pass_rate_test.setText("未填写");
			tv_pass_rate_test.setTextColor(Color.parseColor("#40000000"));
		}else {
			tv_pass_rate_test.setTextColor(Color.parseColor("#343434"));
			tv_pass_rate_test.setText("" + coachEntity.getTrainTreet());
		}
		// "0" counts as not filled in; any other value gets "年" appended, e.g. "3" becomes "3年".
		// For "-1" the else branch runs first, so the check below replaces the text with "超过10年"
		// and the dark color stays.
		if (coachEntity.getDriveTime().equals("0")) {
			tv_pass_rate_carage.setText("未填写");
			tv_pass_rate_carage.setTextColor(Color.parseColor("#40000000"));
		}else {
			tv_pass_rate_carage.setTextColor(Color.parseColor("#343434"));
			tv_pass_rate_carage.setText(coachEntity.getDriveTime() + "年");
		}
		if (coachEntity.getDriveTime().equals("-1")) {
			tv_pass_rate_carage.setText("超过10年");
		}
		if (coachEntity.getDriverType().equals("")) {
			tv_pass_rate_cartype.setText("未填写");
			tv_pass_rate_cartype.setTextColor(Color.parseColor("#40000000"));
		}else {
			tv_pass_rate_cartype.setTextColor(Color.parseColor("#343434"));
			tv_pass_rate_cartype.setText("" + coachEntity.getDriverType());
		}
		tv_pass_rate_phones.setText(coachEntity.getMobile());
		tv_pass_rate_phone.setText(coachEntity.getMobile());
		if (coachEntity.getTrainArea().equals("")) {
			tv_pass_rate_trainarea.setText("未填写");
			tv_pass_rate_trainarea.setTextColor(Color.parseColor("#40000000"));
		}else {
			tv_pass_rate_trainarea.setTextColor(Color.parseColor("#343434"));
			tv_pass_rate_trainarea.setText("" + coachEntity.getTrainArea());
		}
		if (coachEntity.getCarName().equals("")) {
			tv_pass_rate_carname.setText("未填写");
			tv_pass_rate_carname.setTextColor(Color.parseColor("#40000000"));
		}else {
			tv_pass_rate_carname.setText("" + coachEntity.getCarName());
			tv_pass_rate_carname.setTextColor(Color.parseColor("#343434"));
		}


		// The preset school name is shown unless it is "其它驾校", in which case the coach's custom
		// school name replaces it.
		tv_pass_rate_school.setText("" + coachEntity.getSchoolName());
		if(coachEntity.getSchoolName().equals("其它驾校")){
			tv_pass_rate_school.setText("" + coachEntity.getCustomSchoolName());
		}
		tv_pass_rate_home.setText("" + coachEntity.getHomeTown());


		// Teaching age uses the same "0" and "-1" rules as driving age, so "-1" ends up as "超过10年"
		// in the dark color.
		if(coachEntity.getTeachAge().equals("0")){
			tvTeachAge.setText("未填写");
			tvTeachAge.setTextColor(Color.parseColor("#40000000"));
		}else {
			tvTeachAge.setText(coachEntity.getTeachAge()+"年");
			tvTeachAge.setTextColor(Color.parseColor("#343434"));

		}
		if(coachEntity.getTeachAge().equals("-1")){
			tvTeachAge.setText("超过10年");
		}

		tvStudentCount.setText(""+coachEntity.getCoachCount());
	}
}
