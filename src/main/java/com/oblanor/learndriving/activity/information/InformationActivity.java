/*
 * Shows a horizontally scrolling tab strip above a ViewPager of news and post pages, both built
 * from a list of news types fetched from the server. onCreate measures the screen and starts the
 * request, and each successful response rebuilds the tabs (initMenu) and then the page map
 * (initFragment). Tabs and pages are linked by index: a tab's view id is its index plus one, and
 * fragments are keyed by index. Tapping a tab or swiping leads to changeMenu, which recolors the
 * labels, recenters the strip and slides the indicator, with lastAnimaTv holding the selected tab.
 * Pressing back twice within a second exits.
 */
package com.oblanor.learndriving.activity.information;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.activity.BaseFragmentActivity;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.adapter.FragmentViewPagerAdapter;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.fragment.information.InfomationNewsFragment;
import com.oblanor.learndriving.fragment.information.InfomationPostFragment;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.model.NewsType;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.notification.NotificationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InformationActivity extends BaseFragmentActivity {
	/**
	 * Text size and padding for each tab label; the vertical padding and the line height are
	 * replaced from dimension resources in initMenu.
	 */
	private int title_menu_textSize = 15;
	private int title_menu_padding_leftright = 35;
	private int title_menu_padding_topbottom = 20;
	private int title_back_line_height = 6;

	private HashMap<Integer, Integer> tabsIdIndex = new HashMap<>();
	private ViewPager viewPager;
	private TextView anima_tv_line;
	private HorizontalScrollView hsv_menu_information;
	private RelativeLayout rl_menu_information;
	private FragmentViewPagerAdapter fragmentViewPagerAdapter;
	/**
	 * Pages keyed by tab index, so index i matches the tab with view id i + 1.
	 */
	private HashMap<Integer, Fragment> fragments = new HashMap<>();
	private TextView lastAnimaTv;
	private DisplayMetrics dm;
	private List<NewsType> list = new ArrayList<NewsType>();
	/**
	 * Index of the page on screen, kept so onResume can notify that page again.
	 */
	private int currentTabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_information);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		findviews();
		getNewsTypeList();
	}

	public void findviews() {
		tv_title = (TextView) findViewById(R.id.tv_title_matchgo);
		viewPager = (ViewPager) findViewById(R.id.vp_infomation);
		rl_menu_information = (RelativeLayout) findViewById(R.id.rl_menu_infomation);
		hsv_menu_information = (HorizontalScrollView) findViewById(R.id.hsv_menu_information);
	}

	public void initMenu() {
		// Clearing first lets the cached and the fresh response each rebuild the strip without
		// stacking duplicate tabs.
		rl_menu_information.removeAllViews();
		Resources resources = this.getResources();
		title_menu_padding_topbottom = (int) resources.getDimension(R.dimen.information_title_title);
		title_back_line_height = (int) resources.getDimension(R.dimen.information_title_title_back_line_height);

		TextView tv_menu;
		float len;
		int lens;
		TextPaint paint;
		// Adds 70 px per label on top of its text width, which equals the 35 px left and right
		// padding; for example, labels measuring 60 and 90 px give 130 + 160 = 290.
		int maxWidth = 0;//横向滚动的最大长度

		//添加文字标签
		for (int i = 0; i < list.size(); i++) {
			tv_menu = new TextView(InformationActivity.this);
			tv_menu.setText(list.get(i).getNewsTypeName());
			tv_menu.setTextSize(title_menu_textSize);
			// Ids start at 1, and the click and page listeners convert between id and page index
			// by subtracting or adding one.
			tv_menu.setId(i + 1);
			tv_menu.setPadding(title_menu_padding_leftright, title_menu_padding_topbottom, title_menu_padding_leftright, title_menu_padding_topbottom);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			paint = tv_menu.getPaint();
			len = paint.measureText(tv_menu.getText().toString());
			lens = (int) len;
			if (i != 0) {
				// Tabs are the only children so far, so child i - 1 is the previous tab and each
				// label sits just right of it.
				layoutParams.addRule(RelativeLayout.RIGHT_OF, rl_menu_information.getChildAt(i - 1).getId());
			} else {
				// The first tab starts selected, so it is highlighted and marks where the
				// indicator begins.
				lastAnimaTv = tv_menu;
				lastAnimaTv.setTextColor(Color.rgb(0, 167, 134));
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			}
			maxWidth += lens + 70;//计算各个文字占的长度的总和
			if (i != 0) {
				tv_menu.setTextColor(Color.BLACK);
			}
			tv_menu.setOnClickListener(new MyClickListener());
			tv_menu.setLayoutParams(layoutParams);
			rl_menu_information.addView(tv_menu);
		}

		//添加动画条
		paint = lastAnimaTv.getPaint();
		len = paint.measureText(lastAnimaTv.getText().toString());
		lens = (int) len;
		anima_tv_line = new TextView(InformationActivity.this);
		anima_tv_line.setBackgroundResource(R.drawable.bg_title_repeat);
		anima_tv_line.setPadding(title_menu_padding_topbottom, 0, title_menu_padding_topbottom, 0);
		RelativeLayout.LayoutParams tv_LayoutParams = new RelativeLayout.LayoutParams(title_menu_padding_leftright * 2 + lens,
				title_back_line_height);
		tv_LayoutParams.addRule(RelativeLayout.BELOW, lastAnimaTv.getId());
		anima_tv_line.setLayoutParams(tv_LayoutParams);

		//添加灰条
		TextView tv_back = new TextView(InformationActivity.this);
		tv_back.setBackgroundColor(Color.rgb(215, 215, 215));
		// The gray bar is added before the indicator, so the indicator, added later, is drawn over
		// it; both sit below the first tab, spanning maxWidth and the selected tab respectively.
		rl_menu_information.addView(tv_back);
		rl_menu_information.addView(anima_tv_line);
		RelativeLayout.LayoutParams tv_back_Params = new RelativeLayout.LayoutParams(maxWidth, title_back_line_height);
		tv_back_Params.addRule(RelativeLayout.BELOW, lastAnimaTv.getId());
		tv_back.setLayoutParams(tv_back_Params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tells the current page it is visible again each time the activity returns to the front.
		if (!fragments.isEmpty()) {
			((BaseFragment) fragments.get(currentTabIndex)).onFragmentSelect();
		}
		if (lastAnimaTv != null) {
			// A zero-length animation with fill-after puts the indicator straight under the
			// selected tab's left edge without visible motion.
			TranslateAnimation mTranslateAnimation = new TranslateAnimation(1.0f, lastAnimaTv.getLeft(), 1.0f, 1.0f);
			mTranslateAnimation.setDuration(0);
			mTranslateAnimation.setFillAfter(true);
			anima_tv_line.startAnimation(mTranslateAnimation);
		}
	}

	public void initFragment() {
		NewsType newsType;
		for (int i = 0; i < list.size(); i++) {
			newsType = list.get(i);
			// The headline type gets no page: getNewsTypeList drops it from the list, so fragment
			// keys stay in step with list indices.
			if (newsType.getTType() == 0) {//0 新闻 1 帖子
				fragments.put(i, new InfomationNewsFragment(newsType));
			} else if (newsType.getTType() == 1) {//0 新闻 1 帖子
				fragments.put(i, new InfomationPostFragment(newsType));
			}
		}
		// The adapter and listeners are set up only on the first response; later responses just
		// refresh the adapter over the rebuilt map.
		if (fragmentViewPagerAdapter == null) {
			fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);

			viewPager.setAdapter(fragmentViewPagerAdapter);
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
			viewPager.setCurrentItem(currentTabIndex);
			// Passing false leaves the parent views free to intercept touch events.
			viewPager.getParent().requestDisallowInterceptTouchEvent(false);
			((BaseFragment) fragments.get(currentTabIndex)).onFragmentSelect();
		} else {
			fragmentViewPagerAdapter.notifyDataSetChanged();
		}
	}

	class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Stores the index for onResume, tells the new page it is selected, then finds its tab
			// by id index + 1 to update the strip.
			currentTabIndex = index;
			((BaseFragment) fragments.get(index)).onFragmentSelect();
			changeMenu(rl_menu_information.findViewById(index + 1));
		}
	}

	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Converts the tab id back to a page index; the resulting page change runs
			// onPageSelected, which moves the strip.
			viewPager.setCurrentItem(v.getId() - 1, true);
		}
	}

	public void changeMenu(View view) {
		if (lastAnimaTv != null) {
			// Resets the old tab to black before the new one takes the highlight color.
			lastAnimaTv.setTextColor(Color.BLACK);
		}
		TextView textView = (TextView) view;
		textView.setTextColor(Color.rgb(0, 167, 134));
		TextPaint paint = textView.getPaint();

		float len = paint.measureText(textView.getText().toString());
		int lens = (int) len;
		// Scrolls so the tab's center lines up with the screen center; for example, left 500,
		// screen width 1080 and text width 60 give 500 - 540 + 65 = 25.
		hsv_menu_information.smoothScrollTo(textView.getLeft() - dm.widthPixels / 2 + (lens + 70) / 2, 0);

		final RelativeLayout.LayoutParams tv_LayoutParams = (android.widget.RelativeLayout.LayoutParams) anima_tv_line.getLayoutParams();
		// The width is applied when the animation starts, so the indicator takes the new tab's
		// width as it begins to slide.
		tv_LayoutParams.width = lens + 70;

		// Moves from the old tab's left edge to the new one's over 300 ms; fill-after keeps it
		// there, since the view's own layout position does not change.
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(lastAnimaTv.getLeft(), textView.getLeft(),
				1.0f, 1.0f);
		mTranslateAnimation.setDuration(300);
		mTranslateAnimation.setFillAfter(true);
		mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				anima_tv_line.setLayoutParams(tv_LayoutParams);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		anima_tv_line.startAnimation(mTranslateAnimation);
		// Updated last, so the next animation starts from this tab.
		lastAnimaTv = textView;
	}

	public void getNewsTypeList() {
		Map<String, String> params = new MyHashMap();
		new MyVolley().sendRequest(Config.GET_NEWSTYPE_LIST, params, "get", this,
				new MyVolley.MyVolleyCallBack() {
					@Override
					public void successCallBack(String json, int cacheOrNew) {
						try {
							JSONObject obj = new JSONObject(json);
							if (obj.getInt("error") == 0) {
								// Only a fresh network response clears what was loaded before;
								// other responses add their entries to the current list.
								if (cacheOrNew == MyVolley.NEW) {
									list.clear();
									fragments.clear();
								}
								list.addAll(AnalyzeJson.getNewsTypeList(obj.getJSONObject("data")));
								// Walks backward so removing an entry does not shift the entries
								// still to be checked.
								for (int i = list.size() - 1; i >= 0; i--) {
									if (list.get(i).getNewsTypeName().equals("头条")) {
										list.remove(i);
									}
								}

								// The menu must be built before the pages, because initFragment
								// and the page listener look up tabs that initMenu creates.
								initMenu();
								initFragment();
							} else {
								Log.i("getNewsTypeList", "加载失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failCallBack(String result) {
						Log.i("getNewsTypeList", result);
					}
				}, true);
	}

	private long MEXITTIME = 0;

	/**
	 * 双击返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Accepts only the first down event of a back press, so holding the key does not count as
		// a second press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// A press more than 1000 ms after the last recorded one shows the hint and restarts
			// the timer; a press within that window stops the notification service and exits the
			// app.
			if ((System.currentTimeMillis() - MEXITTIME) > 1000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				MEXITTIME = System.currentTimeMillis();
			} else {
				Intent service_intent = new Intent(this, NotificationService.class);
				stopService(service_intent);
				MyApplication.exitSystem();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
