/*
 * Shows a paid learner's driving-course progress as a six-stage strip, along with the assigned
 * coach's card, the licence type, up to three tip links and a help line. onCreateView inflates the
 * layout once and reuses it. findviews binds the views and registers a receiver for the "gb"
 * action, and then the learning status, payment dates and coach data are loaded; onResume and the
 * receiver repeat these loads. showLearnStatus maps the learner's numeric state from preferences
 * to a current stage, and the account records from getMyMoney fill per-stage date labels keyed by
 * the same state codes. Network calls go through MyVolley and update views in their callbacks;
 * getOrderID also writes the coach id and learner name into static fields of LearningActivity,
 * which getCoachFullInfo and the click handlers read later.
 */
package com.oblanor.learndriving.fragment.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.activity.coach.CoachDetailActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.learning.ScheduleActivity;
import com.oblanor.learndriving.activity.personal.MyMoneyActivity;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.CoachEntity;
import com.oblanor.learndriving.entity.MyMoneyEntity;
import com.oblanor.learndriving.entity.OrderEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.Util;
import com.oblanor.learndriving.util.WebViewShow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartAllFragment extends BaseFragment {
	private View mView;
	private TextView tv_01, tv_02, tv_03, tv_04, tv_05, tv_06;
	private ImageView img01, img02, img03, img04, img05, img06;
	/**
	 * The three stage icons (in progress, not reached, done) are reloaded on every showLearnStatus
	 * call and shared across the six stage images.
	 */
	private BitmapDrawable bitmapdrawable1, bitmapdrawable2, bitmapdrawable3;
	private TextView tv_time_01, tv_time_02, tv_time_03, tv_time_04,
			tv_time_05, tv_time_06;
	private TextView tv_comment_bar;
	private AsyncImageView img_head;
	private LinearLayout linear_comment_bar;
	private HorizontalScrollView horizontalScrollView;
	private TextView tv_skill_prompt, tv_skill_prompt1, tv_skill_prompt2;
	private RelativeLayout layout_skill_prompt, layout_skill_prompt1,
			layout_skill_prompt2;
	private TextView tv_car_type;
	private TextView attention;
	private String info;
	private LinearLayout btnSchedule, btnReferRegisterInfo;
	private RelativeLayout layoutAllPaidCoachContact;
	private TextView tvAllPaidCoachName;
	private CacheCallback cacheCallback;
	private BroadcastReceiver broadcastReceiver;
	private ScrollView scroll_part_paid;

	//**学习状态**/
	private int currentPart = 2;
	/**
	 * Only states 59 and 60 set this to true; it decides whether the sixth stage is drawn as done
	 * or as the in-progress stage.
	 */
	private boolean allOver = false;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	/**
	 * Html.fromHtml renders this as grey notice text followed by the number in blue; tapping the
	 * attention view dials the same number through MyOnClick.
	 */
	private String descStr = "<font color='#808080'>若在学车过程中有任何疑问或纠纷，"
			+ "请及时拨打客服电话解决" + "</font>" + "<font color='#1c779e'> 400-1234-567" + "</font>";

	private CoachEntity mCoachEntity = new CoachEntity();
	/**
	 * Cleared and refilled by getMyMoney; showLearnStatus reads it synchronously, so on the first
	 * display it can still be empty and the dates are then filled by the request callback instead.
	 */
	private List<MyMoneyEntity> mMyMoneyEntities = new ArrayList<MyMoneyEntity>();

	/**
	 * Number of stages in the strip, used as the divisor when the strip width is turned into a
	 * scroll offset.
	 */
	private int ALL_PART = 6;

	private OrderEntity mOrderEntity = new OrderEntity();
	/**
	 * Star count last drawn; addAsyncImageView compares its argument with this to decide whether
	 * to add stars.
	 */
	private int Rate = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls; when it is reused, it is detached from its
		// previous parent first, because returning a view that still has a parent makes the
		// container's addView throw IllegalStateException.
		if (mView == null) {
			mView = inflater.inflate(R.layout.layout_all_paid, container, false);
		} else {
			ViewGroup p = (ViewGroup) mView.getParent();
			if (p != null) {
				p.removeView(mView);
			}
		}
		// Must run before any use of mUserPreference, because that field is created inside
		// findviews.
		findviews();
		// Payment records are requested only for a logged-in user, meaning a non-null, non-empty
		// id.
		if (mUserPreference.getID() != null
				&& !mUserPreference.getID().equals("")) {
			getMyMoney();
		}
		showLearnStatus();
		// Uses whatever coach id is stored statically at this point; getOrderID requests the coach
		// again once the order reply provides the real id.
		getCoachFullInfo(LearningActivity.mCoachID);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume refetches the tips for the current state, the coach, the stage strip and the
		// payment dates, so changes made in other screens appear on return.
		init();
		getCoachFullInfo(LearningActivity.mCoachID);
		showLearnStatus();
		if (mUserPreference.getID() != null
				&& !mUserPreference.getID().equals("")) {
			getMyMoney();
		}
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// findviews registers a new receiver on every onCreateView, so it is unregistered here;
		// nulling the field prevents a second unregister call, which would throw.
		if (broadcastReceiver != null) {
			getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	public void findviews() {

		// 绑定广播
		broadcastReceiver = new MyBroadcast();
		// Any broadcast sent with the action "gb" makes MyBroadcast refresh this screen.
		IntentFilter filter = new IntentFilter("gb");
		getActivity().registerReceiver(broadcastReceiver, filter);

		mLearnDrivingPreferences = new LearnDrivingPreferences(getActivity());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		// Asynchronous; its callback sets the licence type label, LearningActivity.name and
		// LearningActivity.mCoachID.
		getOrderID(mUserPreference.getID());
		cacheCallback = new ImageCache();
		tv_01 = (TextView) mView.findViewById(R.id.tv_01);
		tv_02 = (TextView) mView.findViewById(R.id.tv_02);
		tv_03 = (TextView) mView.findViewById(R.id.tv_03);
		tv_04 = (TextView) mView.findViewById(R.id.tv_04);
		tv_05 = (TextView) mView.findViewById(R.id.tv_05);
		tv_06 = (TextView) mView.findViewById(R.id.tv_06);
		img01 = (ImageView) mView.findViewById(R.id.img_01);
		img02 = (ImageView) mView.findViewById(R.id.img_02);
		img03 = (ImageView) mView.findViewById(R.id.img_03);
		img04 = (ImageView) mView.findViewById(R.id.img_04);
		img05 = (ImageView) mView.findViewById(R.id.img_05);
		img06 = (ImageView) mView.findViewById(R.id.img_06);

		tv_time_01 = (TextView) mView.findViewById(R.id.tv_time_01);
		tv_time_02 = (TextView) mView.findViewById(R.id.tv_time_02);
		tv_time_03 = (TextView) mView.findViewById(R.id.tv_time_03);
		tv_time_04 = (TextView) mView.findViewById(R.id.tv_time_04);
		tv_time_05 = (TextView) mView.findViewById(R.id.tv_time_05);
		tv_time_06 = (TextView) mView.findViewById(R.id.tv_time_06);

		tv_comment_bar = (TextView) mView.findViewById(R.id.tv_comment_bar);
		img_head = (AsyncImageView) mView.findViewById(R.id.img_head);
		linear_comment_bar = (LinearLayout) mView
				.findViewById(R.id.linear_comment_bar);

		tv_skill_prompt = (TextView) mView.findViewById(R.id.tv_skill_prompt);
		tv_skill_prompt1 = (TextView) mView.findViewById(R.id.tv_skill_prompt1);
		tv_skill_prompt2 = (TextView) mView.findViewById(R.id.tv_skill_prompt2);
		tv_car_type = (TextView) mView.findViewById(R.id.tv_car_type);
		attention = (TextView) mView.findViewById(R.id.attention);
		layout_skill_prompt = (RelativeLayout) mView.findViewById(R.id.layout_skill_prompt);
		layout_skill_prompt1 = (RelativeLayout) mView.findViewById(R.id.layout_skill_prompt1);
		layout_skill_prompt2 = (RelativeLayout) mView.findViewById(R.id.layout_skill_prompt2);
		tvAllPaidCoachName = (TextView) mView.findViewById(R.id.tv_all_paid_coach_name);

		btnSchedule = (LinearLayout) mView.findViewById(R.id.btn_schedule);
		btnReferRegisterInfo = (LinearLayout) mView
				.findViewById(R.id.btn_refer_register_info);
		layoutAllPaidCoachContact = (RelativeLayout) mView
				.findViewById(R.id.layout_all_paid_coach_contact);

		layoutAllPaidCoachContact.setOnClickListener(new MyOnClick());
		btnSchedule.setOnClickListener(new MyOnClick());
		btnReferRegisterInfo.setOnClickListener(new MyOnClick());
		attention.setOnClickListener(new MyOnClick());
		// String.format without arguments returns the pattern unchanged here, because descStr
		// contains no format specifiers.
		info = String.format(descStr);
		attention.setText(Html.fromHtml(info));
	}

	public void init() {
		// The numeric state is sent as text, for example state 39 becomes "39", to choose which
		// tips the server returns.
		String Type = "" + mUserPreference.getState();
		getskill(Type);
	}

	private void showLearnStatus() {
		System.out.println("当前状态" + mUserPreference.getState());
		// State codes map to stages as follows: 25→2, 39→3, 45→4, 49→5 and 55→6 (all in progress);
		// 59 and 60 →6 with everything done. Any other code, including the pre-payment states,
		// shows stage 1.
		switch (mUserPreference.getState()) {
		case 25:
			allOver = false;
			currentPart = 2;
			break;
		case 39:
			allOver = false;
			currentPart = 3;
			break;
		case 45:
			allOver = false;
			currentPart = 4;
			break;
		case 49:
			allOver = false;
			currentPart = 5;
			break;
		case 55:
			allOver = false;
			currentPart = 6;
			break;
		case 59:
			allOver = true;
			currentPart = 6;
			break;
		case 60:
			allOver = true;
			currentPart = 6;
			break;
		default:
			currentPart = 1;
			break;
		}
		horizontalScrollView = (HorizontalScrollView) mView
				.findViewById(R.id.process_simple_info);
		// The scroll is posted 100 ms later so the strip exists when it runs. Measuring with
		// UNSPECIFIED gives the full content width, and the strip scrolls so the current stage
		// sits third from the left. Example: currentPart 5 and a width of 1200 px give
		// (5-3)*1200/6 = 400 px; stages 1 to 3 give 0.
		horizontalScrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				horizontalScrollView.measure(w, h);
				HorizontalScrollView v = horizontalScrollView;
				int width = horizontalScrollView.getMeasuredWidth();
				v.scrollTo((currentPart - 3 < 0 ? 0 : currentPart - 3) * width
						/ ALL_PART, 0);

			}
		}, 100);

		// Every label and icon is reset to 11 sp and 125 px before the current stage is enlarged
		// to 15 sp and 185 px. This method runs repeatedly, so without the reset a previously
		// enlarged stage would stay enlarged.
		tv_01.setTextSize(11);
		tv_02.setTextSize(11);
		tv_03.setTextSize(11);
		tv_04.setTextSize(11);
		tv_05.setTextSize(11);
		tv_06.setTextSize(11);
		ViewGroup.LayoutParams params = img01.getLayoutParams();
		params.height = 125;
		params.width = 125;
		img01.setLayoutParams(params);
		params = img02.getLayoutParams();
		params.height = 125;
		params.width = 125;
		img02.setLayoutParams(params);
		params = img03.getLayoutParams();
		params.height = 125;
		params.width = 125;
		img03.setLayoutParams(params);
		params = img04.getLayoutParams();
		params.height = 125;
		params.width = 125;
		img04.setLayoutParams(params);
		params = img05.getLayoutParams();
		params.height = 125;
		params.width = 125;
		img05.setLayoutParams(params);
		params = img06.getLayoutParams();
		params.height = 125;
		params.width = 125;
		img06.setLayoutParams(params);

		bitmapdrawable2 = Util.BDrawable(getActivity(),
				R.drawable.unpassed_status);// 未完成
		bitmapdrawable1 = Util.BDrawable(getActivity(),
				R.drawable.in_progress_status);// 进行中
		bitmapdrawable3 = Util.BDrawable(getActivity(),
				R.drawable.passed_status_1);// 已完成
		// Stages before the current one get the done icon and a visible date label, the current
		// stage gets the in-progress icon and the enlarged size, and later stages get the
		// not-reached icon. Date labels are only ever switched to VISIBLE here, never hidden
		// again.
		switch (currentPart) {
		case 1:
			img01.setImageDrawable(bitmapdrawable1);
			img02.setImageDrawable(bitmapdrawable2);
			img03.setImageDrawable(bitmapdrawable2);
			img04.setImageDrawable(bitmapdrawable2);
			img05.setImageDrawable(bitmapdrawable2);
			img06.setImageDrawable(bitmapdrawable2);
			params = img01.getLayoutParams();
			params.height = 185;
			params.width = 185;
			img01.setLayoutParams(params);
			tv_01.setTextSize(15);
			break;
		case 2:
			img01.setImageDrawable(bitmapdrawable3);
			img02.setImageDrawable(bitmapdrawable1);
			img03.setImageDrawable(bitmapdrawable2);
			img04.setImageDrawable(bitmapdrawable2);
			img05.setImageDrawable(bitmapdrawable2);
			img06.setImageDrawable(bitmapdrawable2);
			tv_time_01.setVisibility(View.VISIBLE);
			params = img02.getLayoutParams();
			params.height = 185;
			params.width = 185;
			img02.setLayoutParams(params);
			tv_02.setTextSize(15);
			break;
		case 3:
			img01.setImageDrawable(bitmapdrawable3);
			img02.setImageDrawable(bitmapdrawable3);
			img03.setImageDrawable(bitmapdrawable1);
			img04.setImageDrawable(bitmapdrawable2);
			img05.setImageDrawable(bitmapdrawable2);
			img06.setImageDrawable(bitmapdrawable2);
			tv_time_01.setVisibility(View.VISIBLE);
			tv_time_02.setVisibility(View.VISIBLE);
			params = img03.getLayoutParams();
			params.height = 185;
			params.width = 185;
			img03.setLayoutParams(params);
			tv_03.setTextSize(15);
			break;
		case 4:
			img01.setImageDrawable(bitmapdrawable3);
			img02.setImageDrawable(bitmapdrawable3);
			img03.setImageDrawable(bitmapdrawable3);
			img04.setImageDrawable(bitmapdrawable1);
			img05.setImageDrawable(bitmapdrawable2);
			img06.setImageDrawable(bitmapdrawable2);
			tv_time_01.setVisibility(View.VISIBLE);
			tv_time_02.setVisibility(View.VISIBLE);
			tv_time_03.setVisibility(View.VISIBLE);
			params = img04.getLayoutParams();
			params.height = 185;
			params.width = 185;
			img04.setLayoutParams(params);
			tv_04.setTextSize(15);
			break;
		case 5:
			img01.setImageDrawable(bitmapdrawable3);
			img02.setImageDrawable(bitmapdrawable3);
			img03.setImageDrawable(bitmapdrawable3);
			img04.setImageDrawable(bitmapdrawable3);
			img05.setImageDrawable(bitmapdrawable1);
			img06.setImageDrawable(bitmapdrawable2);
			tv_time_01.setVisibility(View.VISIBLE);
			tv_time_02.setVisibility(View.VISIBLE);
			tv_time_03.setVisibility(View.VISIBLE);
			tv_time_04.setVisibility(View.VISIBLE);
			params = img05.getLayoutParams();
			params.height = 185;
			params.width = 185;
			img05.setLayoutParams(params);
			tv_05.setTextSize(15);
			break;
		case 6:
			img01.setImageDrawable(bitmapdrawable3);
			img02.setImageDrawable(bitmapdrawable3);
			img03.setImageDrawable(bitmapdrawable3);
			img04.setImageDrawable(bitmapdrawable3);
			img05.setImageDrawable(bitmapdrawable3);
			// When everything is finished, no stage is enlarged and the sixth date label is also
			// shown.
			if (allOver) {
				img06.setImageDrawable(bitmapdrawable3);
				tv_time_06.setVisibility(View.VISIBLE);
			} else {
				img06.setImageDrawable(bitmapdrawable1);
				params = img06.getLayoutParams();
				params.height = 185;
				params.width = 185;
				img06.setLayoutParams(params);
				tv_06.setTextSize(15);
			}
			tv_time_01.setVisibility(View.VISIBLE);
			tv_time_02.setVisibility(View.VISIBLE);
			tv_time_03.setVisibility(View.VISIBLE);
			tv_time_04.setVisibility(View.VISIBLE);
			tv_time_05.setVisibility(View.VISIBLE);
			break;
		}
		// Each record's name is parsed as a state code: 25 or 0 fills the stage 1 date, 39 fills
		// stage 2, and so on up to 59 for stage 6. The label shows the time text up to its first
		// space, so a "day time" value shows only the day. A later record with the same code
		// overwrites the earlier one.
		if (mMyMoneyEntities == null || mMyMoneyEntities.size() == 0) {
		} else {
			for (int i = 0; i < mMyMoneyEntities.size(); i++) {
				switch (Integer.parseInt(mMyMoneyEntities.get(i).getName())) {
				case 25:
					tv_time_01.setText(mMyMoneyEntities.get(i).getTime()
							.split(" ")[0]);
					break;
				case 0:
					tv_time_01.setText(mMyMoneyEntities.get(i).getTime()
							.split(" ")[0]);
					break;
				case 39:
					tv_time_02.setText(mMyMoneyEntities.get(i).getTime()
							.split(" ")[0]);
					break;
				case 45:
					tv_time_03.setText(mMyMoneyEntities.get(i).getTime()
							.split(" ")[0]);
					break;
				case 49:
					tv_time_04.setText(mMyMoneyEntities.get(i).getTime()
							.split(" ")[0]);
					break;
				case 55:
					tv_time_05.setText(mMyMoneyEntities.get(i).getTime()
							.split(" ")[0]);
					break;
				case 59:
					tv_time_06.setText(mMyMoneyEntities.get(i).getTime()
							.split(" ")[0]);
					break;

				default:
					break;
				}
			}
		}
	}
	/**
	 * Requests the tip list for the given state type with the session id. On error 0, the first
	 * three entries of data.list bind, in order, to the three tip rows: the title becomes the row
	 * text, and a click opens WebViewShow with INFO_BASE_URL plus the entry's url. Entries beyond
	 * three are ignored, and if there are fewer than three, the remaining rows keep their old
	 * content.
	 */
	public void getskill(String Type) {
		Map<String, String> map = new MyHashMap();
		map.put("sp.Type", Type);
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_SKILL_LIST, map, "get",
				getActivity(), new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int isCacheOrNew) {
						JSONObject jb;
						try {
							jb = new JSONObject(result);
							if (jb.getInt("error") == 0) {

								JSONArray que = jb.getJSONObject("data")
										.getJSONArray("list");
								for (int i = 0; i < que.length(); i++) {
									// Declared final so that each row's click listener captures
									// its own entry rather than the loop variable.
									final JSONObject item = que
											.getJSONObject(i);
									switch (i) {
									case 0:
										layout_skill_prompt
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														startWebViewIntent(
																WebViewShow.class,
																Config.INFO_BASE_URL
																		+ item.optString(
																				"url",
																				""),
																item.optString(
																		"title",
																		""));
													}
												});
										tv_skill_prompt.setText(item.optString(
												"title", ""));
										break;
									case 1:
										layout_skill_prompt1
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														startWebViewIntent(
																WebViewShow.class,
																Config.INFO_BASE_URL
																		+ item.optString(
																				"url",
																				""),
																item.optString(
																		"title",
																		""));
													}
												});
										tv_skill_prompt1.setText(item.optString(
												"title", ""));
										break;
									case 2:
										layout_skill_prompt2
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														startWebViewIntent(
																WebViewShow.class,
																Config.INFO_BASE_URL
																		+ item.optString(
																				"url",
																				""),
																item.optString(
																		"title",
																		""));
													}
												});
										tv_skill_prompt2.setText(item.optString(
												"title", ""));
										break;
									default:
										break;
									}
								}
							} else {
								// Falls back to a generic load-failure message when errorMsg is
								// missing or empty, so the toast never shows blank text.
								String error = "";
								if ("".equals(jb.optString("errorMsg", ""))) {
									error = "数据加载失败";
								} else {
									error = jb.getString("errorMsg");
								}
								Toast.makeText(getActivity(), error,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Any parse failure, such as missing data or list keys, ends here and
							// shows a generic request-failure toast instead of crashing the
							// callback.
							e.printStackTrace();
							Toast.makeText(
									getActivity(),
									"请求发送失败，请检查获取是否通畅",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getActivity(),
								result,
								Toast.LENGTH_SHORT).show();
					}
				},true);
	}


	/**
	 * Fetches the user's account records by sp.UserID. The shared list is cleared before addAll,
	 * so repeated calls (resume, broadcast) replace the records instead of accumulating them. The
	 * dates are written here directly because showLearnStatus may already have run against an
	 * empty list.
	 */
	public void getMyMoney() {
		Map<String, String> map = new MyHashMap();
		map.put("sp.UserID", mUserPreference.getID());
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.STU_CHECK_ACCOUNT, map, "get",
				getActivity(), new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int isCacheOrNew) {

						try {
							JSONObject jb = new JSONObject(result);
							if (jb.getInt("error") == 0) {
								JSONArray que = jb.getJSONObject("data")
										.getJSONArray("list");
								mMyMoneyEntities.clear();
								mMyMoneyEntities.addAll(AnalyzeJson
										.getMyMoneys(que));
								if (mMyMoneyEntities == null
										|| mMyMoneyEntities.size() == 0) {
								} else {
									for (int i = 0; i < mMyMoneyEntities.size(); i++) {
										// Uses the same code-to-stage mapping as showLearnStatus;
										// a non-numeric name throws NumberFormatException, which
										// the catch below turns into the failure toast.
										switch (Integer
												.parseInt(mMyMoneyEntities
														.get(i).getName())) {
										case 25:
											tv_time_01
													.setText(mMyMoneyEntities
															.get(i).getTime()
															.split(" ")[0]);
											break;
										case 0:
											tv_time_01
													.setText(mMyMoneyEntities
															.get(i).getTime()
															.split(" ")[0]);
											break;
										case 39:
											tv_time_02
													.setText(mMyMoneyEntities
															.get(i).getTime()
															.split(" ")[0]);
											break;
										case 45:
											tv_time_03
													.setText(mMyMoneyEntities
															.get(i).getTime()
															.split(" ")[0]);
											break;
										case 49:
											tv_time_04
													.setText(mMyMoneyEntities
															.get(i).getTime()
															.split(" ")[0]);
											break;
										case 55:
											tv_time_05
													.setText(mMyMoneyEntities
															.get(i).getTime()
															.split(" ")[0]);
											break;
										case 59:
											tv_time_06
													.setText(mMyMoneyEntities
															.get(i).getTime()
															.split(" ")[0]);
											break;

										default:
											break;
										}
									}
								}
							} else {
								String error = "";
								if ("".equals(jb.optString("errorMsg", ""))) {
									error = "数据加载失败";
								} else {
									error = jb.getString("errorMsg");
								}
								Toast.makeText(getActivity(), error,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(
									getActivity(),
									"请求发送失败，请检查获取是否通畅",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getActivity(),
								result,
								Toast.LENGTH_SHORT).show();
					}
				}, true);
	}

	/**
	 * A single listener type shared by all clickable views, dispatching on the view id; the
	 * schedule and coach screens read their price, id and name from LearningActivity's static
	 * fields at click time.
	 */
	class MyOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_schedule:
				startIntentWithCachIDPrice(ScheduleActivity.class,
						LearningActivity.price, LearningActivity.mCoachID,
						LearningActivity.name);
				break;
			case R.id.btn_refer_register_info:
				startIntent(MyMoneyActivity.class);
				break;
			case R.id.layout_all_paid_coach_contact:
				// Always opens the coach detail in paid mode, which also adds the "learning" extra
				// in startCoachFullInfoIntent.
				startCoachFullInfoIntent(CoachDetailActivity.class,
						LearningActivity.mCoachID, true,
						LearningActivity.price, LearningActivity.viewname);
				break;
			case R.id.attention:
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://"
						+ "400-1234-567"));
				startActivity(dialIntent);
				break;
			case R.id.attention1:
				Intent dialIntent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://"
						+ "400-1234-567"));
				startActivity(dialIntent1);
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Refreshes tips, stages and payment dates only when a user id exists and the state is at
	 * least 25, the first state mapped to a paid stage.
	 */
	public class MyBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mUserPreference.getID() != null
					&& mUserPreference.getState() >= 25) {
				init();
				showLearnStatus();
				if (mUserPreference.getID() != null
						&& !mUserPreference.getID().equals("")) {
					getMyMoney();
				}
			}
		}
	}
	/**
	 * Passes the page address and title to the target activity under the "url" and "title" extras.
	 */
	private void startWebViewIntent(Class<?> cls, String url, String title) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	/** 得到教练相关信息 */
	public void getCoachFullInfo(String coachID) {
		// Loads the coach by sp.UsersID. The view is updated only when error is 0 and data is not
		// the literal text "null"; any other successful reply is ignored without a toast, while
		// parse errors and transport failures show one.
		Map<String, String> map = new MyHashMap();
		map.put("sp.UsersID", coachID);
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_COACH_INFO, map, "get",
				getActivity(), new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int isCacheOrNew) {
						try {
							JSONObject jb = new JSONObject(result);
							if (jb.getInt("error") == 0
									&& !jb.getString("data").equals("null")) {

								JSONObject item = jb.getJSONObject("data");
								// Replaces the stored coach entity with a fresh one on each
								// successful reply.
								mCoachEntity = AnalyzeJson
										.getCoachFullInfo(item);
								updateCoachFullInfo(mCoachEntity);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(
									getActivity(),
									"请求发送失败，请检查获取是否通畅",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getActivity(),
								result,
								Toast.LENGTH_SHORT).show();
					}
				}, true);
	}
	private void updateCoachFullInfo(CoachEntity coachEntity) {
		// Clears the old stars so that the child count is zero and addAsyncImageView redraws them
		// for the new rate.
		if (linear_comment_bar.getChildCount() != 0) {
			linear_comment_bar.removeAllViews();
		}
		addAsyncImageView(linear_comment_bar, coachEntity.getRate());
		// Rate is stored after drawing, so the next comparison in addAsyncImageView uses the star
		// count just shown.
		Rate = coachEntity.getRate();
		tv_comment_bar.setText(coachEntity.getRate() + "星");
		img_head.set(120, 72);
		img_head.setDefaultImageResource(R.drawable.default_head);
		img_head.setCacheCallback(cacheCallback);
		img_head.setPath(Config.Headimage_URL+coachEntity.getImage());
		// Applies rounded corners (radius 25) only when a bitmap is already available at this
		// moment; otherwise the view shows the default head image while it loads the path.
		if (img_head.getBitmap() != null) {
			BitmapDrawable roundDrawable = new BitmapDrawable(
					Util.toRoundCorner(img_head.getBitmap(), 25));
			img_head.setImageDrawable(roundDrawable);
		}
		tvAllPaidCoachName.setText(coachEntity.getViewName());
	}

	private void startIntent(Class<?> cls) {
		Intent intent = new Intent(getActivity(), cls);
		startActivity(intent);
	}

	private void startIntentWithCachIDPrice(Class<?> cls, String price,
			String coachID,String name) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("name", name);
		intent.putExtra("price", price);
		intent.putExtra("coachID", coachID);
		startActivity(intent);
	}

	private void startCoachFullInfoIntent(Class<?> cls, String coachID,
			boolean paid, String price,String viewname) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("coachID", coachID);
		intent.putExtra("coachPrice", price);
		intent.putExtra("paid", paid);
		intent.putExtra("viewname",viewname);
		if (paid) {
			intent.putExtra("learning","learning");
		}
		startActivity(intent);
	}

	/**
	 * Fetches the user's order with UserID and the session id. On success it stores the learner
	 * name and coach id in LearningActivity's static fields, shows the normalized licence type,
	 * and then loads the coach. The outcome is later read by the click handlers and onResume.
	 */
	public void getOrderID(String userID) {
		Map<String, String> map = new MyHashMap();
		map.put("UserID", mUserPreference.getID());
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_ORDER_INFO, map,
				"get", getActivity(), new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result,
							int isCacheOrNew) {
						JSONObject jb;
						try {
							jb = new JSONObject(result);
							String error = jb.getString("errorMsg");

							if (jb.getInt("error") == 0
									&& !jb.getString("data").equals("null")) {
								final JSONObject item = jb
										.getJSONObject("data");

								LearningActivity.name = item.optString("userName");
								mOrderEntity = AnalyzeJson
										.getOrderInfo(item);
								LearningActivity.mCoachID = mOrderEntity
										.getCoachID();
								// Normalizes licence labels: "c1", "c1手动挡" and "C1手动挡" become
								// "C1", and "C2自动挡" and "c2" become "C2"; any other value is shown
								// as received.
								String cartype = item.optString("driveLicenseType");
								if (item.optString("driveLicenseType")
										.equals("c1")
										|| item.optString("driveLicenseType")
												.equals("c1手动挡")
										|| item.optString("driveLicenseType")
												.equals("C1手动挡")) {
									cartype = "C1";
								} else if (item.optString("driveLicenseType")
										.equals("C2自动挡")
										|| item.optString("driveLicenseType")
												.equals("c2")) {
									cartype = "C2";
								}
								tv_car_type.setText(cartype);
								// The coach request is skipped when the order carries the coach id
								// "0".
								if (!LearningActivity.mCoachID.equals("0")) {
									getCoachFullInfo(LearningActivity.mCoachID);
								}
							} else {
								// An error reply whose message is "succ" is not shown, so a
								// missing-data reply with that message stays silent.
								if (!error.equals("succ")) {
									Toast.makeText(getActivity(),
											error,
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(),
									"信息请求发送失败，请检查获取是否通畅",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getActivity(),
								result,
								Toast.LENGTH_SHORT).show();
					}
				}, false);
	}

	/** 设置教练的星数 */
	public void addAsyncImageView(LinearLayout mLinear, int Rate) {
		// Adds stars only when the row is empty or the rate differs from the last one drawn. The
		// loop adds one 40 px star per unit of rate and stops at the first index not below the
		// rate, capped at five. Examples: rate 3 draws 3 stars, rate 7 draws 5, and rate 0 or less
		// draws none.
		if (mLinear.getChildCount() == 0 || this.Rate != Rate) {
			for (int i = 0; i < 5; i++) {
				ImageView imageView = new ImageView(getActivity());
				if (i < Rate) {
					imageView.setImageResource(R.drawable.main_stars);
				} else {
					break;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						40, 40);
				imageView.setLayoutParams(params);
				mLinear.addView(imageView);
			}
		}

	}
}
