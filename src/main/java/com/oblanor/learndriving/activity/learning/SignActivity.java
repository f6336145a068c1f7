/*
 * Collects a learner's sign-up details (name, sex, birthday, licence type, place, start month,
 * phone and pick-up choice) and posts them to the server. onCreate calls findviews, which binds
 * the views, reads the place and any prefill values from the launching Intent, and routes every
 * clickable view to onClick. onClick opens the pickers, dialogs, web pages or the place chooser.
 * Chosen values live both in the TextViews and in the mSex, mLicenseType, mPickUp and mPlaceID
 * fields, and submission reads from both. Submitting runs a confirmation dialog, then checkParm
 * and a Chinese-name check, then setSignUpInfo, whose success stores the order and opens
 * FooterMenu; both back paths show a discard dialog that also leads to FooterMenu.
 */
package com.oblanor.learndriving.activity.learning;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.main.FooterMenu;
import com.oblanor.learndriving.activity.personal.NewsActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.db.LearnDrivingPreferences.LoginedPreference;
import com.oblanor.learndriving.db.LearnDrivingPreferences.SignUpStepPreference;
import com.oblanor.learndriving.db.LearnDrivingPreferences.UserPreference;
import com.oblanor.learndriving.dialog.LicenseTypeDialog;
import com.oblanor.learndriving.dialog.SelectPickUpDialog;
import com.oblanor.learndriving.dialog.SelectSexDialog;
import com.oblanor.learndriving.dialog.YesOrNo_Dialog;
import com.oblanor.learndriving.dialog.YesOrNos_Dialog;
import com.oblanor.learndriving.entity.CarEntity;
import com.oblanor.learndriving.entity.CityEntity;
import com.oblanor.learndriving.entity.CoachEntity;
import com.oblanor.learndriving.entity.DistrictEntity;
import com.oblanor.learndriving.entity.LearnTypeEntity;
import com.oblanor.learndriving.entity.OrderEntity;
import com.oblanor.learndriving.entity.ProcessEntity;
import com.oblanor.learndriving.entity.TestEntity;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.https.MyVolley.MyVolleyCallBack;
import com.oblanor.learndriving.model.Post;
import com.oblanor.learndriving.model.PostType;
import com.oblanor.learndriving.util.DateTimePickDialogUtil;
import com.oblanor.learndriving.util.Util;
import com.oblanor.learndriving.util.YearMonthPickDialogUtil;
import com.oblanor.learndriving.util.city.MultiCityActivity;
import com.oblanor.learndriving.util.city.ProvinceActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SignActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout title_back, titleBarLayout;
	private TextView tv_title;
	private TextView tvBirthdaySelect;
	private TextView tvCarTypeSelect;
	private TextView tv_sign_c1c2;
	private TextView tvPlace;
	private TextView tvLearntimeSelect;
	private TextView tvSexSelect;
	private EditText edtUserName;
	private EditText edtMobile;
	private TextView tvPickUpSelect;
	private SelectPickUpDialog mSelectPickUpDialog;
	private SelectSexDialog mSelectSexDialog;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private SignUpStepPreference mSignUpStepPreference;
	private UserPreference mUserPreference;
	private LoginedPreference mLoginedPreference;
	private Button btnSubmit;
	private LicenseTypeDialog mLicenseTypeDialog;
	private TextView tv_sign_url;
	private TextView tv_user_name_prompt;
	private TextView tv_sex_select_prompt;
	private TextView tv_birthday_select_prompt;
	private TextView tv_car_type_select_prompt;
	private TextView tv_mobile_select_prompt;
	private TextView tv_place_select_prompt;
	private TextView tv_pickup_select_prompt;
	private TextView tv_fill_detail_title;
	private YesOrNo_Dialog yesdialog;
	private DHClickListener clickListener;
	private YesOrNos_Dialog yesOrNo_Dialog;
	private TextView tv_learntime_select_prompt;
	/**
	 * MyHandler fills mCityEntities, mLearnTypeEntities, mDistrictEntities and mCarEntities,
	 * clearing and refilling the matching list on each message it recognises.
	 */
	private List<CityEntity> mCityEntities = new ArrayList<CityEntity>();
	private List<CityEntity> mCityEntitiesTmp = new ArrayList<CityEntity>();
	private List<LearnTypeEntity> mLearnTypeEntities = new ArrayList<LearnTypeEntity>();
	private List<LearnTypeEntity> mLearnTypeEntitiesTmp = new ArrayList<LearnTypeEntity>();
	private List<DistrictEntity> mDistrictEntities = new ArrayList<DistrictEntity>();
	private List<DistrictEntity> mDistrictEntitiesTmp = new ArrayList<DistrictEntity>();
	private List<CoachEntity> mCoachEntities = new ArrayList<CoachEntity>();
	private CoachEntity mCoachEntity = new CoachEntity();
	private ProcessEntity mProcessEntity = new ProcessEntity();
	private UserEntity mUserEntity = new UserEntity();
	private List<CarEntity> mCarEntities = new ArrayList<CarEntity>();
	private List<CarEntity> mCarEntitiesTmp = new ArrayList<CarEntity>();
	private List<Post> postList = new ArrayList<Post>();
	private List<PostType> postTypelist = new ArrayList<PostType>();
	private MyHandler handler;
	private List<TestEntity> mPracticeEntities = new ArrayList<TestEntity>();
	private List<TestEntity> mTestEntities = new ArrayList<TestEntity>();
	private String initStartDateTime = "2013年9月3日 14:44";
	/**
	 * sdfYM both renders and parses the start-month label, so strToDate, checkParm and the month
	 * picker all depend on the label staying in its "yyyy年MM月" form; sdfAll formats the report
	 * date sent on submit.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
	SimpleDateFormat sdfYM = new SimpleDateFormat("yyyy年MM月");
	SimpleDateFormat sdfAll = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Defaults that are submitted as they are if the user never opens the matching dialog; they
	 * use the same Chinese strings the submit code compares against ("男" maps to 1, "是" maps to
	 * 1).
	 */
	private String mSex = "男";
	private String mLicenseType = "C1手动挡";
	private String mPickUp = "是";
    private String mPlaceID = "";
    private String mPlacename = "";
	private OrderEntity mOrderEntity = new OrderEntity();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		findviews();
	}

	public void findviews() {
		// getStringExtra returns null when the extra is absent, so mPlaceID and the place label
		// can start as null; the place chooser result or the prefill branch below replaces them.
		mPlaceID = getIntent().getStringExtra("mPlaceID");
		mPlacename = getIntent().getStringExtra("mPlacename");
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tv_title = (TextView) titleBarLayout.findViewById(R.id.title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("报名信息");
		title_back = (RelativeLayout) titleBarLayout
				.findViewById(R.id.title_back);
		// Darkens the back area while pressed and clears it on release; returning false lets the
		// touch go on to the click handler, which shows the discard dialog.
		title_back.setOnTouchListener(new OnTouchListener() {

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
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		mLearnDrivingPreferences = new LearnDrivingPreferences(this);
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		mSignUpStepPreference = mLearnDrivingPreferences
				.getSignUpStepPreference();
		mLoginedPreference = mLearnDrivingPreferences.getLoginedPreference();
		tv_sign_url = (TextView) findViewById(R.id.tv_sign_url);
		tv_user_name_prompt = (TextView) findViewById(R.id.tv_user_name_prompt);
		tv_sex_select_prompt = (TextView) findViewById(R.id.tv_sex_select_prompt);
		tv_birthday_select_prompt = (TextView) findViewById(R.id.tv_birthday_select_prompt);
		tv_car_type_select_prompt = (TextView) findViewById(R.id.tv_car_type_select_prompt);
		tv_mobile_select_prompt = (TextView) findViewById(R.id.tv_mobile_select_prompt);
		tv_pickup_select_prompt = (TextView) findViewById(R.id.tv_pickup_select_prompt);
		tv_place_select_prompt = (TextView) findViewById(R.id.tv_place_select_prompt);
		tv_fill_detail_title = (TextView) findViewById(R.id.tv_fill_detail_title);
		tv_learntime_select_prompt=(TextView) findViewById(R.id.tv_learntime_select_prompt);
		tvBirthdaySelect = (TextView) findViewById(R.id.tv_birthday_select);
		tvCarTypeSelect = (TextView) findViewById(R.id.tv_car_type_select);
		tvCarTypeSelect.setOnClickListener(this);
		tv_fill_detail_title.setTextColor(Color.argb(77, 0, 0, 0));
		tvCarTypeSelect.setTextColor(Color.argb(230, 0, 0, 0));
		tvBirthdaySelect = (TextView) findViewById(R.id.tv_birthday_select);
		tvBirthdaySelect.setOnClickListener(this);
		tv_sign_c1c2 = (TextView) findViewById(R.id.tv_sign_c1c2);
		tvPlace = (TextView) findViewById(R.id.tv_place_select);
		tvPlace.setText(mPlacename);
		
		// The start month defaults to the current month, written with sdfYM so the month picker
		// and checkParm can parse it back.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, 0);
		tvLearntimeSelect = (TextView) findViewById(R.id.tv_learntime_select);
		tvLearntimeSelect.setText(sdfYM.format(calendar.getTime()));
		tvLearntimeSelect.setOnClickListener(this);
		tvLearntimeSelect.setTextColor(Color.argb(230, 0, 0, 0));
		tvPlace.setTextColor(Color.argb(230, 0, 0, 0));
		tvPlace.setOnClickListener(this);
		tv_sign_url.setOnClickListener(this);
		tvSexSelect = (TextView) findViewById(R.id.tv_sex_select);
		tvSexSelect.setTextColor(Color.argb(230, 0, 0, 0));
		tvSexSelect.setOnClickListener(this);
		tvPickUpSelect = (TextView) findViewById(R.id.tv_pickup_select);
		tvPickUpSelect.setOnClickListener(this);
		edtUserName = (EditText) findViewById(R.id.edt_user_name);
		edtMobile = (EditText) findViewById(R.id.edt_mobile);
		edtUserName.setTextColor(Color.argb(230, 0, 0, 0));
		// The phone field is pre-filled with whatever the user preference returns from getName.
		edtMobile.setText(mUserPreference.getName());
		edtMobile.setTextColor(Color.argb(230, 0, 0, 0));
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		tv_sign_c1c2.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		tvPickUpSelect.setTextColor(Color.argb(230, 0, 0, 0));
		tvBirthdaySelect.setTextColor(Color.argb(230, 0, 0, 0));
		tv_user_name_prompt.setTextColor(Color.argb(128, 0, 0, 0));
		tv_sex_select_prompt.setTextColor(Color.argb(128, 0, 0, 0));
		tv_birthday_select_prompt.setTextColor(Color.argb(128, 0, 0, 0));
		tv_car_type_select_prompt.setTextColor(Color.argb(128, 0, 0, 0));
		tv_mobile_select_prompt.setTextColor(Color.argb(128, 0, 0, 0));
		tv_pickup_select_prompt.setTextColor(Color.argb(128, 0, 0, 0));
		tv_place_select_prompt.setTextColor(Color.argb(128, 0, 0, 0));
		tv_learntime_select_prompt.setTextColor(Color.argb(128, 0, 0, 0));
		handler = new MyHandler();
		String name = getIntent().getStringExtra("name");
		String sex = getIntent().getStringExtra("sex");
		String age = getIntent().getStringExtra("age");
		String cartype = getIntent().getStringExtra("cartype");
		String place = getIntent().getStringExtra("place");
		String starttime = getIntent().getStringExtra("starttime");
		String contactpohone = getIntent().getStringExtra("contactpohone");
		String pickup = getIntent().getStringExtra("pickup");
		String addressid = getIntent().getStringExtra("addressid");
		// A non-null name extra means the form is being reopened with earlier data. age is split
		// on the space and then on "-", so it must be "yyyy-MM-dd" with an optional time part, and
		// starttime must begin "yyyy-MM"; the address ID replaces the place ID read above.
		if (name != null) {
			String[] time = age.split(" ")[0].split("-");
			tvBirthdaySelect.setText(time[0] + "年" + time[1] + "月" + time[2]
					+ "日");
			edtMobile.setText(contactpohone);
			edtUserName.setText(name);
			String[] starttimes = starttime.split("-");
			tvLearntimeSelect.setText(starttimes[0] + "年" + starttimes[1]
					+ "月");
			mSex = sex;
			tvSexSelect.setText(mSex);
			tvPlace.setText(place);
			mLicenseType = cartype;
			tvCarTypeSelect.setText(mLicenseType);
			mPickUp = pickup;
			tvPickUpSelect.setText(mPickUp);
			mPlaceID = addressid;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sign_c1c2:
			Intent mIntent_c1c2 = new Intent(SignActivity.this,
					NewsActivity.class);
			mIntent_c1c2.putExtra("url",
					Config.INFO_BASE_URL + "weburl/c1c2.html");
			mIntent_c1c2.putExtra("title", tv_sign_c1c2.getText().toString());
			startActivity(mIntent_c1c2);
			break;
		case R.id.tv_sex_select:
			// Each selection dialog is built once on first use and reused afterwards, so its
			// listener sees the same instance; the listener dismisses it, calls setSex, then reads
			// the choice with getSex and mirrors it into the field and label.
			if (mSelectSexDialog == null) {
				mSelectSexDialog = new SelectSexDialog(SignActivity.this,
						R.style.MyDialog_backEnable2, new OnClickListener() {

							@Override
							public void onClick(View v) {
								mSelectSexDialog.dismiss();
								mSelectSexDialog.setSex();
								mSex = mSelectSexDialog.getSex();
								tvSexSelect.setText(mSex);
							}
						}, null, "选择性别");
			}
			mSelectSexDialog.show();
			break;
		case R.id.tv_birthday_select:
			// The birthday picker writes straight into tvBirthdaySelect; years() and the submit
			// code later parse that label text, so its "年 月 日" layout matters.
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					SignActivity.this, "1997年4月18日 18:00");
			dateTimePicKDialog.dateTimePicKDialog(tvBirthdaySelect);
			break;
		case R.id.tv_car_type_select:
			if (mLicenseTypeDialog == null) {
				mLicenseTypeDialog = new LicenseTypeDialog(SignActivity.this,
						R.style.MyDialog_backEnable2, new OnClickListener() {

							@Override
							public void onClick(View v) {
								mLicenseTypeDialog.dismiss();
								mLicenseTypeDialog.setLicenseType();
								mLicenseType = mLicenseTypeDialog
										.getLicenseType();
								// Only the label is swapped for a resource string; mLicenseType
								// keeps the dialog's own value, and that value is what gets
								// submitted.
								if (mLicenseType.equals("C1手动挡"))
									tvCarTypeSelect.setText(getResources()
											.getString(R.string.c1_hand));
								else
									tvCarTypeSelect.setText(getResources()
											.getString(R.string.c2_auto));
							}
						}, null, "选择驾照类型");
			}
			mLicenseTypeDialog.show();
			break;
		case R.id.tv_pickup_select:
			if (mSelectPickUpDialog == null) {
				mSelectPickUpDialog = new SelectPickUpDialog(
						SignActivity.this, R.style.MyDialog_backEnable2,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								mSelectPickUpDialog.dismiss();
								// The pick-up dialog is read through the same setSex and getSex
								// calls; its "是" answer becomes "1" on submit.
								mSelectPickUpDialog.setSex();
								mPickUp = mSelectPickUpDialog.getSex();
								tvPickUpSelect.setText(mPickUp);
							}
						}, null, "是否包接送");
			}
			mSelectPickUpDialog.show();
			break;
		case R.id.tv_place_select:
			Intent mIntent = new Intent(SignActivity.this,MultiCityActivity.class);
			// Request code 101; onActivityResult ignores the request code and reacts only to
			// result code 102, which carries the place name and ID.
			startActivityForResult(mIntent, 101);
			break;
		case R.id.tv_learntime_select:
			// The picker opens on the month currently shown; if the label cannot be parsed,
			// strToDate falls back to the current date.
			final Calendar localCalendar = Calendar.getInstance();
			localCalendar.setTime(strToDate(tvLearntimeSelect.getText()
					.toString()));
			YearMonthPickDialogUtil mDatePickerDialog = new YearMonthPickDialogUtil(
					SignActivity.this, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view,
								int year, int monthOfYear,
								int dayOfMonth) {
							localCalendar.set(Calendar.YEAR, year);
							localCalendar.set(Calendar.MONTH, monthOfYear);
						
							Date d=new Date();
							SimpleDateFormat df=new SimpleDateFormat("yyyy-MM");
							String[] time=df.format(d).split("-");
							// time[1] is 1-based while monthOfYear is 0-based, so the current month gives 1
							int mont=(Integer.parseInt(time[0])-year)*12 +(Integer.parseInt(time[1])-monthOfYear);
							// Example: if the current month is 5 and May is picked, monthOfYear is
							// 4 and mont is 1, so it is accepted. April (3) gives 2 and shows the
							// toast. A later year makes the year term negative, so it is always
							// accepted; the day is ignored.
							if (mont<=1) {
								tvLearntimeSelect.setText(sdfYM.format(localCalendar
										.getTime()));
							} else {
								Toast.makeText(SignActivity.this, "不能选择当前月份之前",
										Toast.LENGTH_SHORT).show();
							}
						}

					}, localCalendar.get(Calendar.YEAR),
					localCalendar.get(Calendar.MONTH),
					localCalendar.get(Calendar.DAY_OF_MONTH));
			mDatePickerDialog.show();
			break;
		case R.id.tv_sign_url:
			Intent mIntent2 = new Intent(SignActivity.this, NewsActivity.class);
			mIntent2.putExtra("url",
					Config.INFO_BASE_URL + "weburl/law_006.html");
			mIntent2.putExtra("title","公安机关学车健康标准");
			startActivity(mIntent2);
			break;
		case R.id.btn_submit:
			// A new confirmation dialog is built on every press. Its listener runs validation, the
			// name check and the request in that order.
			yesdialog = new YesOrNo_Dialog(SignActivity.this,
					R.style.MyDialog_backEnable2, new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// On a failed check the listener returns before dismiss, so the
								// confirmation dialog stays open while the toast explains the
								// problem.
								if (!checkParm()) {
									return;
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
							if (Util.checkNameChese(edtUserName.getText()
									.toString().trim())) {
								// Disabling the button blocks a second submission while the
								// request is in flight; both callbacks of setSignUpInfo turn it
								// back on.
								btnSubmit.setClickable(false);						
								// Arguments are converted to the server's form. Sex and pick-up
								// become "1"/"0". Stripping 年/月/日 turns the birthday label into
								// bare digits. The start month loses 年 and 月 and gets "01"
								// appended, giving a first-of-month year-month-day string. The
								// report time is today in yyyy-MM-dd.
								setSignUpInfo(					
										mUserPreference.getID(),
										"1",	
										mSex.equals("男") ? "1" : "0",
										tvBirthdaySelect.getText().toString()
												.replace("年", "")
												.replace("月", "")
												.replace("日", ""),
										tvPlace.getText().toString(),
										tvLearntimeSelect.getText().toString()
												.replace("年", "")
												.replace("月", "") + "01",
										edtMobile.getText().toString().trim(),
										mPickUp.equals("是") ? "1" : "0",
								sdfAll.format(Calendar.getInstance().getTime()),
										edtUserName.getText().toString().trim(),
										mLicenseType);
							} else {
								Toast.makeText(SignActivity.this, "姓名应为汉字",
										Toast.LENGTH_SHORT).show();
							}
							// Reached after the request has been started or after the name was
							// rejected, so the dialog closes in both cases.
							yesdialog.dismiss();
						}
					}, null, "提示", "是否确认提交？");
			yesdialog.show();
			break;
		// Opens the province chooser with the "city" parameter under the same request code 101, so
		// its result takes the same result-code-102 path.
		case R.id.layout_select_city:
			Intent mIntent1 = new Intent(SignActivity.this,
					ProvinceActivity.class);
			mIntent1.putExtra("parm", "city");
			startActivityForResult(mIntent1, 101);

			break;
		case R.id.title_back:
			// This discard dialog is shared with onKeyDown through the yesOrNo_Dialog field, so at
			// most one instance exists whichever path creates it first.
			if (yesOrNo_Dialog == null) {
				clickListener = new DHClickListener();
				yesOrNo_Dialog = new YesOrNos_Dialog(SignActivity.this,
						R.style.MyDialog_backEnable2, clickListener, null,
						"提示", Util.ToDBC("返回操作您填写的资料将不会保存，您确定此操作吗？"));
			}
			yesOrNo_Dialog.show();
			break;
		default:
			break;
		}
	}

	/*
	 * 报名
	 */
	public void setSignUpInfo(String userID,//用户ID
			String number,//报名人数
			String sex,//性别
			String age,//生日
			String addressName,//学车地点
			String startTime,//学车日期
			String mobile,//手机号码
			String pickUp,//是否包接送
			String reportTime,//报名日期
			String userName,//姓名
			String licenseType) {//驾照类型
		// Every form field goes under an "et." key. The place ID comes from the mPlaceID field
		// rather than from a parameter, and sid comes from the stored session.
		Map<String, String> params = new MyHashMap();
		params.put("et.UserID", userID);
		params.put("et.NumberOf", number);
		params.put("et.Sex", sex);
		params.put("et.BirthDay", age);
		params.put("et.Addr", addressName);
		params.put("et.AddressID", mPlaceID);
		params.put("et.StartTime", startTime);
		params.put("et.Mobile", mobile);
		params.put("et.PickUp", pickUp);
		params.put("et.ReportTime", reportTime);
		params.put("sid", mUserPreference.getSessionID());
		params.put("et.UName", userName);
		params.put("et.LicenseType", licenseType);
		new MyVolley().sendRequest(Config.SET_SIGN_INFO, params, "post",
				SignActivity.this, new MyVolleyCallBack() {
					@Override
					public void successCallBack(String json, int cacheOrNew) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							// error 0 marks success. The order ID sits two "data" levels deep, and
							// getJSONObject/getInt throw if any level is missing, which sends
							// control to the catch block below.
							if (jsonObject.getInt("error") == 0) {
								int orderID=jsonObject.getJSONObject("data").getJSONObject("data").getInt("OrderID");
								// Records the user state as 5 and keeps the order ID as a string,
								// then replaces this screen with FooterMenu.
								mUserPreference.setState(5);	 
								mUserPreference.setOrderID(orderID+"");
								Intent mIntent = new Intent(SignActivity.this,
										FooterMenu.class);
								startActivity(mIntent);
								finish();
							} else {
								// Shows the server's errorMsg, or a generic load-failure text when
								// that key is missing or empty.
								Toast.makeText(
										SignActivity.this,
										"".equals(jsonObject.optString(
												"errorMsg", "")) ? "数据加载失败"
												: jsonObject
														.getString("errorMsg"),
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(SignActivity.this,"请求发送失败，请检查获取是否通畅",0).show();
						}finally{
							// finally re-enables the button on the success, error-code and
							// exception paths alike; failCallBack does the same for transport
							// failures.
							btnSubmit.setClickable(true);
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(SignActivity.this, result,
								Toast.LENGTH_SHORT).show();
						btnSubmit.setClickable(true);
					}
				}, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 102 is handled. Any other result, including a cancelled chooser, leaves
		// the place unchanged.
		switch (resultCode) {
		case 102:
			setPlaceName(data.getExtras().getString("placeName"));
			setPlaceID(data.getExtras().getString("placeID"));
			break;
		}
	}

	public void setPlaceName(String place) {
		tvPlace.setText(place);
	}

	public void setPlaceID(String placeID) {
		this.mPlaceID = placeID;
	}

	/**
	 * Click listener for the discard dialog. Any click it receives leaves the form without saving
	 * by opening FooterMenu and finishing this activity.
	 */
	class DHClickListener implements OnClickListener {

		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(SignActivity.this, FooterMenu.class);
			startActivity(mIntent);
			finish();
		}
	}

	/**
	 * Dispatches on the "info" string in the message bundle and replaces the matching list with
	 * the serialized list under "list"; unrecognised messages change nothing.
	 */
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if ("city_sort_OK".equals(msg.getData().getString("info"))) {
				mCityEntities.clear();
				mCityEntities.addAll((List<CityEntity>) msg.getData()
						.getSerializable("list"));
			} else if ("learn_type_sort_ok".equals(msg.getData().getString(
					"info"))) {
				mLearnTypeEntities.clear();
				mLearnTypeEntities.addAll((List<LearnTypeEntity>) msg.getData()
						.getSerializable("list"));
			} else if ("district_sort_ok".equals(msg.getData().getString(
					"info"))) {
				mDistrictEntities.clear();
				mDistrictEntities.addAll((List<DistrictEntity>) msg.getData()
						.getSerializable("list"));
			} else if ("car_sort_ok".equals(msg.getData().getString("info"))) {
				mCarEntities.clear();
				mCarEntities.addAll((List<CarEntity>) msg.getData()
						.getSerializable("list"));
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is toasted; the method returns true
	 * only when every check passes. The trimmed name must be 2 to 10 characters, the phone must
	 * satisfy Util.isMobileNO, and the place must be non-empty.
	 */
	private boolean checkParm() throws ParseException {
		boolean isValid = false;
		if (edtUserName.getText().toString().trim().equals("")) {
			Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
		} else if (edtUserName.getText().toString().trim().length() > 10) {
			Toast.makeText(this, "姓名过长！", Toast.LENGTH_SHORT).show();
		} else if (edtUserName.getText().toString().trim().length() < 2) {
			Toast.makeText(this, "姓名过短！", Toast.LENGTH_SHORT).show();
		} else if (tvSexSelect.getText().toString().trim().equals("")) {
			Toast.makeText(this, "性别不能为空！", Toast.LENGTH_SHORT).show();
		} else if (edtMobile.getText().toString().trim().equals("")) {
			Toast.makeText(this, "联系方式不能为空！", Toast.LENGTH_SHORT).show();
		} else if (!Util.isMobileNO(edtMobile.getText().toString().trim())) {
			Toast.makeText(this, "手机格式不对，请重新输入", Toast.LENGTH_SHORT).show();
		} else if (tvPlace.getText().toString().trim().equals("")) {
			Toast.makeText(this, "学车地点不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			// Builds the upper limit by adding six months to now and rounding through sdfYM to the
			// first of that month. A start month six months ahead parses to the same date and is
			// not "after", so it passes; seven months ahead is rejected.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MONTH, 6);
			String strDate=sdfYM.format(calendar.getTime());
			Date date=sdfYM.parse(strDate);
			if (sdfYM.parse(tvLearntimeSelect.getText().toString()).after(date)) {
				Toast.makeText(this, "学车日期请选择当前月份的6月之内！", Toast.LENGTH_SHORT)
						.show();
			} else if (this.years() < 18.0F) {
				Toast.makeText(this, "您不满18周岁，暂时不能考取驾照",
						Toast.LENGTH_SHORT).show();
			} else if (this.years() > 70.0F) {
				Toast.makeText(this, "您已满70周岁，已不能考取驾照",
						Toast.LENGTH_SHORT).show();
			} else
				isValid = true;
		}
		return isValid;
	}

	/**
	 * 将初始日期时间字符串转换成日期时间
	 * 
	 * @param initDateTime
	 */
	private Date strToDate(String initDateTime) {
		// Parses a "yyyy年MM月" label. Any text that does not match yields the current date instead
		// of an exception, so the picker always gets a usable start value.
		Date date;
		try {
			date = sdfYM.parse(initDateTime);
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}
		return date;
	}

	// 年龄计算函数
	public float years() {
		// Returns age in years as days since the birthday divided by 365, rounded to two decimals;
		// it returns 0 for an empty label or an unparseable date.
		Float l_sum = 0f;
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			if (!tvBirthdaySelect.getText().toString().equals("")) {
				// The label is split on 年, 月 and 日 and rejoined with "-" so myFormatter can parse
				// it as yyyy-MM-dd.
				Date mydate = myFormatter.parse(tvBirthdaySelect.getText()
						.toString().split("年")[0]
						+ "-"
						+ tvBirthdaySelect.getText().toString().split("年")[1]
								.split("月")[0]
						+ "-"
						+ tvBirthdaySelect.getText().toString().split("年")[1]
								.split("月")[1].split("日")[0]);
				// Whole days elapsed plus one. Example: 6,569 full days gives day 6,570, and
				// 6,570/365 = 18.00, which passes the 18-year check.
				long day = (date.getTime() - mydate.getTime())
						/ (24 * 60 * 60 * 1000) + 1;
				// Locale.US forces "." as the decimal separator; Float.parseFloat cannot read the
				// comma that some default locales would produce.
				String l_day = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format((float) day
						/ 365);
				l_sum = Float.parseFloat(l_day);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return l_sum;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back-key press and not auto-repeats. Returning true consumes the
		// key so the activity is not closed directly; the discard dialog decides instead.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			if (yesOrNo_Dialog == null) {
				clickListener = new DHClickListener();
				yesOrNo_Dialog = new YesOrNos_Dialog(SignActivity.this,
						R.style.MyDialog_backEnable2, clickListener, null,
						"提示", Util.ToDBC("返回操作您填写的资料将不会保存，您确定此操作吗？"));
			}
			yesOrNo_Dialog.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
