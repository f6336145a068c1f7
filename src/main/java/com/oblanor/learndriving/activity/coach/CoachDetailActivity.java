/*
 * Shows one coach's profile and lets the learner choose that coach. onCreate reads the coach id,
 * name, price and bid from the launching intent's extras, binds the views in init, then
 * getCoachSimpleInfo loads the full profile. Only a successful reply lets updateCoachSimpleInfo
 * fill the header and lets inits build the two-page ViewPager with its radio tabs. The tabs and
 * the pages follow each other through tabsIdIndex and the pageLock flag, and tabsChanges slides
 * the underline by half the screen width per tab. Choosing a coach goes through a confirm dialog
 * and then confirmOrder, which updates the stored state, returns result code 201 and closes the
 * page; while that request runs, the back key and the choose button are blocked.
 */
package com.oblanor.learndriving.activity.coach;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.activity.information.NewsImageActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.personal.CommentActivity;
import com.oblanor.learndriving.adapter.FragmentViewPagerAdapter;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.YesOrNo_Dialog;
import com.oblanor.learndriving.entity.CoachEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.Util;
import com.oblanor.learndriving.util.LoadPopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CoachDetailActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static, so other classes can reach the open page; onDestroy clears it only when it still
	 * points to the instance being destroyed.
	 */
	public static CoachDetailActivity instance = null;

	/**
	 * Static and replaced with the parsed reply of each successful profile load, so it holds
	 * whatever the most recent instance loaded.
	 */
	public static CoachEntity mCoachEntity = new CoachEntity();

	/**
	 * Static copy of the "coachID" extra, overwritten by each onCreate.
	 */
	public static String mCoachID = "";
	/**
	 * Whole-star rating taken from the first character of the score string, for example "4.6"
	 * gives 4; stays 0 when the score is "null".
	 */
	private int mLevel = 0;
	private String mCoachName = "";
	private String mCoachPrice = "";
	private String mCoachBid = "";

	private LinearLayout layoutPrice;
	private TextView tvName;
	private TextView tvAge;

	private LinearLayout coach_detail_move;
	private RelativeLayout layout_choose;
	private TextView tvPrice;
	private TextView tvCar;

	private TextView tv_rating;
	private ImageView imgStar1;
	private ImageView imgStar2;
	private ImageView imgStar3;
	private ImageView imgStar4;
	private ImageView imgStar5;
	private AsyncImageView imgHead;
	/**
	 * Set to true in onCreate before the profile request, and cleared once the head bitmap has
	 * been rounded, so the rounding is applied at most once.
	 */
	private boolean Score = true;

	private Button btnChoose;
	private Button btnMark;

	private TextView tv_sex;

	private DisplayMetrics dm;

	private LinearLayout layout_coach_biddesc;
	private TextView tv_coach_biddesc;

	/**
	 * Formats the report time sent by confirmOrder as a 14-digit local timestamp with no
	 * separators.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private LearnDrivingPreferences.PayPreference mPayPreference;

	private boolean isPaid = false;
	private Intent mIntent;

	/**
	 * 标题栏布局
	 */
	private RelativeLayout titleBarLayout;

	/**
	 * 自定义titleBar
	 */
	private TextView tvTitlebarTitle;
	private CacheCallback cacheCallback;

	private RadioGroup rg_race;
	private RadioButton rb_coach_in;
	private RadioButton rb_coach_out;

	private FragmentViewPagerAdapter adapter;

	public LoadPopupWindow popupWindow;

	private TextView tv_averagePrice;

	private TextView tv_coach_paymethod;

	private TextView coach_line1;

	private Button btnReferComments;// 提交点评按钮

	private View title_line;

	/**
	 * Pages keyed by their position, 0 and 1, handed as a whole to FragmentViewPagerAdapter in
	 * inits.
	 */
	HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
	/**
	 * One map holds both directions, page index to radio id and radio id to page index; generated
	 * resource ids are large values, so they never collide with the keys 0 and 1.
	 */
	HashMap<Integer, Integer> tabsIdIndex = new HashMap<Integer, Integer>();
	/**
	 * Lowered only while onPageSelected checks a radio button itself, so that the radio listener
	 * does not push the pager again.
	 */
	boolean pageLock = true;
	private BaseFragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * @Function: 绑定布局
		 */
		setContentView(R.layout.layout_coach_detail);
		// The screen width read here sizes the tab underline in init and the slide distance in
		// tabsChanges.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mLearnDrivingPreferences = new LearnDrivingPreferences(this.getApplicationContext());
		mPayPreference = mLearnDrivingPreferences.getPayPreference();
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		cacheCallback = new ImageCache();
		// Every getExtras call assumes the activity was started with extras; "bID" may be absent,
		// and then no BID parameter is sent.
		mCoachID = getIntent().getExtras().getString("coachID");
		mCoachName = getIntent().getExtras().getString("coachName");
		mCoachPrice = getIntent().getExtras().getString("coachPrice");
		mCoachBid = getIntent().getExtras().getString("bID");
		viewname = getIntent().getExtras().getString("viewname");
		init();
		// Set before the request so updateCoachSimpleInfo may round the head image the first time
		// it runs.
		imageview = true;
		getCoachSimpleInfo((String) getIntent().getExtras().getString("coachID"));
		tvTitlebarTitle.setText("教练资料");

		mIntent = getIntent();
		isPaid = mIntent.getExtras().getBoolean("paid");
		System.out.println("当前状态" + mUserPreference.getState());
	};

	@Override
	protected void onResume() {
		// isShow is true only between onResume and onPause, so showPopupWindow does not attach a
		// popup while the page is in the background.
		isShow = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isShow = false;
		super.onPause();
	}

	private void init() {
		/**
		 * @Function: 参数初始化
		 */
		instance = this;
		rg_race = (RadioGroup) findViewById(R.id.rg_coach_detail);
		rb_coach_in = (RadioButton) findViewById(R.id.rb_coach_in);
		rb_coach_out = (RadioButton) findViewById(R.id.rb_coach_out);
		viewPager = (ViewPager) findViewById(R.id.vp_raceDrtail_dataCenter);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		tv_coach_paymethod = (TextView) findViewById(R.id.tv_coach_paymethod);
		tv_averagePrice = (TextView) findViewById(R.id.tv_averagePrice);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		/**
		 * @Function: titlebar绑定
		 */
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		layout_choose = (RelativeLayout) findViewById(R.id.layout_choose);
		// The back area darkens to alpha 25 on ACTION_DOWN and clears on ACTION_UP; returning
		// false lets the click still reach onClick.
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		btnBack.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 修改为自己需要的背景效果
					v.setBackgroundColor(Color.argb(25, 0, 0, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 修改为自己需要的背景效果
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				return false;
			}
		});
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		btnChoose = (Button) findViewById(R.id.btn_choose);
		layout_coach_biddesc = (LinearLayout) findViewById(R.id.layout_coach_biddesc);
		tv_coach_biddesc = (TextView) findViewById(R.id.tv_coach_biddesc);
		btnChoose.setOnClickListener(this);
		btnMark = (Button) findViewById(R.id.btn_mark);
		btnMark.setOnClickListener(this);

		coach_line1 = (TextView) findViewById(R.id.coach_line1);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvAge = (TextView) findViewById(R.id.tv_age);
		tv_rating = (TextView) findViewById(R.id.tv_rating);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvCar = (TextView) findViewById(R.id.tv_car);
		title_line = findViewById(R.id.view_quiz_line);

		// newLayoutParams表示你要替换的新的参数,一般和原来的一致。
		View view = findViewById(R.id.view_quiz_line_back);
		// The underline is half the screen width, one tab of two, and takes its height from the
		// background line; it is placed below the radio group.
		RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(
				dm.widthPixels / 2, view.getLayoutParams().height);
		newLayoutParams.addRule(RelativeLayout.BELOW, R.id.rg_coach_detail);
		title_line.setLayoutParams(newLayoutParams);

		layoutPrice = (LinearLayout) findViewById(R.id.layout_price);
		imgStar1 = (ImageView) findViewById(R.id.img_star1);
		imgStar2 = (ImageView) findViewById(R.id.img_star2);
		imgStar3 = (ImageView) findViewById(R.id.img_star3);
		imgStar4 = (ImageView) findViewById(R.id.img_star4);
		imgStar5 = (ImageView) findViewById(R.id.img_star5);
		imgHead = (AsyncImageView) findViewById(R.id.img_head);

		

		// The stored user state picks the buttons shown: at 55 or more the mark button is styled
		// and the price and choose areas are hidden; from 19 to 54 only the price and choose areas
		// are hidden; below 19 both stay as in the layout.
		if (mUserPreference.getState() >= 55){
			btnMark.setBackgroundResource(R.drawable.btn_next);
			btnMark.setTextColor(Color.parseColor("#ffffffff"));
			btnMark.setText("去给教练评分吧");
			btnMark.setClickable(true);
			layoutPrice.setVisibility(View.GONE);
			layout_choose.setVisibility(View.GONE);
		} else if (mUserPreference.getState() >= 19) {
			layout_choose.setVisibility(View.GONE);
			layoutPrice.setVisibility(View.GONE);
		}
		/**
		 * @Function: 初始化响应事件
		 */
		// 切换
		rg_race.setOnCheckedChangeListener(new RadioGroupOnCheckedChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_choose:
			// On confirm, the loading popup is shown, the choose button and the back key are
			// blocked, and the order is sent; confirmOrder undoes the blocking on every outcome.
			dialog = new YesOrNo_Dialog(this, R.style.MyDialog_backEnable2,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showPopupWindow(btnChoose);
							btnChoose.setClickable(false);
							back = false;
							// The coach price is handed to LearningActivity through its static
							// field before the request is sent.
							LearningActivity.price = mCoachPrice;
							confirmOrder(mCoachID, mUserPreference.getOrderID(), sdf.format(Calendar.getInstance().getTime()));
							dialog.dismiss();
						}
					}, null, "是否选择该教练", "确认后将无法选择其他教练");
			dialog.show();
			break;

		case R.id.btn_mark:
			// Opens the comment page with this coach's id as the "coachID" extra.
			startIntent(CommentActivity.class, mCoachID);
			break;

		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}
	private RelativeLayout btnBack;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		default:
			break;
		}
	}

	/**
	 * 以请求码101启动Activity
	 * 
	 * @param target
	 *            Activity
	 */
	private void startIntentResult(Class<?> target) {
		Intent intent = new Intent(this, target);
		startActivityForResult(intent, 101);
	}

	private void startIntent(Class<?> target, String coachID) {
		Intent intent = new Intent(this, target);
		
		intent.putExtra("coachID", coachID);

		startActivity(intent);

	}

	@Override
	public void onDestroy() {
		// Another instance may already have replaced the static reference, so it is cleared only
		// when it still refers to this one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Sends the coach id, the bid when present and the session id. A reply with error 0 parses
	 * "data" into mCoachEntity, then fills the header and builds the tabs. Any other error code
	 * shows errorMsg, or a default text when errorMsg is empty. A reply that cannot be parsed
	 * shows a generic network toast.
	 */
	public void getCoachSimpleInfo(String coach_id) {
		Map<String, String> map = new MyHashMap();
		map.put("sp.UsersID", coach_id);
		if (mCoachBid != null) {
			map.put("sp.BID", mCoachBid);
		}

		map.put("sid", mUserPreference.getSessionID());

		/** 给服务器发送请求获取服务器数据 **/
		MyVolley volley = new MyVolley();
		volley.sendRequest(Config.GET_COACH_INFO, map, "get", this,
				new MyVolley.MyVolleyCallBack() {
					@Override
					public void successCallBack(String result, int flag) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.getInt("error") == 0) {
								if (!jsonObject.getJSONObject("data").equals("null")) {
									JSONObject jo = jsonObject
											.getJSONObject("data");
									mCoachEntity = AnalyzeJson.getCoachFullInfo(jo);
									updateCoachSimpleInfo(mCoachEntity);
									// The pager and the tab lookup are built only here, after a
									// successful load, so before that the tabs move no page.
									inits();
								}
							} else { // 执行业务出错
								String err = "";
								err = "".equals(jsonObject.optString("errorMsg", "")) ? "数据加载失败"
										: jsonObject.getString("errorMsg");
								Toast.makeText(getApplicationContext(), err,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"请求发送失败，请检查获取是否通畅",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
					}
				}, true);
	}

	/**
	 * Fills the header from the parsed entity and wires the head image to open a full-size viewer.
	 */
	private void updateCoachSimpleInfo(final CoachEntity coachEntity) {
		 // The pay method note appears only when the coach's pay method is "1" and the user's
		 // state is exactly 5.
		 if (coachEntity.getPayMethod().equals("1") && mUserPreference.getState() == 5 ){
			 tv_coach_paymethod.setVisibility(View.VISIBLE);
		 }else{
		 tv_coach_paymethod.setVisibility(View.GONE);
		 }
		// An empty bid description hides its whole block; otherwise the text is shown.
		if (coachEntity.getBidDesc().equals("")) {
			layout_coach_biddesc.setVisibility(View.GONE);
		} else {
			tv_coach_biddesc.setText("" + coachEntity.getBidDesc());
		}
		if ((coachEntity.getScore().split(".") == null) || (coachEntity.getScore().equals("null"))) {
			// 没有评分时按0星处理
			mLevel = 0;
		} else {
			mLevel = Integer.parseInt(coachEntity.getScore().substring(0, 1));
		}
		if (coachEntity.getScore().equals("null")) {
			tv_rating.setText("0星");
		} else {
			tv_rating.setText(mLevel + "星");
		}

		// Level n highlights the first n stars and hides the rest; level 0, or any value outside 1
		// to 5, hides all five.
		switch (mLevel) {
		case 1:
			imgStar1.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar2.setVisibility(View.GONE);
			imgStar3.setVisibility(View.GONE);
			imgStar4.setVisibility(View.GONE);
			imgStar5.setVisibility(View.GONE);
			break;
		case 2:
			imgStar1.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar2.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar3.setVisibility(View.GONE);
			imgStar4.setVisibility(View.GONE);
			imgStar5.setVisibility(View.GONE);
			break;
		case 3:
			imgStar1.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar2.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar3.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar4.setVisibility(View.GONE);
			imgStar5.setVisibility(View.GONE);
			break;
		case 4:
			imgStar1.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar2.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar3.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar4.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar5.setVisibility(View.GONE);
			break;
		case 5:
			imgStar1.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar2.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar3.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar4.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			imgStar5.setImageDrawable(getResources().getDrawable(R.drawable.star_hl));
			break;
		default:
			imgStar1.setVisibility(View.GONE);
			imgStar2.setVisibility(View.GONE);
			imgStar3.setVisibility(View.GONE);
			imgStar4.setVisibility(View.GONE);
			imgStar5.setVisibility(View.GONE);
			break;
		}
		tv_averagePrice.setText("￥" + coachEntity.getAveragePrice());

		tvName.setText("" + coachEntity.getViewName());
		// year returns the age with up to two decimals, such as "33.02"; cutting it to two
		// characters shows "33". When the birthday cannot be parsed, year returns "" and the age
		// stays empty.
		String ages = year(coachEntity.getBirthDay());
		if (ages.length() >= 2) {
			ages = ages.substring(0, 2);
		}
		tvAge.setText("" + ages);
		if (coachEntity.getSex().equals("0")) {
			tv_sex.setText("女");
		} else {
			tv_sex.setText("男");
		}

		tvPrice.setText(mCoachPrice);
		imgHead.set(120, 72);
		imgHead.setDefaultImageResource(R.drawable.default_head);
		imgHead.setCacheCallback(cacheCallback);
		// The head image loads from Config.Headimage_URL plus the entity's image name, through the
		// ImageCache callback set in onCreate.
		imgHead.setPath(Config.Headimage_URL + coachEntity.getImage());
		// Rounding happens only when a bitmap is already available at this point and has not been
		// rounded yet.
		if (imgHead.getBitmap() != null && imageview == true) {
			BitmapDrawable bd = new BitmapDrawable(Util.toRoundCorner(
					imgHead.getBitmap(), 25));
			imgHead.setImageDrawable(bd);
			imageview = false;
		}

		imgHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** 启动图片浏览器 */
				Intent intent = new Intent(CoachDetailActivity.this,
						NewsImageActivity.class);
				Bundle bundle = new Bundle();
				/** 传递头像图片路径 */
				String imagePath = Config.Headimage_URL + coachEntity.getImage();
				bundle.putString("path", imagePath);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	private String viewname;
	private YesOrNo_Dialog dialog;
	private boolean imageview;

	/**
	 * Sends the coach, order and user ids with pay id "0". On error 0 it stores paid 2 and state
	 * 19, which hides the choose area on the next open, returns result 201 with "choose coach"
	 * true, and closes the page. The finally block, and failCallBack on failure, always dismiss
	 * the popup, re-enable the choose button and allow back again.
	 */
	public void confirmOrder(String coachId, String orderId, String reportTime) {
		Map<String, String> map = new MyHashMap();
		map.put("sp.CoachId", coachId);
		map.put("sp.OrderId", orderId);
		map.put("sp.UserId", mUserPreference.getID());
		map.put("sp.PayId", "0");
		map.put("sp.ReportTime", reportTime);
		map.put("sid", mUserPreference.getSessionID());
		/** 给服务器发送请求获取服务器数据 **/
		MyVolley volley = new MyVolley();
		volley.sendRequest(Config.CONFIRM_ORDER, map, "get", this, new MyVolley.MyVolleyCallBack() {
					@Override
					public void successCallBack(String result,int flag) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.getInt("error") == 0) {
								jsonObject.getInt("data");
								mPayPreference.setPaid(2);
								mUserPreference.setState(19);
								Intent lIntent = new Intent();
								/**
								 * 成功分配教练后，通知上一页面
								 */
								lIntent.putExtra("choose coach", true);
								setResult(201, lIntent);
								finish();
							} else { // 执行业务出错
								String err = "";
								err = "".equals(jsonObject.optString("errorMsg", "")) ? "数据加载失败"
										: jsonObject.getString("errorMsg");
								Toast.makeText(getApplicationContext(), err,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"请求发送失败，请检查获取是否通畅",
									Toast.LENGTH_SHORT).show();
						}  finally{
							disMissPopupWindow();
							btnChoose.setClickable(true);
							back = true;
						}
					}

					@Override
					public void failCallBack(String result) {
						disMissPopupWindow();
						btnChoose.setClickable(true);
						back = true;
						Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
					}
				}, true);
	}

	public List<CoachEntity> getData() {
		List<CoachEntity> data = new ArrayList<CoachEntity>();
		for (int i = 0; i < 10; i++) {
			CoachEntity entity = new CoachEntity();
			entity.setName(i + "");
			entity.setLevel("3");
			entity.setPrice(i * 1000 + "");
			entity.setComment("评论" + i);
			data.add(entity);
		}
		return data;
	}

	/**
	 * Divides the whole days since the birthday, parsed as yyyy-MM-dd, by 365; for example 12053
	 * days gives 33.021…, which "#.##" formats as "33.02".
	 */
	public String year(String birthday) {
		String year = "";
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		long day = 0;
		try {
			Date mydate = myFormatter.parse(birthday);

			day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
			DecimalFormat df = new DecimalFormat("#.##");
			year = df.format(day / 365f);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return year + "";

	}

	/**
	 * Runs after each successful profile load: it fills the tab lookup and the page map, attaches
	 * a new adapter, dims the first radio label and shows the page at currentTabIndex.
	 */
	public void inits() {
		getIntent().getExtras();
		initTabIdIndex();
		initFragment();
		adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		Log.i("info", "设置第一个页面");
		rb_coach_in.setTextColor(Color.argb(127, 0, 0, 0));
		viewPager.setCurrentItem(currentTabIndex);
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		// Page 0 holds OutCoachFragment and page 1 holds InCoachFragment; initTabIdIndex pairs
		// page 0 with rb_coach_in and page 1 with rb_coach_out.
		fragments.put(0, new OutCoachFragment());
		fragments.put(1, new InCoachFragment());
		currentFragment = (BaseFragment) fragments.get(0);

	}

	/**
	 * 初始化TabId,Index
	 */
	private void initTabIdIndex() {
		tabsIdIndex.put(0, R.id.rb_coach_in);
		tabsIdIndex.put(1, R.id.rb_coach_out);
		tabsIdIndex.put(R.id.rb_coach_in, 0);
		tabsIdIndex.put(R.id.rb_coach_out, 1);
	}

	/**
	 * 改变选中选项的颜色
	 * 
	 * @param id
	 */
	public void changeColor(int id) {
		// Both labels reset to half-transparent black first, so only the tab whose id matches ends
		// up highlighted.
		rb_coach_out.setTextColor(Color.argb(127, 0, 0, 0));
		rb_coach_in.setTextColor(Color.argb(127, 0, 0, 0));

		if (rb_coach_in.getId() == id) {
			rb_coach_in.setTextColor(Color.parseColor("#1ca4df"));
		} else if (rb_coach_out.getId() == id) {
			rb_coach_out.setTextColor(Color.parseColor("#1ca4df"));
		}
	}

	/**
	 * 当前选中标签的位置索引
	 */
	int currentTabIndex = 0;

	/**
	 * 上一次的偏移量
	 */
	int fromLeft = 0;

	/**
	 * 目标偏移量
	 */
	int toLeft;

	private boolean isShow = true;
	private boolean back = true;

	/**
	 * 标签变化
	 * 
	 * @param toBeCheckedIndex
	 */
	private void tabsChanges(int toBeCheckedIndex) {
		// The slide distance is the change in index times half the screen width. On a 1080-pixel
		// screen, going from 0 to 1 gives toLeft = 0 + 1 × 540 = 540, and returning gives 540 +
		// (−1) × 540 = 0.
		int tabWidth = dm.widthPixels / 2;
		toLeft = fromLeft + (toBeCheckedIndex - currentTabIndex) * tabWidth;
		Log.d("currentTabIndex1", "" + currentTabIndex);
		currentTabIndex = toBeCheckedIndex;
		Log.d("currentTabIndex2", "" + currentTabIndex);
		TranslateAnimation animation = new TranslateAnimation(
				fromLeft,
				toLeft, 0f, 0f);
		// A zero duration makes the underline jump, and setFillAfter keeps it at the new offset;
		// fromLeft then records that offset for the next move.
		animation.setDuration(0);
		animation.setFillAfter(true);
		animation.setFillBefore(true);
		title_line.startAnimation(animation);
		fromLeft = toLeft;

	}

	/**
	 * 展示动画
	 * 
	 * @param anchor
	 *            view
	 */
	public void showPopupWindow(View anchor) {
		// The popup is created on first use and reused afterwards.
		if (popupWindow == null) {
			popupWindow = new LoadPopupWindow(this);

		}
		if (isShow) {
			popupWindow.show(anchor);
		}
	}

	/**
	 * 关闭动画
	 */
	public void disMissPopupWindow() {
		// Safe to call when nothing was shown, because both null and not-showing are checked.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public static class Utility {
		/**
		 * Estimates the list height from a base of 100, plus each measured item plus 10, plus the
		 * dividers and 300 more. Three items of 80 with a 2-pixel divider give 100 + 3 × 90 + 2 ×
		 * 2 + 300 = 674. It returns early when the list has no adapter.
		 */
		public static void setListViewHeightBasedOnChildren(ListView listView) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}
			int totalHeight = 100;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				if (listItem != null) {
					listItem.measure(0, 0);
				}
				totalHeight += listItem.getMeasuredHeight() + 10;
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 300;
			listView.setLayoutParams(params);
		}
	}

	/** 监听RadioGroup点击切换 */
	public class RadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener

	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Log.d("onCheckedChanged", "" + checkedId);
			// The label colour follows every tap, even before the pages exist.
			changeColor(checkedId);
			// The lookup is null until the coach info has built the tabs; until then a tap moves no page.
			Integer checkedIndex = tabsIdIndex.get(checkedId);
			if (pageLock && checkedIndex != null) {
				viewPager.setCurrentItem(checkedIndex);
			}
		}
	}

	ViewPager viewPager;
	private ViewPager.OnPageChangeListener onPageChangeListener = new FragmentOnPageChangeListener();

	/** 监听Viewpager切换 */
	public class FragmentOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int index) {
			currentFragment = (BaseFragment) fragments.get(index);
			// Only positions 0 and 1 exist once inits has run, so this lookup finds an id for any
			// selected page.
			int checkId = tabsIdIndex.get(index);
			// With pageLock false, the check below fires the radio listener without it calling
			// setCurrentItem again; the lock is restored right after.
			pageLock = false;
			changeColor(checkId);
			rg_race.check(checkId);
			pageLock = true;
			// The underline moves last, using the previous currentTabIndex to work out the
			// distance.
			tabsChanges(index);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	class MyRefreshListener implements PullToRefreshBase.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
		}
	}

	/**
	 * 监听事件，返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed, because the method returns true. The page closes only while
		// back is true. Other keys, such as the volume keys, keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (back) {
			finish();
		}
		return true;
	}


}
