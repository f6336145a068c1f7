/*
 * Shows a learner's coach-bidding progress after sign-up: a two-hour window in which coaches
 * submit prices, then a period lasting until 24 hours after the report time. The stored user state
 * picks the starting panels through showRightProcess and showAndHideControls. getOrderID loads the
 * order, reads the bid count and report time, and calls updateTimeControls, which builds the time
 * ranges and restarts a 30-second MyTimerTask. That task runs on the Timer thread and posts
 * message 1 to handler, so updateTimeControls always runs back on the handler's looper. The
 * countdown compares against rightNow, which is filled only by getservertime responses; a "gb"
 * broadcast reruns refreshUI.
 */
package com.oblanor.learndriving.fragment.coach;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.activity.coach.CoachPriceListActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.learning.SignActivity;
import com.oblanor.learndriving.activity.personal.UserRegisteredInfoActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.YesOrNo_Dialog;
import com.oblanor.learndriving.dialog.Yes_Dialog;
import com.oblanor.learndriving.entity.CoachEntity;
import com.oblanor.learndriving.entity.OrderEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.https.MyVolley.MyVolleyCallBack;
import com.oblanor.learndriving.util.AnalyzeJson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The fragment keeps its panels, two bidding flags, the bid count and the report time in fields;
 * every refresh path recomputes the visible panels from these shared values.
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class CoachPriceFragment extends BaseFragment implements OnClickListener {

	// Inflated once and reused, so later onCreateView calls keep the same view tree and its
	// listeners.
	private View mView;
	private RelativeLayout layoutNoPrice, layoutHavePrice, layoutPricesPrompt,
			layoutPriceOver, layoutPriceOverHavePrice,
			layoutPriceOverNoPrice, layoutPriceNotOverTime, layout_other_line1,
			layout_other_line2, layoutPriceOverTime, layoutPriceNotOver7days,
			layoutPriceOver7days;
	private LinearLayout layout_no_prepro, layout_price_over_7days_phone;
	private TextView tvLeftHour, tvLeftMinute, tvLeftTimeFromTo,
			tvLeftTimeFromToOver, tvPriceCount, tvPriceOverCount,tv_btn_chongxin,
			tv_price_line1, tv_price_line2, tv_price_line3, tv_price_line4,
			tvRemainTimeTitle, tv_line2_info, tvReferSelfInfo, tv_line3_info,
			tv_price_over_prompt;
	private LinearLayout tvModifySelfInfo;
	private Button btnOver, btnOver7daysReSign;
	// Set from the stored state in showRightProcess, set to true by updateTimeControls when at
	// least one bid exists, and cleared only by resetUI.
	private boolean havePrice = false;
	// Becomes true once the two-hour window has passed; updateLeftTime uses it so the expiry
	// dialog appears only once.
	private boolean isPriceOver = false;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private List<CoachEntity> mCoachEntities = new ArrayList<CoachEntity>();
	// Starts empty and is replaced by each successful getOrderID response; it is passed to
	// UserRegisteredInfoActivity under the key "OrderEntity".
	private OrderEntity mOrderEntity = new OrderEntity();
	private List<OrderEntity> mOrderEntities = new ArrayList<OrderEntity>();
	// Stays 0 until an order with a non-empty BiddingNum arrives; a zero count selects the
	// no-price panels.
	private int mPriceCount;
	// The dialogs are held in fields so their click listeners can dismiss them; each new dialog
	// replaces the previous reference.
	private Yes_Dialog yes_Dialog;
	private YesOrNo_Dialog yesOrNo_Dialog;

	public CoachPriceFragment() {
	}

	public CoachPriceFragment(String name) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// A view can have only one parent, so a cached view is detached from its old container
		// before it is returned again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.layout_coach_price, container,
					false);
		} else {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}
		getservertime();
		initViews();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The preferences are created here, so mUserPreference is null until this point; onResume
		// and the broadcast receiver rely on it being set.
		mLearnDrivingPreferences = new LearnDrivingPreferences(getActivity()
				.getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
	}

	// Latest server time, or null until the first successful getservertime response; all countdown
	// maths uses it instead of the device clock.
	private Date rightNow;
	private void showRightProcess() {
		// State 0 means no sign-up, 5 means inside the two-hour bidding window and 9 means the
		// window has passed; 15 switches the host activity to index 2. Any other state leaves both
		// flags as they were.
		switch (mUserPreference.getState()) {
			case 0:
				havePrice = false;
				isPriceOver = false;
				layoutPriceNotOver7days.setVisibility(View.VISIBLE);
				layoutPriceOver7days.setVisibility(View.GONE);
				break;
			case 5: // 还在报名的两个小时区间内，有教练/没有教练 都一样
				havePrice = true;
				isPriceOver = false;
				layoutPriceNotOver7days.setVisibility(View.VISIBLE);
				layoutPriceOver7days.setVisibility(View.GONE);
				break;
			case 9: // 2个小时的区间过，有教练/没有教练 都一样
				havePrice = true;
				isPriceOver = true;
				layoutPriceNotOver7days.setVisibility(View.VISIBLE);
				layoutPriceOver7days.setVisibility(View.GONE);
				break;
			case 15: // 跳转到第二个页面
				((LearningActivity) getActivity()).changeIndex(2);
				layoutPriceNotOver7days.setVisibility(View.GONE);
				layoutPriceOver7days.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		showAndHideControls();
	}

	private BroadcastReceiver broadcastReceiver;

	private void initViews() {
		// The receiver is registered only once, although initViews runs on every onCreateView;
		// onDestroy unregisters it.
		if (broadcastReceiver == null) {
			broadcastReceiver = new MyBroadcast();
			IntentFilter filter = new IntentFilter();
			filter.addAction("gb");
			getActivity().registerReceiver(broadcastReceiver, filter);
		}
		layoutNoPrice = (RelativeLayout) mView
				.findViewById(R.id.layout_no_price);
		layoutHavePrice = (RelativeLayout) mView
				.findViewById(R.id.layout_have_price);
		layoutPriceOver = (RelativeLayout) mView
				.findViewById(R.id.layout_price_over);

		layoutPriceOverHavePrice = (RelativeLayout) mView
				.findViewById(R.id.layout_over_have_price);
		layoutPriceOverNoPrice = (RelativeLayout) mView
				.findViewById(R.id.layout_over_no_price);
		layoutPriceNotOverTime = (RelativeLayout) mView
				.findViewById(R.id.layout_price_not_over_time);
		layout_other_line1 = (RelativeLayout) mView
				.findViewById(R.id.layout_other_line1);
		layout_other_line2 = (RelativeLayout) mView
				.findViewById(R.id.layout_other_line2);
		layout_no_prepro = (LinearLayout) mView
				.findViewById(R.id.layout_no_prepro);
		layoutPriceOverTime = (RelativeLayout) mView
				.findViewById(R.id.layout_price_over_time);
		layoutPriceNotOver7days = (RelativeLayout) mView
				.findViewById(R.id.layout_price_not_over_7days);
		layoutPriceOver7days = (RelativeLayout) mView
				.findViewById(R.id.layout_price_over_7days);
		layout_price_over_7days_phone = (LinearLayout) mView
				.findViewById(R.id.layout_price_over_7days_phone);
		layout_price_over_7days_phone.setOnClickListener(this);

		layoutHavePrice.setOnClickListener(this);
		layoutPriceOver.setOnClickListener(this);
		tv_btn_chongxin = (TextView) mView.findViewById(R.id.tv_btn_chongxin);
		tvLeftHour = (TextView) mView.findViewById(R.id.tv_left_hour);
		tvLeftMinute = (TextView) mView.findViewById(R.id.tv_left_minute);
		tvLeftTimeFromTo = (TextView) mView
				.findViewById(R.id.tv_left_time_from_to);
		tvLeftTimeFromToOver = (TextView) mView
				.findViewById(R.id.tv_left_time_from_to_over);
		tvPriceCount = (TextView) mView.findViewById(R.id.tv_price_count);
		tvPriceOverCount = (TextView) mView.findViewById(R.id.tv_price_over_count);
		tv_price_line1 = (TextView) mView.findViewById(R.id.tv_price_line1);
		tv_price_line2 = (TextView) mView.findViewById(R.id.tv_price_line2);
		tv_price_line3 = (TextView) mView.findViewById(R.id.tv_price_line3);
		tv_price_line4 = (TextView) mView.findViewById(R.id.tv_price_line4);
		tv_line3_info = (TextView) mView.findViewById(R.id.tv_line3_info);
		tvRemainTimeTitle = (TextView) mView
				.findViewById(R.id.tv_remain_time_title);
		tv_price_over_prompt = (TextView) mView.findViewById(R.id.tv_price_over_prompt);
		// Color.argb takes alpha first, so these are black at varying opacity, for example 204 of
		// 255 is about 80% and 77 is about 30%.
		tv_price_over_prompt.setTextColor(Color.argb(204, 0, 0, 0));
		tv_price_line1.setTextColor(Color.argb(189, 0, 0, 0));
		tv_price_line2.setTextColor(Color.argb(189, 0, 0, 0));
		tv_price_line3.setTextColor(Color.argb(189, 0, 0, 0));
		tv_price_line4.setTextColor(Color.argb(189, 0, 0, 0));
		tvLeftTimeFromToOver.setTextColor(Color.argb(77, 0, 0, 0));
		tv_line3_info.setTextColor(Color.argb(77, 0, 0, 0));
		tvLeftMinute.setTextColor(Color.argb(178, 0, 0, 0));
		tvLeftHour.setTextColor(Color.argb(178, 0, 0, 0));
		tvLeftTimeFromTo.setTextColor(Color.argb(77, 0, 0, 0));
		tvRemainTimeTitle.setTextColor(Color.argb(179, 0, 0, 0));

		tv_line2_info = (TextView) mView.findViewById(R.id.tv_line2_info);
		tv_line2_info.setTextColor(Color.argb(77, 0, 0, 0));

		tvReferSelfInfo = (TextView) mView.findViewById(R.id.tv_refer_self_info);

		tv_btn_chongxin.setOnClickListener(this);
		tvReferSelfInfo.setOnClickListener(this);
		tvReferSelfInfo.setTextColor(Color.parseColor("#1c779e"));
		tvModifySelfInfo = (LinearLayout) mView.findViewById(R.id.tv_modify_self_info);
		tvModifySelfInfo.setOnClickListener(this);

		btnOver = (Button) mView.findViewById(R.id.btn_over);
		btnOver7daysReSign = (Button) mView
				.findViewById(R.id.btn_over_7days_re_sign);
		btnOver.setOnClickListener(this);
		btnOver7daysReSign.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Nothing is refreshed until both the user ID and the session ID are known.
		if (mUserPreference.getID() == null
				|| mUserPreference.getSessionID() == null) {
		} else {
			refreshUI();
		}
		getservertime();
	}

	public void refreshUI() {
		// An empty ID means no sign-up yet, and state 0 means no order exists, so the order
		// request is skipped in both cases.
		if (!mUserPreference.getID().equals("")) { // 确定在报名后才能用ID去查询ID
			if (mUserPreference.getState() != 0) { // 是否在报名状态中
				getOrderID(mUserPreference.getID());
			}
		}
		// This runs right away with the current mPriceCount; when the order response arrives,
		// updateTimeControls reruns showAndHideControls with the new count.
		showRightProcess();
	}

	@Override
	public void onFragmentSelect() {
		super.onFragmentSelect();
	}

	@Override
	public void onFragmentSelect(Object object) {
		super.onFragmentSelect(object);

	}

	@Override
	public void onDestroy() {
		// A cancelled Timer cannot schedule tasks again, so the field is set to null, and
		// getOrderID checks for null before scheduling.
		if (broadcastReceiver != null) {
			getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * 提示报价已过期，确认后重置报名状态
	 */
	private void showDialogToReSign() {
		yesOrNo_Dialog = new YesOrNo_Dialog(this.getActivity(), R.style.MyDialog_backEnable2,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming only changes the locally stored state to 0 and sends no
						// request; the next refresh then shows the no-sign-up panels.
						mUserPreference.setState(0);
						yesOrNo_Dialog.dismiss();
					}
				}, null, getActivity().getString(R.string.price_time_out_title),
				getActivity().getString(R.string.price_time_out_body));
		yesOrNo_Dialog.show();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			// This button and the two "over" buttons below show the same confirmation; only
			// confirming calls getuserEnroll.
			case R.id.tv_btn_chongxin:
				yesOrNo_Dialog = new YesOrNo_Dialog(this.getActivity(), R.style.MyDialog_backEnable2,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								getuserEnroll(mUserPreference.getID());
								yesOrNo_Dialog.dismiss();
							}
						}, null, "提示", "如果重新找教练，则之前为您报价的教练全部失效");
				yesOrNo_Dialog.show();
				break;
			case R.id.layout_have_price:
			case R.id.layout_price_over:
				// In state 15 the re-sign dialog is shown, and the price list activity is still
				// started afterwards.
				if (mUserPreference.getState() == 15) {
					showDialogToReSign();
				}
				startIntent(CoachPriceListActivity.class);
				break;
			case R.id.btn_over:
			case R.id.btn_over_7days_re_sign:
				yesOrNo_Dialog = new YesOrNo_Dialog(this.getActivity(), R.style.MyDialog_backEnable2,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								getuserEnroll(mUserPreference.getID());
								yesOrNo_Dialog.dismiss();
							}
						}, null, "提示", "如果重新找教练，则之前为您报价的教练全部失效");
				yesOrNo_Dialog.show();
				break;
			case R.id.tv_refer_self_info:
				intent = new Intent(getActivity().getApplicationContext(),
						UserRegisteredInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("OrderEntity", mOrderEntity);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.tv_modify_self_info:
				// ACTION_DIAL only opens the dialer with the number filled in; the user must place
				// the call.
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://400-000-0000"));
				startActivity(intent);
				break;
			case R.id.layout_price_over_7days_phone:
				intent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel://400-000-0000"));
				startActivity(intent);
				break;
		}
	}

	// Passes the end of the 24-hour period, formatted with the Chinese date pattern, as
	// "dateFromTo"; endDate7 is set by updateTimeControls.
	private void startIntent(Class<?> activity) {
		Intent intent = new Intent(getActivity().getApplicationContext(),
				activity);
		Bundle bundle = new Bundle();
		bundle.putString("dateFromTo", mSimpleDateFormatCN.format(endDate7)); // 放一下时间
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void showAndHideControls() {
		// For example, state 5 with mPriceCount 3 shows layoutHavePrice and the countdown, while
		// state 9 with mPriceCount 0 hides layoutPriceOver and the two extra lines and shows
		// layout_no_prepro.
		if (havePrice) { // 已经报名或者报名过教练
			layout_other_line1.setVisibility(View.VISIBLE);
			layout_other_line2.setVisibility(View.VISIBLE);

			layoutNoPrice.setVisibility(View.GONE);
			if (isPriceOver) { // 报价已经结束，报名过教练或者没有教练
				layoutHavePrice.setVisibility(View.GONE);
				layoutPriceOver.setVisibility(View.VISIBLE);
				if (mPriceCount > 0) { //报价数量
					layoutPriceOverNoPrice.setVisibility(View.GONE);
					layoutPriceOverHavePrice.setVisibility(View.VISIBLE);
				} else {
					layoutPriceOverHavePrice.setVisibility(View.GONE);
					layoutPriceOverNoPrice.setVisibility(View.VISIBLE);
					layout_other_line1.setVisibility(View.GONE);
					layout_other_line2.setVisibility(View.GONE);
				}
				layoutPriceNotOverTime.setVisibility(View.GONE);
				layoutPriceOverTime.setVisibility(View.VISIBLE);
				tvReferSelfInfo.setText("不满意？重新找教练");

				if (mUserPreference.getState() == 9) {
					tv_line2_info.setText("请尽快选择适合的教练，报价保留22小时，过期失效");
				}
				tvRemainTimeTitle.setVisibility(View.GONE);
				// The cast yields null once the fragment is detached, which is checked here
				// because this method also runs from network and timer callbacks.
				LearningActivity mRaceActivity = (LearningActivity) getActivity();
				if (mRaceActivity != null) {
					mRaceActivity.changeIndex(2); // 跳转第二页面
				}
				layout_no_prepro.setVisibility(View.GONE);
				if (mPriceCount == 0 && mUserPreference.getState() == 9) {
					layoutPriceOver.setVisibility(View.GONE);
					layout_no_prepro.setVisibility(View.VISIBLE);
				}
			} else { // 报价尚未结束
				if (mPriceCount == 0) { // 没有报价
					layoutNoPrice.setVisibility(View.VISIBLE);
					layoutHavePrice.setVisibility(View.GONE);
				} else { // 有报价
					layoutHavePrice.setVisibility(View.VISIBLE);
					layoutNoPrice.setVisibility(View.GONE);
				}
				layoutPriceOver.setVisibility(View.GONE);
				layoutPriceNotOverTime.setVisibility(View.VISIBLE);
				layoutPriceOverTime.setVisibility(View.GONE);
				tvReferSelfInfo.setText("点击查看您已提交的报名资料");
				tv_line2_info.setText("如果您需要重新悠报名信息，请在此次竞价结束后进行");
				tvRemainTimeTitle.setVisibility(View.VISIBLE);
			}
		} else {
			// Without a price, only the three main panels and the info link are set, and the other
			// panels keep their previous visibility.
			layoutNoPrice.setVisibility(View.VISIBLE);
			layoutHavePrice.setVisibility(View.GONE);
			layoutPriceOver.setVisibility(View.GONE);
			tvReferSelfInfo.setVisibility(View.VISIBLE);
		}
	}

	public void getOrderID(String userID) {
		Map<String, String> params = new MyHashMap();
		// The request uses the ID stored in preferences together with the session ID.
		params.put("UserID", mUserPreference.getID());
		params.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_ORDER_INFO, params, "get",
				getActivity(), new MyVolleyCallBack() {
			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						// The server can send the literal string "null" for data, meaning there is
						// no order; nothing is updated in that case.
						if (!jsonObject.getString("data").equals("null")) {
							JSONObject object = jsonObject.getJSONObject("data");
							mOrderEntity = AnalyzeJson.getOrderInfo(object);
							// An empty bid count keeps the previous mPriceCount.
							if (!mOrderEntity.getBiddingNum().equals(""))
							{
								mPriceCount = Integer.parseInt(mOrderEntity
										.getBiddingNum());
							}
							if (!mOrderEntity.getReportTime().equals(""))
							{
								// The report time must match "yyyy-MM-dd HH:mm:ss"; a parse
								// failure or a non-numeric bid count lands in the catch below and
								// shows the exception toast.
								mReportTimeDate = mSimpleDateFormat.parse(mOrderEntity.getReportTime());
							}
							if(!mOrderEntity.getOrderID().equals("")){
								mUserPreference.setOrderID(mOrderEntity.getOrderID() + "");
							}
							updateTimeControls();
							// The previous task is cancelled first so two tasks never tick
							// together; a TimerTask also cannot be scheduled twice, so a new one
							// is created each time.
							if (mTimer != null) {
								if (mTimerTask != null) {
									mTimerTask.cancel();
								}
								mTimerTask = new MyTimerTask();
								mTimer.schedule(mTimerTask, 0, 30*1000); // 立即开始，每30秒刷新一次
							}
						}
					} else {
						Toast.makeText(getActivity()
										.getApplicationContext(),
								"数据加载失败，请检查获取是否通畅", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity()
									.getApplicationContext(),
							"数据加载异常", Toast.LENGTH_SHORT)
							.show();
				}
			}

				@Override
				public void failCallBack(String result) {
					Toast.makeText(getActivity()
							.getApplicationContext(), "数据加载失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
				}
			},false);
	}

	private String mReportTime = "";
	// Start of the bidding; both the two-hour window and the 24-hour period are measured from it.
	private Date mReportTimeDate = null;
	Date endDate7;
	private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat mSimpleDateFormatCN = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private SimpleDateFormat mSimpleDateFormatHour = new SimpleDateFormat("HH");
	private SimpleDateFormat mSimpleDateFormatMinute = new SimpleDateFormat("mm");

	private String dateFromTo;
	private String dateFromToOver;
	// 7,200,000 ms; with a report at 09:30 the bidding ends at 11:30.
	private final long BIDDING_PERIOD = (60 * 60 * 1000) * 2; // 两小时
	// 86,400,000 ms despite the name; a report at 09:30 keeps prices until 09:30 the next day.
	private final long BIDDING_PERIOD7 = (60 * 60 * 1000) * 24; // 24小时

	// Builds both range strings from mReportTimeDate, so that value must already be set;
	// getOrderID and the handler are the only callers.
	private void updateTimeControls() throws ParseException {
		Date startDate7 = mReportTimeDate;
		endDate7 = new Date(startDate7.getTime() + BIDDING_PERIOD7);
		long startDate = mReportTimeDate.getTime();
		long endDate =mReportTimeDate.getTime()+ BIDDING_PERIOD;
		dateFromTo = mSimpleDateFormatCN.format(startDate) + " 至 "
				+ mSimpleDateFormatCN.format(endDate);
		dateFromToOver = "报价为您保留至 " + mSimpleDateFormatCN.format(endDate7);
		// A fresh server time is requested here; the check below works with whatever rightNow
		// already holds, and stays idle while no response has arrived.
		getservertime();
		if(rightNow != null) {
			updateLeftTime();
		}
		tvLeftTimeFromTo.setText(dateFromTo);
		tvLeftTimeFromToOver.setText(dateFromToOver);
		// A positive count sets havePrice but never clears it, and it shows the count in both the
		// running and ended panels.
		if (mPriceCount > 0) {
			tvLeftTimeFromToOver.setVisibility(View.VISIBLE);
			havePrice = true;
			tvPriceCount.setText(mPriceCount + "");
			tvPriceOverCount.setText(mPriceCount + "");
		} else {
			tvLeftTimeFromToOver.setVisibility(View.GONE);
		}
		showAndHideControls();
	}


	private void updateLeftTime() {
		Date date = mReportTimeDate;
		// The first branch covers the time elapsed since the report when it is more than 0 and at
		// most two hours.
		if((rightNow.getTime()-date.getTime()) > 0 && (rightNow.getTime()-date.getTime()) <= BIDDING_PERIOD){
			// Report at 10:00 and now 10:45 gives 1.25 h, shown as "01" hours and 15 minutes.
			// Fractions are truncated, not rounded.
			float hour = (float) ((date.getTime()+BIDDING_PERIOD-rightNow.getTime())/(1000 * 60 * 60f));
			int minute = (int) ((hour - (int) hour) * 60);
			// Inside the window at most two hours remain, so the hour is always padded to two
			// digits, for example 1.4 becomes "01".
			tvLeftHour.setText(hour > 9 ? "" + (int)hour : "0" + (int)hour);
			tvLeftMinute.setText(minute > 9 ? "" + minute : "0" + minute);
		} else if((rightNow.getTime()-date.getTime()) > BIDDING_PERIOD
				&& (rightNow.getTime()-date.getTime()) <= BIDDING_PERIOD7 && !isPriceOver){ // 结束了
                isPriceOver = true;
                tvLeftHour.setText("00");
                tvLeftMinute.setText("00");
                // The dialog text depends on whether any coach bid: with bids it announces 22
                // hours to choose, without bids it suggests signing up again.
                if (mPriceCount > 0) {
                    yes_Dialog = new Yes_Dialog(this.getActivity(), R.style.MyDialog_backEnable2,
                            null, "提示", "您为期2小时的竞价时间已到期，接下来您将有22小时的时间选择教练");
                } else {
                    yes_Dialog = new Yes_Dialog(this.getActivity(), R.style.MyDialog_backEnable2,
                            null, "提示", "您为期2小时的竞价时间已到期，很抱歉没有教练为您竞价，您可以重新报名再次竞价");
                }
                yes_Dialog.show();
        } else {
            isPriceOver = true; // 已经过期
            tvLeftHour.setText("00");
            tvLeftMinute.setText("00");
        }
	}

	public void resetUI() {
		// showRightProcess sets the flags again for states 0, 5 and 9; for any other state they
		// stay cleared.
		havePrice = false;
		isPriceOver = false;
		showRightProcess();
	}

	public void getuserEnroll(String userID) {
		Map<String, String> params = new MyHashMap();
		// The reset request sends the stored user ID under "sp.UserID".
		params.put("sp.UserID", mUserPreference.getID());
		new MyVolley().sendRequest(Config.GET_RESETUSERSTATU, params, "get",
				getActivity(), new MyVolleyCallBack() {
			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					int error = jsonObject.getInt("error");
					// Only on success is SignActivity opened and the local state reset to 0; a
					// non-zero error code is ignored.
					if (error == 0) {
						Intent intent = new Intent(getActivity(),
								SignActivity.class);
						startActivity(intent);
						mUserPreference.setState(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "请求发送失败，请检查获取是否通畅",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failCallBack(String result) {
				Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT)
						.show();
			}
		},false);
	}

	// Registered in initViews for the "gb" action; it refreshes only when both the ID and the
	// session ID are known.
	public class MyBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mUserPreference.getID() == null
					|| mUserPreference.getSessionID() == null) {
			} else {
				refreshUI();
			}
		}
	}

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			getservertime();
			if (rightNow == null) { // 服务器时间尚未返回，等待下一次
				return;
			}
			// Both branches post the same update; the second also cancels the task, so one last
			// update runs once the elapsed time is at least two hours or not positive.
			if (rightNow.getTime() - mReportTimeDate.getTime() > 0 && rightNow.getTime()-mReportTimeDate.getTime() < BIDDING_PERIOD) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			} else { // 结束了
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				cancel();
			}

		}
	}

	private MyTimerTask mTimerTask;

	// Created with the fragment and cancelled in onDestroy.
	private Timer mTimer = new Timer();
	// The Handler binds to the looper of the thread that creates the fragment, and
	// updateTimeControls runs there for each message 1.
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					try {
						updateTimeControls();
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					break;
			}
		}

	};

	public void getservertime() {
		Map<String, String> params = new MyHashMap();
		new MyVolley().sendRequest(Config.GET_SERVER_TIME, params, "get",
				getActivity(), new MyVolleyCallBack() {
			@Override
			public void successCallBack(String json, int cacheOrNew) {
				// The response body is read as a plain count of milliseconds, as Date(long)
				// expects; a failed request leaves rightNow unchanged.
				long times  = Long.parseLong(json);
				 rightNow = new Date(times);
			}

			@Override
			public void failCallBack(String result) {
			}
		},false);
	}

}
