/*
 * Runs the learning screen, which holds two stacked non-swipeable pagers. One pager has three tab
 * fragments, driven by a radio group and a sliding underline. The other has two fragments, chosen
 * from the stored user state. Every resume rebuilds fragments and adapters, reloads preferences,
 * picks the visible layout and page from that state, and may chain network calls that fill the
 * static price, name, mCoachID and viewname fields used when opening ScheduleActivity. A worker
 * thread fills the skill list after a delay and hands it to the main-thread handler.
 */
package com.oblanor.learndriving.activity.learning;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.activity.BaseFragmentActivity;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.activity.personal.MyMoneyActivity;
import com.oblanor.learndriving.adapter.FragmentViewPagerAdapter;
import com.oblanor.learndriving.adapter.ScreeningMatchAdapter;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.CoachEntity;
import com.oblanor.learndriving.entity.OrderEntity;
import com.oblanor.learndriving.entity.ProcessEntity;
import com.oblanor.learndriving.entity.SkillEntity;
import com.oblanor.learndriving.fragment.coach.CoachPriceFragment;
import com.oblanor.learndriving.fragment.information.PartAllFragment;
import com.oblanor.learndriving.fragment.information.PartPaitFragment;
import com.oblanor.learndriving.fragment.personal.SignUpFragment;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.https.MyVolley.MyVolleyCallBack;
import com.oblanor.learndriving.model.MatchLabel;
import com.oblanor.learndriving.model.Team;
import com.oblanor.learndriving.screening.ScreeningPopupWindow;
import com.oblanor.learndriving.screening.ScreeningPopupWindow.ScreeningCallBack;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.AnimCommon;
import com.oblanor.learndriving.util.HandlerMap;
import com.oblanor.learndriving.util.UnScrollViewPager;
import com.oblanor.learndriving.util.Util;
import com.oblanor.learndriving.util.notification.NotificationService;
import com.oblanor.learndriving.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LearningActivity extends BaseFragmentActivity implements
		OnClickListener {
	// 学车Fragment标签
	public static final String SignUpFragment = "gb";
	// 报名指引,赛事,我的计划 View顶部
	private RadioGroup rg_race;
	private RadioButton rb_race_guanzhu;
	private RadioButton rb_race_race;
	private RadioButton rb_race_info;
	private View title_line;
	private Button btnRight;
	private ProgressBar learnStatusBar;
	private BitmapDrawable bitmapdrawable, bitmapdrawable1, bitmapdrawable2;
	private DisplayMetrics dm;
	/**
	 * X offsets in pixels for the underline animation; fromLeft keeps where the last animation
	 * ended, so the next one starts from there.
	 */
	int fromLeft = 0;
	int toLeft;
	// 未付款
	private RelativeLayout layoutUnpaid;
	// 部分支付,学车view
	private static UnScrollViewPager layoutPaid;

	private FragmentViewPagerAdapter adapter;
	private FragmentViewPagerAdapter adapters;
	// fragment设置
	int currentTabIndex = 0;
	/**
	 * One map holds both directions: tab index to radio id, and radio id to tab index. Keys cannot
	 * clash because generated resource ids are large values, far from 0 to 2.
	 */
	HashMap<Integer, Integer> tabsIdIndex = new HashMap<Integer, Integer>();
	/**
	 * Keyed by page position: fragments feeds viewPager (three tabs) and fragmentss feeds
	 * layoutPaid (two pages).
	 */
	HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
	HashMap<Integer, Fragment> fragmentss = new HashMap<Integer, Fragment>();
	UnScrollViewPager viewPager;
	private ImageView imgTabColor;
	private OnPageChangeListener onPageChangeListener = new FragmentOnPageChangeListener();
	private OnTouchListener onTouchListener = new FragmentOnTouchListener();
	/**
	 * While true, checking a radio button moves viewPager; onPageSelected clears it around its own
	 * rg_race.check call so the listener does not set the page a second time.
	 */
	boolean pageLock = true;
	// 筛选
	private PopupWindow popupWindow;
	private XListView screenListview;
	private List<MatchLabel> list = new ArrayList<MatchLabel>();
	private ScreeningMatchAdapter screeningMatchAdapter;
	private ScreeningPopupWindow screeningPopupWindow;
	public static final String RACESCREEN = "racescreen";
	// 我的计划listView
	private List<SkillEntity> mMyList = new ArrayList<SkillEntity>();
	private MyListAdapter mAdapter;
	private ProcessEntity mProcessEntity = new ProcessEntity();
	private int currentPart = 2;
	private boolean allOver = false;
	private LearnDrivingPreferences.PayPreference mPayPreference;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private LearnDrivingPreferences.LoginedPreference mLoginedPreference;
	private LearnDrivingPreferences mLearndrivingPreferences;
	private CoachEntity mCoachEntity = new CoachEntity();
	private OrderEntity mOrderEntity = new OrderEntity();
	
	/**
	 * 当前教练价格
	 */
	public static String price = "";
	/**
	 * 手机号码
	 */
	private TextView tvPartPaidCoachPhone;
	private RelativeLayout titleBarLayout;
	// 页面控件对象
	private TextView tvTitlebarTitle;
	// 未登录
	private RelativeLayout layoutUnLogined;
	private Button btnUnLogined;
	private Button btnPartOnlineSeePayments;
	private Button btnAllReferCoachDetail;
	// 填单教练的uid
	public static String mCoachID = "";
	private TextView tv_coach_price;
	/**
	 * Built as a field while the activity is created on the main thread, so handleMessage runs on
	 * the UI thread; a what of 1 replaces mMyList's contents, and the adapter is notified for any
	 * message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<SkillEntity> result = (List<SkillEntity>) msg.obj;
			switch (msg.what) {
			case 1:
				mMyList.clear();
				mMyList.addAll(result);
				break;
			}
			mAdapter.notifyDataSetChanged();
		};
	};
	/**
	 * Time of the last accepted back press; starting at 0 makes the first press always show the
	 * exit hint.
	 */
	private long MEXITTIME = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_learn_driving);
		// Display metrics must be read before findviews, which sizes the underline to one third of
		// the screen width; setListener needs the views findviews assigns.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		findviews();
		init();
		setListener();
		initScreeningPopupWindow();
	}

	/**
	 * For states 0, 5, 9 and 15, swaps the paid pager for the unpaid layout and sets the step
	 * image; it runs last in setVisibility, so it overrides that method's earlier choice. For
	 * example, state 0 first shows layoutPaid, then ends with layoutUnpaid visible and
	 * changeIndex(0).
	 */
	private void showRightProcess() {
		// 未付款
		if ((mUserPreference.getState() == 0) || (mUserPreference.getState() == 5) || (mUserPreference.getState() == 9) || (mUserPreference.getState() == 15)) {
			layoutUnpaid.setVisibility(View.VISIBLE);
			layoutPaid.setVisibility(View.GONE);
			// 学车报名
			if (mUserPreference.getState() == 0) {
				changeIndex(0);
			} else {
				changeIndex(1);
			}
		}

	}

	public void findviews() {
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText("学车");

		btnRight = (Button) titleBarLayout.findViewById(R.id.btn_right);
		btnRight.setText("报名指引");
		btnRight.setBackgroundColor(getResources().getColor(R.color.white));
		btnRight.setOnClickListener(this);
		rg_race = (RadioGroup) findViewById(R.id.rg_race);
		rb_race_guanzhu = (RadioButton) findViewById(R.id.rb_race_guanzhu);
		rb_race_race = (RadioButton) findViewById(R.id.rb_race_race);
		rb_race_info = (RadioButton) findViewById(R.id.rb_race_info);
		rb_race_guanzhu.setTextColor(getResources().getColor(
				R.color.sign_up_tab_color));

		// 支付了部分或全部的VIEWPAGER
		layoutPaid = (UnScrollViewPager) findViewById(R.id.layout_paid);
		viewPager = (UnScrollViewPager) findViewById(R.id.vp_race);
		layoutPaid.setNoScroll(true);
		viewPager.setNoScroll(true);
		title_line = findViewById(R.id.view_race_line);
		View line_back = findViewById(R.id.view_race_line_back);
		// Underline width is screen width divided by three, e.g. 1080 px gives 360 px; its height
		// matches the grey background line, and it sits below the radio group.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				dm.widthPixels / 3, line_back.getLayoutParams().height);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.rg_race);
		title_line.setLayoutParams(layoutParams);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (rb_race_guanzhu != null) {
			// A zero-length animation with fillAfter snaps the underline to currentTabIndex times
			// the tab width, e.g. index 2 with 360-px tabs lands at 720; before the first layout
			// pass getWidth is 0, so the offset is 0.
			TranslateAnimation animation = new TranslateAnimation(rb_race_guanzhu.getWidth()
					* currentTabIndex, rb_race_guanzhu.getWidth() * currentTabIndex,
					0, 0);
			animation.setDuration(0L);
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setFillBefore(true);
			title_line.startAnimation(animation);
		}
		// Notifies the fragment instance created by the previous init, before init below replaces
		// the map entries with new instances.
		if (!fragments.isEmpty()) {
			((BaseFragment) fragments.get(currentTabIndex)).onFragmentSelect();
		}
		// init must run before setVisibility, because it loads mUserPreference, which
		// setVisibility reads.
		init();
		setVisibility();
		// 学车状态不为0且有教练uid时，获取教练信息
		if (!mUserPreference.getID().equals("")) {
			// Coach details are fetched only for a stored user id, a state other than 0, and a
			// static mCoachID set by an earlier getOrderID reply that is not "0", "null" or empty.
			if (mUserPreference.getState() != 0) {
				if ((!mCoachID.equals("0"))) {
					if (!mCoachID.equals("null")) {
						if (!mCoachID.equals("")) {
							getCoachFullInfo(mCoachID);
						}
					}
				}
			}
		}
	}

	
	/**
	 * 获取教练信息
	 */
	public void getCoachFullInfo(String coachID) {
		// GET request carrying the coach id and session id; the reply counts only when error is 0
		// and data is not the literal string "null", and then the parsed coach's view name is
		// stored.
		Map<String, String> map = new MyHashMap();
		map.put("sp.UsersID", coachID);
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_COACH_INFO, map, "get", this,
				new MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int where) {
						try {
							JSONObject object = new JSONObject(result);
							// 判断是否有返回信息
							if ((object.getInt("error") == 0)
									&& (!object.getString("data").equals("null"))) {
								JSONObject data = object.getJSONObject("data");
								mCoachEntity = AnalyzeJson.getCoachFullInfo(data);
								updateCoachFullInfo(mCoachEntity);
								
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), result,
								Toast.LENGTH_SHORT).show();
					}
				}, true);
	}
	public static String viewname = "";
	public static String name = "";
	
	/**
	 * 刷新教练信息
	 * 
	 * @param mcoachinfo
	 */
	private void updateCoachFullInfo(CoachEntity mcoachinfo) {
		// Only the view name is kept, in a static field shared across instances.
		viewname = mcoachinfo.getViewName();
		}

	public void setListener() {
		// The radio group drives the pager and the pager drives the radio group; pageLock stops
		// the two from looping.
		rg_race.setOnCheckedChangeListener(new RadioGroupOnCheckedChangeListener());
		viewPager.setOnPageChangeListener(onPageChangeListener);

		viewPager.bringToFront();
	}

	/**
	 * Each call makes new fragment instances, because put replaces the same keys, and new
	 * adapters, then restores both pagers to currentTabIndex. It reloads preferences and starts
	 * another delayed list load, so onCreate and each onResume each start one thread.
	 */
	public void init() {
		initTabIdIndex();
		initFragment();
		initFragments();
		adapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), fragments);// fragments为viewpager里面的fragment
		adapters = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), fragmentss);// fragmentss为layoutPaid里面的fragment
		viewPager.setAdapter(adapter);
		layoutPaid.setAdapter(adapters);
		Log.i("info", "设置第一个页面");
		layoutPaid.setCurrentItem(currentTabIndex);
		viewPager.setCurrentItem(currentTabIndex);

		mLearndrivingPreferences = new LearnDrivingPreferences(
				getApplicationContext());
		mPayPreference = mLearndrivingPreferences.getPayPreference();
		mUserPreference = mLearndrivingPreferences.getUserPreference();
		mLoginedPreference = mLearndrivingPreferences.getLoginedPreference();
		setMyListAdapter();
		initData();

		imgTabColor = (ImageView) findViewById(R.id.img_tab_color);
		layoutUnLogined = (RelativeLayout) findViewById(R.id.layout_unlogined);
		// The not-logged-in overlay is shown only while the stored login flag is false.
		layoutUnLogined.setVisibility(mLoginedPreference.getLogined() ? View.GONE : View.VISIBLE);

		btnUnLogined = (Button) findViewById(R.id.btn_unlogined);
		btnUnLogined.setOnClickListener(this);
	}

	private void setVisibility() {
		mLearndrivingPreferences = new LearnDrivingPreferences(
				getApplicationContext());
		mPayPreference = mLearndrivingPreferences.getPayPreference();
		layoutUnpaid = (RelativeLayout) findViewById(R.id.layout_unpaid);
		// 0 ----------------未报名页--------------------->
		if (mUserPreference.getState() == 0) {
			layoutPaid.setVisibility(View.VISIBLE);
			layoutUnpaid.setVisibility(View.GONE);
			layoutPaid.setCurrentItem(0);
			viewPager.setCurrentItem(0);
			viewPager.bringToFront();
		}
		System.out.println("当前状态值" + mUserPreference.getState() + ">>>>>>>>>>");
		// The listed states show page 1 of layoutPaid; state 19 shows page 0 and requests the
		// order price; any other state resets both pagers to page 0. For example, state 45 ends
		// with layoutPaid on page 1, and showRightProcess leaves it unchanged.
		if (mUserPreference.getState() == 25
				|| mUserPreference.getState() == 39
				|| mUserPreference.getState() == 45
				|| mUserPreference.getState() == 49
				|| mUserPreference.getState() == 55
				|| mUserPreference.getState() == 59
				|| mUserPreference.getState() == 60) {
			
			layoutPaid.setVisibility(View.VISIBLE);
			layoutUnpaid.setVisibility(View.GONE);
			layoutPaid.setCurrentItem(1);
		} else if (mUserPreference.getState() == 19) {
			layoutPaid.setVisibility(View.VISIBLE);
			layoutUnpaid.setVisibility(View.GONE);
			layoutPaid.setCurrentItem(0);
			getOrder(mUserPreference.getID());
		} else {
			layoutPaid.setVisibility(View.VISIBLE);
			layoutUnpaid.setVisibility(View.GONE);
			layoutPaid.setCurrentItem(0);
			viewPager.setCurrentItem(0);
			viewPager.bringToFront();

		}
		showRightProcess();

	}

	/**
	 * Fills both lookup directions for the three tabs so both listeners can translate in one
	 * lookup.
	 */
	private void initTabIdIndex() {
		tabsIdIndex.put(0, R.id.rb_race_guanzhu);
		tabsIdIndex.put(R.id.rb_race_guanzhu, 0);
		tabsIdIndex.put(1, R.id.rb_race_race);
		tabsIdIndex.put(R.id.rb_race_race, 1);
		tabsIdIndex.put(2, R.id.rb_race_info);
		tabsIdIndex.put(R.id.rb_race_info, 2);
	}

	/**
	 * Tabs 1 and 2 each get their own CoachPriceFragment instance.
	 */
	private void initFragment() {
		fragments.put(0, new SignUpFragment());
		fragments.put(1, new CoachPriceFragment());
		fragments.put(2, new CoachPriceFragment());
	}

	private void initFragments() {
		fragmentss.put(0, new PartPaitFragment());
		fragmentss.put(1, new PartAllFragment());
	}

	/**
	 * Moves the underline by the index difference times the tab width. With 360-px tabs, from
	 * index 0 at 0 px to index 2 gives 0 + 2·360 = 720; then moving to index 1 gives 720 − 360 =
	 * 360. fromLeft is then updated so the next move starts there.
	 */
	private void tabsChanges(int toBeCheckedIndex) {
		int tagWidth = rb_race_guanzhu.getWidth();
		toLeft = fromLeft + (toBeCheckedIndex - currentTabIndex) * tagWidth;
		currentTabIndex = toBeCheckedIndex;
		TranslateAnimation animation = new TranslateAnimation(fromLeft,
				toLeft, 0, 0);
		animation.setDuration(100L);
		animation.setFillAfter(true);// true:图片停在动画结束位置
		animation.setFillBefore(true);

		title_line.startAnimation(animation);
		fromLeft = toLeft;
	}

	/**
	 * Resets all three tabs to grey, then colours every tab up to and including the selected one,
	 * so choosing the second tab colours the first two.
	 */
	public void changeColor(int id) {

		rb_race_guanzhu.setTextColor(Color.parseColor("#cacaca"));
		rb_race_race.setTextColor(Color.parseColor("#cacaca"));
		rb_race_info.setTextColor(Color.parseColor("#cacaca"));
		if (rb_race_guanzhu.getId() == id) {
			rb_race_guanzhu.setTextColor(getResources().getColor(
					R.color.sign_up_tab_color));
		} else if (rb_race_race.getId() == id) {
			rb_race_guanzhu.setTextColor(getResources().getColor(
					R.color.sign_up_tab_color));
			rb_race_race.setTextColor(getResources().getColor(
					R.color.sign_up_tab_color));
		} else if (rb_race_info.getId() == id) {
			rb_race_guanzhu.setTextColor(getResources().getColor(
					R.color.sign_up_tab_color));
			rb_race_race.setTextColor(getResources().getColor(
					R.color.sign_up_tab_color));
			rb_race_info.setTextColor(getResources().getColor(
					R.color.sign_up_tab_color));
		}

	}

	public void initScreeningPopupWindow() {
		// On a choice, packs the match label and team into a map, sends it through HandlerMap to
		// whatever is registered under RACESCREEN, then closes the popup.
		ScreeningCallBack screeningCallBack = new ScreeningCallBack() {

			@Override
			public void callBack(MatchLabel matchLabel, Team team) {
				Map<Object, Object> map = new HashMap<Object, Object>();
				map.put("MatchLabel", matchLabel);
				map.put("Team", team);
				HandlerMap.getHandlerMap().sendMessageByTag(RACESCREEN, map,
						9999);
				screeningPopupWindow.dismiss();
			}
		};
		screeningPopupWindow = new ScreeningPopupWindow(this, screeningCallBack);
	}

	/**
	 * The first call creates the adapter over list and attaches it to screenListview; later calls
	 * only notify the existing adapter.
	 */
	public void setScreeningMatchAdapter() {
		if (screeningMatchAdapter == null) {
			screeningMatchAdapter = new ScreeningMatchAdapter(list, this);
			screenListview.setAdapter(screeningMatchAdapter);
		} else {
			screeningMatchAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a showing popup before the activity is torn down, then removes this activity
		// from the application's list.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		MyApplication.list.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Double-back exit. A press more than 1000 ms after the last one only shows a hint and
		// records the time, e.g. first press at 5000 ms against 0. A press within 1000 ms, e.g. at
		// 5600 ms, stops NotificationService and exits. Returning true keeps the default back
		// handling from finishing the activity, and repeat count 0 ignores held-key repeats.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			if ((System.currentTimeMillis() - MEXITTIME) > 1000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				MEXITTIME = System.currentTimeMillis();
			} else {
				// 关闭service
				Intent intent = new Intent(this, NotificationService.class);
				stopService(intent);
				MyApplication.exitSystem();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refer_register_info:
			startIntent(MyMoneyActivity.class);
			break;
		case R.id.btn_offline_see_payments:
			payMethod("1",mUserPreference.getID());
			break;
		case R.id.btn_unlogined:
			startActivityFromBottom(getApplicationContext(),
					"com.oblanor.learndriving.activity.personal.DriveLoginActivity");
			break;
		case R.id.btn_schedule:
			// Passes the static price, coach id and name; they stay empty strings until the
			// getOrder and getOrderID replies have set them.
			startIntentWithCachIDPrice(ScheduleActivity.class,price,mCoachID,name);
			break;
		}
	}

	@Override
	protected void onPause() {

		// 切换动画
		if ((AnimCommon.in != 0) && (AnimCommon.out != 0)) {
			super.overridePendingTransition(AnimCommon.in, AnimCommon.out);
			AnimCommon.clear();
		}
		// 背景图回收
		if (((bitmapdrawable != null) && (bitmapdrawable1 != null))
				&& (bitmapdrawable2 != null)
				&& !bitmapdrawable.getBitmap().isRecycled()
				&& !bitmapdrawable1.getBitmap().isRecycled()
				&& !bitmapdrawable2.getBitmap().isRecycled()) {
			imgTabColor.setBackground(null);
			bitmapdrawable.getBitmap().recycle();
			bitmapdrawable1.getBitmap().recycle();
			bitmapdrawable2.getBitmap().recycle();
		}
		super.onPause();
	}

	/**
	 * Stores the open and close animations, which onPause applies when this activity is covered.
	 */
	public void startActivityFromBottom(Context context, String className) {
		Intent intent = new Intent();
		intent.setClassName(context, className);
		AnimCommon.set(R.anim.activity_open, R.anim.activity_end);
		startActivity(intent);
	}

	private void startIntent(Class cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * 信息交于 ScheduleActivity填写预约表单
	 * @param cls
	 */
	private void startIntentWithCachIDPrice(Class cls,String price,String coachID,String coachName ) {
		// ScheduleActivity receives the values under the extra keys "name", "price" and "coachID".
		Intent goToSchedule = new Intent(this, cls);
		goToSchedule.putExtra("name", coachName);
		goToSchedule.putExtra("price", price);
		goToSchedule.putExtra("coachID", coachID);
		startActivity(goToSchedule);
	}
	
	private void startIntent(String skillID) {

	}

	/**
	 * Loads three new step drawables on every call; an index outside 0 to 2 moves the pager but
	 * leaves the step image unchanged.
	 */
	public void changeIndex(int index) {
		viewPager.setCurrentItem(index);
		bitmapdrawable = Util.BDrawable(getApplicationContext(),
				R.drawable.sign_step_line_01);
		bitmapdrawable1 = Util.BDrawable(getApplicationContext(),
				R.drawable.sign_step_line_02);
		bitmapdrawable2 = Util.BDrawable(getApplicationContext(),
				R.drawable.sign_step_line_03);
		switch (index) {
		case 0:
			imgTabColor.setBackground(bitmapdrawable);
			break;
		case 1:
			imgTabColor.setBackground(bitmapdrawable1);
			break;
		case 2:
			imgTabColor.setBackground(bitmapdrawable2);
			break;
		}
	}

	/**
	 * Static, so it works through the static layoutPaid that the most recent findviews assigned.
	 */
	public static void changeIndexs(int index) {
		layoutPaid.setCurrentItem(index);
	}

	public void priceFragmentsRefresh() {
		// Only for states up to 25, and only the tab 1 price fragment is refreshed; the instance
		// at index 2 is not.
		if (mUserPreference.getState() <= 25) {

			((CoachPriceFragment) fragments.get(1)).refreshUI();
		}
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		loadData(1);
	}

	private void loadData(final int what) {
		// The worker sleeps 700 ms, builds the list off the UI thread, and posts it to the
		// handler; only the handler changes mMyList. An interrupted sleep is logged and the load
		// still goes ahead.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage();
				msg.what = what;
				msg.obj = getData();
				handler.sendMessage(msg);
			}
		}).start();
	}

	public class FragmentOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			((BaseFragment) fragments.get(index)).onFragmentSelect();
			int checkId = tabsIdIndex.get(index);
			pageLock = false;
			changeColor(checkId);
			rg_race.check(checkId);
			pageLock = true;
			tabsChanges(index);
			currentTabIndex = index;
		}
	}

	public class FragmentOnTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves every touch event to the view's normal handling.
			return false;
		}
	}

	public class RadioGroupOnCheckedChangeListener implements
			OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Moves the pager only when pageLock is true, which means the check did not come from
			// onPageSelected; the pager then fires onPageSelected, which updates colours and the
			// underline.
			int checkedIndex = tabsIdIndex.get(checkedId);
			if (pageLock) {
				viewPager.setCurrentItem(checkedIndex);
			}
		}
	}

	public List<SkillEntity> getData() {
		// Builds ten SkillEntity items named with the index 0 to 9 as a suffix.
		List<SkillEntity> result = new ArrayList<SkillEntity>();
		for (int i = 0; i < 10; i++) {
			SkillEntity mSEntity = new SkillEntity();
			mSEntity.setName("【五项】学车注意事项" + i);
			result.add(mSEntity);
		}
		return result;
	}

	private void setMyListAdapter() {
		
		mAdapter = new MyListAdapter(LearningActivity.this);
	}

	public final class ViewHolder {
		public RelativeLayout layoutCoachPriceItem;
		public ImageView imgHead;
		public TextView tvName;
		public ImageView imgArrow;
	}

	public class MyListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return mMyList.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused; the arrow click
			// passes that row's skill ID to startIntent(String).
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_skill, null);
			holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.imgArrow = (ImageView) convertView
					.findViewById(R.id.img_arrow);
			holder.imgArrow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startIntent(mMyList.get(position).getID());
				}
			});
			holder.tvName.setText(mMyList.get(position).getName());
			return convertView;
		}

	}
	/**
	 * 
	 * @param processID 
	 * 过程ID
	 */
	public void getProcessInfo(final String processID){
		// On error 0 the parsed process replaces mProcessEntity. Otherwise the server's errorMsg
		// is shown, or a default text when that field is missing or empty, which optString allows
		// without throwing.
		Map<String, String> map = new MyHashMap();
		map.put("ProcessID", processID);
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_PROCESS_INFO, map,"get", this,
				new MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int where) {
					
						try {
							JSONObject object = new JSONObject(result);
							// 判断是否有返回信息
							if (object.getInt("error") == 0) {
									JSONObject data = object.getJSONObject("data");
									mProcessEntity = AnalyzeJson.getProcessInfo(data); 
							} else {
								String error = "";
								if ("".equals(object.optString("errorMsg", ""))) {
									error = "数据加载失败";
								} else {
									error = object.getString("errorMsg");
								}
								Toast.makeText(getApplicationContext(),
										error, Toast.LENGTH_SHORT).show();
							}
						}catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), result,
								Toast.LENGTH_SHORT).show();
					}
				}, true);
	
	}
	/**
	 * 支付方式及详情获取
	 * @param orderID
	 * 订单ID
	 */
	public void payMethod(final String orderID,String userID){
		// On success the data field is read as an int and only shown in a toast; errors are
		// reported the same way as in getProcessInfo.
		Map<String, String> map = new MyHashMap();
		map.put("sp.OrderID", orderID);
		map.put("sp.UserID", userID);
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.PAY_METHOD, map,"get", this,
				new MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int where) {
						try {
							
							JSONObject object = new JSONObject(result);
							// 判断是否有返回信息
							if (object.getInt("error") == 0) {
									int data = object.getInt("data");
									Toast.makeText(getApplicationContext(),
											"查看支付方式返回：" + data, Toast.LENGTH_SHORT).show();;
							} else {
								String error = "";
								if ("".equals(object.optString("errorMsg", ""))) {
									error = "数据加载失败";
								} else {
									error = object.getString("errorMsg");
								}
								Toast.makeText(getApplicationContext(),
										error, Toast.LENGTH_SHORT).show();
							}
						}catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), result,
								Toast.LENGTH_SHORT).show();
					}
				}, true);
	}

	
	/**
	 * 订单信息获取
	 */
	public void getOrderID(String userID){
		// The request sends the stored user ID and session ID.
		Map<String, String> map = new MyHashMap();
		map.put("UserID", mUserPreference.getID());
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_ORDER_INFO, map,"get", this,
				new MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int where) {
						try {
							JSONObject object = new JSONObject(result);
							// errorMsg is read with getString before the success check, so a reply
							// without that field throws and shows the catch toast.
							String error_MSG=object.getString("errorMsg");
							// 判断是否有返回信息
							if ((object.getInt("error") == 0) && !object.getString("data").equals("null")) {
									JSONObject data2 = object.getJSONObject("data");
									name=data2.optString("userName");
									mOrderEntity=AnalyzeJson.getOrderInfo(data2);
									mCoachID = mOrderEntity.getCoachID();
								if ((!mCoachID.equals("0")) && (!mCoachID.equals("null")) && (!mCoachID.equals(""))){
									getCoachFullInfo(mCoachID);
								}
								 
							} else {
								if(!error_MSG.equals("succ")){
									Toast.makeText(getApplicationContext(),
										error_MSG, Toast.LENGTH_SHORT).show();
								}
							}
						}catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"信息请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), result,
								Toast.LENGTH_SHORT).show();
					}
				}, false);
	
	}

	
	/**
	 * 获取order
	 * @param userID 
	 */
	public void getOrder(final String userID){
		// On success it stores the order price in the static price field. error_msg is the fixed
		// default text, so every error reply or "null" data shows it.
		Map<String, String> map = new MyHashMap();
		map.put("UserID", mUserPreference.getID());
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_ORDER, map,"get", this,
				new MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int where) {
						String error_msg = "数据加载失败";
						try {
							
							JSONObject object = new JSONObject(result);
							
							// 判断是否有返回信息
							if ((object.getInt("error") == 0) && !object.getString("data").equals("null")) {
									JSONObject data = object.getJSONObject("data");
									price=data.optString("price");
									
							} else {
								if(!error_msg.equals("succ")){
									Toast.makeText(getApplicationContext(),
										error_msg, Toast.LENGTH_SHORT).show();
								}
							}
						}catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), result,
								Toast.LENGTH_SHORT).show();
					}
				}, false);
	
	}
	
}
