/*
 * Shows a two-tab message screen where a group of two radio buttons and a ViewPager of two
 * fragments stay in step, with a half-width line under the buttons marking the active tab.
 * onCreate reads the screen width first, then findview wires views and listeners, and inits fills
 * both maps before the adapter is built. A swipe goes through onPageSelected, which checks the
 * matching button, recolors it and moves the line. A button tap goes through onCheckedChanged,
 * which moves the pager, and pageLock keeps the two listeners from driving each other in a loop.
 */
package com.oblanor.learndriving.activity.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.adapter.FragmentViewPagerAdapter;

import java.util.HashMap;

public class MessageActivity extends FragmentActivity {
	
	private RelativeLayout titleBarLayout;
	private TextView tvTitlebarTitle;
	
	private RelativeLayout btnBack;
	
	private RadioGroup rg_race;

	private RadioButton rb_coach_in;
	private RadioButton rb_coach_out;
	
	ViewPager viewPager; //对应的viewPager  
   
	/**
	 * Maps page index to fragment; the adapter gets this map, so keys 0 and 1 are the pager
	 * positions.
	 */
	HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
    /**
     * Holds both directions in one map, index to button id and button id to index, which works
     * because the generated view ids differ from 0 and 1.
     */
    HashMap<Integer, Integer> tabsIdIndex = new HashMap<Integer, Integer>();
    
    /**
     * True except while onPageSelected checks a button itself; onCheckedChanged only moves the
     * pager when it is true.
     */
    boolean pageLock = true;
    
    private FragmentViewPagerAdapter adapter;
	private View title_line;
	private DisplayMetrics dm;
	private BaseFragment currentFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		findview();
		inits();
	}
	
	public void findview(){
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText("消息");
		
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		btnBack.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Darkens the button with about 10% black while pressed and clears it on release;
				// returning false lets the click listener still receive the touch.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.argb(0x19, 0x00, 0x00, 0x00));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
				}
				return false;
			}
		});
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		rg_race = (RadioGroup) findViewById(R.id.rg_coach_detail);
		rb_coach_in = (RadioButton) findViewById(R.id.rb_coach_in);
		rb_coach_out = (RadioButton) findViewById(R.id.rb_coach_out);
		
		viewPager = (ViewPager) findViewById(R.id.vp_raceDrtail_dataCenter);
		viewPager.setOnPageChangeListener(onPageChangeListener);	
		title_line = findViewById(R.id.view_quiz_line);
		View view = findViewById(R.id.view_quiz_line_back);
		// The indicator line is half the screen width, one tab wide, and takes its height from the
		// background line view.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dm.widthPixels / 2,view.getLayoutParams().height);
		layoutParams.addRule(RelativeLayout.BELOW,R.id.rg_coach_detail);
		title_line.setLayoutParams(layoutParams);
		rg_race.setOnCheckedChangeListener(new RadioGroupOnCheckedChangeListener());
	}

	public void inits(){
		getIntent().getExtras();
		
		initTabIdIndex();
		initFragment();
		adapter=new FragmentViewPagerAdapter(getSupportFragmentManager(),fragments);
		
		viewPager.setAdapter(adapter);
		
		Log.i("info","设置第一个页面");
		// Highlights the first tab directly, since asking for the item the pager already shows
		// need not raise onPageSelected.
		changeColor(R.id.rb_coach_in);
		viewPager.setCurrentItem(currentTabIndex);
	}

	private void initFragment() {
		this.fragments.put(0, new InMessageFragment());
		this.fragments.put(1, new OutMessageFragment());
		this.currentFragment = (BaseFragment)fragments.get(0);
	}
	
	private void initTabIdIndex(){
		this.tabsIdIndex.put(0,R.id.rb_coach_in);
		this.tabsIdIndex.put(1,R.id.rb_coach_out);
		
		this.tabsIdIndex.put(R.id.rb_coach_in, 0);
		this.tabsIdIndex.put(R.id.rb_coach_out, 1);
	}

	public void changeColor(int resId) {
		// Dims both labels to half-transparent black first, then highlights only the one whose id
		// matches; an unknown id leaves both dimmed.
		rb_coach_out.setTextColor(Color.argb(0x7f,0x00,0x00,0x00));
		rb_coach_in.setTextColor(Color.argb(0x7f,0x00,0x00,0x00));
		if (rb_coach_in.getId() == resId) {
			rb_coach_in.setTextColor(Color.parseColor("#1ca4df"));
		} else if (rb_coach_out.getId() == resId) {
			rb_coach_out.setTextColor(Color.parseColor("#1ca4df"));
		}
		
	}
	
	
	//ViewPager左右滑动时方块跟着滑动
		private ViewPager.OnPageChangeListener onPageChangeListener=new FragmentOnPageChangeListener();	  
		public class FragmentOnPageChangeListener implements ViewPager.OnPageChangeListener{
			@Override	
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			//表示在前一个页面滑动到后一个页面的时候，在前一个页面滑动前调用的方法，其中
			//第一个参数：前一个页面的位置；第二个参数：前一个页面偏移的百分比；第三个参数：前一页滑动的像素的位置
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {			
			}
			@Override
			public void onPageSelected(int id){
				currentFragment = (BaseFragment)fragments.get(id);
				
				int checkId = tabsIdIndex.get(id);
				// Lowering the lock during check keeps onCheckedChanged from calling
				// setCurrentItem again for the page just selected.
				pageLock = false;
				changeColor(checkId);
				rg_race.check(checkId);
				pageLock = true;
				
				//实现方块的滑动
				tabsChanges(id);
			}	
		}
		
		
		
		//选中RadioButton时触发事件，滑动到fragment
		public class RadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Log.d("onCheckedChanged", "" + checkedId);
				changeColor(checkedId);
				// The mapped index is unboxed, so the checked id must be one of the two button ids
				// put into tabsIdIndex.
				int checkedIndex = tabsIdIndex.get(checkedId);
				if(pageLock)
					viewPager.setCurrentItem(checkedIndex);
				
			}
		}
	
		/**
		 * Current left offset of the indicator line in pixels; tabsChanges starts each move from
		 * it and stores the new offset back.
		 */
		int fromLeft = 0;
		int currentTabIndex = 0;
		
		/**
		 * 表示该方块将要滑动到的位置
		 */
		int toLeft;
	
		/**
		 * 方块根据tab的选中来滑动
		 * @param checkedId 选中的tab序号
		 */
		private void tabsChanges(int checkedId) {
			int TabWidth = dm.widthPixels / 2;
			// Shifts one tab width per index step: on a 1080-pixel screen, going from index 0 to 1
			// gives 0 + 1 * 540 = 540, and going back gives 540 - 540 = 0.
			toLeft = fromLeft + ((checkedId - currentTabIndex) * TabWidth); 
			Log.d("currentTabIndex1", currentTabIndex+"");
			currentTabIndex = checkedId;
			Log.d("currentTabIndex2", currentTabIndex+"");
			TranslateAnimation translateAnimation = new TranslateAnimation(fromLeft, toLeft, 0, 0);
			// Zero duration with fill after makes the line jump at once and stay at toLeft instead
			// of snapping back.
			translateAnimation.setDuration(0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setFillBefore(true);
			title_line.startAnimation(translateAnimation);
			fromLeft = toLeft;
		}
}
