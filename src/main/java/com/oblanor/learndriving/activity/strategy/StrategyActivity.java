/*
 * Shows a study-guide screen of eight tappable topic rows whose IDs, names and five hint texts
 * come from the records returned by Fullscreen.startsql, matched by exact name. The list is loaded
 * on create and again on every resume. A tap on a row that has an ID highlights its icon and text
 * and opens RegisterStrategyActivity with that row's ID and name. onResume sets three section
 * backgrounds from Util.BDrawable and resets every icon and text colour; onPause recycles the
 * bitmaps behind those backgrounds. Pressing the back key twice within one second stops
 * NotificationService and calls MyApplication.exitSystem.
 */
package com.oblanor.learndriving.activity.strategy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.sql.Classes;
import com.oblanor.learndriving.sql.Fullscreen;
import com.oblanor.learndriving.util.Util;
import com.oblanor.learndriving.util.notification.NotificationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for all eight rows, so a single onClick dispatches taps
 * by view ID.
 */
public class StrategyActivity extends Activity implements View.OnClickListener {
	
	private RelativeLayout titleBarLayout;
	private TextView tvTitleBarTitle;
	private ImageView imgLine1, imgLine2, imgLine3, imgLine4;
	private ImageView imgLine5, imgLine6, imgLine7, imgLine8;
	private RelativeLayout layoutLine1, layoutLine2, layoutLine3;
	private RelativeLayout layoutLine4, layoutLine5;
	private RelativeLayout layoutLine6, layoutLine7, layoutLine8;
	private TextView tvLine1, tvLine2, tvLine3, tvLine4;
	private TextView tvLine5, tvLine6, tvLine7, tvLine8;
	private TextView tvLine1Hint, tvLine2Hint, tvLine3Hint, tvLine4Hint,tvLine5Hint;
	/**
	 * Holds the most recent load; getItemList clears and refills it, then both updateIDNames and
	 * updateUI scan it.
	 */
	private List<Classes> itemEntities = new ArrayList<Classes>();
	/**
	 * An empty ID means no record with the row's name has been found yet, and onClick ignores taps
	 * on such rows. The fields are never reset to empty, so a later load without a matching name
	 * keeps the earlier ID.
	 */
	private String line1ID = "", line2ID = "", line3ID = "", line4ID = "";
	private String line5ID = "", line6ID = "", line7ID = "", line8ID = "";
	private String line1Name = "", line2Name = "", line3Name = "";
	private String line4Name = "", line5Name = "", line6Name = "";
	private String line7Name = "", line8Name = "";
	private RelativeLayout layout_part1;
	private RelativeLayout layout_part2, layout_part3;
	private Bitmap bitmap, bitmap1;
	/**
	 * Set in onResume and recycled in onPause, so each pause/resume cycle gets a fresh set of
	 * three background drawables.
	 */
	private BitmapDrawable bitmapdrawable, bitmapdrawable1, bitmapdrawable2;
	private TextView tv_spilt_line1, tv_spilt_line2, tv_spilt_line3, tv_spilt_line4;
    
	@Override
	public void onCreate(Bundle icicle) {  
		super.onCreate(icicle);
		
		setContentView(R.layout.strategy);
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitleBarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitleBarTitle.setVisibility(View.VISIBLE);
		tvTitleBarTitle.setText("学车攻略");
		
		layoutLine1 = (RelativeLayout) findViewById(R.id.layout_line1);
		layoutLine2 = (RelativeLayout) findViewById(R.id.layout_line2);
		layoutLine3 = (RelativeLayout) findViewById(R.id.layout_line3);
		layoutLine4 = (RelativeLayout) findViewById(R.id.layout_line4);
		layoutLine5 = (RelativeLayout) findViewById(R.id.layout_line5);
		layoutLine6 = (RelativeLayout) findViewById(R.id.layout_line6);
		layoutLine7 = (RelativeLayout) findViewById(R.id.layout_line7);
		layoutLine8 = (RelativeLayout) findViewById(R.id.layout_line8);

		layoutLine1.setOnClickListener(this);
		layoutLine2.setOnClickListener(this);
		layoutLine3.setOnClickListener(this);
		layoutLine4.setOnClickListener(this);
		layoutLine5.setOnClickListener(this);
		layoutLine6.setOnClickListener(this);
		layoutLine7.setOnClickListener(this);
		layoutLine8.setOnClickListener(this);

		layout_part2 = (RelativeLayout) findViewById(R.id.layout_part2);
		layout_part1 = (RelativeLayout) findViewById(R.id.layout_part1);
		layout_part3 = (RelativeLayout) findViewById(R.id.layout_part3);

		imgLine1 = (ImageView) findViewById(R.id.img_line1);
		imgLine2 = (ImageView) findViewById(R.id.img_line2);
		imgLine3 = (ImageView) findViewById(R.id.img_line3);
		imgLine4 = (ImageView) findViewById(R.id.img_line4);
		imgLine5 = (ImageView) findViewById(R.id.img_line5);
		imgLine6 = (ImageView) findViewById(R.id.img_line6);
		imgLine7 = (ImageView) findViewById(R.id.img_line7);
		imgLine8 = (ImageView) findViewById(R.id.img_line8);
		
		tvLine1 = (TextView) findViewById(R.id.tv_startegy_line1);
		tvLine2 = (TextView) findViewById(R.id.tv_startegy_line2);
		tvLine3 = (TextView) findViewById(R.id.tv_startegy_line3);
		tvLine4 = (TextView) findViewById(R.id.tv_startegy_line4);
		tvLine5 = (TextView) findViewById(R.id.tv_startegy_line5);
		tvLine6 = (TextView) findViewById(R.id.tv_startegy_line6);
		tvLine7 = (TextView) findViewById(R.id.tv_startegy_line7);
		tvLine8 = (TextView) findViewById(R.id.tv_startegy_line8);
		
		tvLine1Hint = (TextView) findViewById(R.id.tv_line1_hint);
		tvLine2Hint = (TextView) findViewById(R.id.tv_line2_hint);
		tvLine3Hint = (TextView) findViewById(R.id.tv_line3_hint);
		tvLine4Hint = (TextView) findViewById(R.id.tv_line4_hint);
		tvLine5Hint = (TextView) findViewById(R.id.tv_line5_hint);
		
		tv_spilt_line1 = (TextView) findViewById(R.id.tv_spilt_line1);
		tv_spilt_line2 = (TextView) findViewById(R.id.tv_spilt_line2);
		tv_spilt_line3 = (TextView) findViewById(R.id.tv_spilt_line3);
		tv_spilt_line4 = (TextView) findViewById(R.id.tv_spilt_line4);
		
        // Alpha 35 out of 255 gives black at roughly 14% opacity, which draws the split lines as
        // faint dividers.
        tv_spilt_line1.setBackgroundColor(Color.argb(35, 0, 0, 0));
        tv_spilt_line2.setBackgroundColor(Color.argb(35, 0, 0, 0));
        tv_spilt_line3.setBackgroundColor(Color.argb(35, 0, 0, 0));
        tv_spilt_line4.setBackgroundColor(Color.argb(35, 0, 0, 0));
		// onResume runs right after onCreate and calls getItemList again, so the first display
		// loads the list twice.
		getItemList("0", "-1", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_line1:
			// Blocks navigation until updateIDNames has found a record for this row, so
			// RegisterStrategyActivity never gets an empty PID.
			if (!line1ID.equals("")) {
				// Switches to the highlighted icon and text colour while the next screen opens;
				// onResume restores the normal icon and colour when the user returns.
				imgLine1.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_01y));
				tvLine1.setTextColor(getResources().getColor(R.color.strategy_high_light_font));
				startIntentWithPIDTitle(RegisterStrategyActivity.class, line1ID, line1Name);
			}
			break;
		case R.id.layout_line2:
			if (!line2ID.equals("")) {
				imgLine2.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_02y));
				tvLine2.setTextColor(getResources().getColor(R.color.strategy_high_light_font));
				startIntentWithPIDTitle(RegisterStrategyActivity.class, line2ID, line2Name);
			}
			break;
		case R.id.layout_line3:
			if (!line3ID.equals("")) {
				imgLine3.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_03y));
				tvLine3.setTextColor(getResources().getColor(R.color.strategy_high_light_font));
				startIntentWithPIDTitle(RegisterStrategyActivity.class, line3ID, line3Name);
			}
			break;
		case R.id.layout_line4:
			if (!line4ID.equals("")) {
				imgLine4.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_04y));
				tvLine4.setTextColor(getResources().getColor(R.color.strategy_high_light_font));
				startIntentWithPIDTitle(RegisterStrategyActivity.class, line4ID, line4Name);
			}
			break;
		case R.id.layout_line5:
			if (!line5ID.equals("")) {
				imgLine5.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_05y));
				tvLine5.setTextColor(getResources().getColor(R.color.strategy_high_light_font));
				startIntentWithPIDTitle(RegisterStrategyActivity.class, line5ID, line5Name);
			}
			break;
		case R.id.layout_line6:
			if (!line6ID.equals("")) {
				imgLine6.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_06y));
				tvLine6.setTextColor(getResources().getColor(R.color.strategy_high_light_font));
				startIntentWithPIDTitle(RegisterStrategyActivity.class, line6ID, line6Name);
			}
			break;
		case R.id.layout_line7:
			if (!line7ID.equals("")) {
				imgLine7.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_07y));
				tvLine7.setTextColor(getResources().getColor(R.color.strategy_high_light_font));
				startIntentWithPIDTitle(RegisterStrategyActivity.class, line7ID, line7Name);
			}
			break;
		case R.id.layout_line8:
			if (!line8ID.equals("")) {
				imgLine8.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_08y));
				tvLine8.setTextColor(getResources().getColor(R.color.strategy_high_light_font));
				startIntentWithPIDTitle(RegisterStrategyActivity.class, line8ID, line8Name);
			}
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Recycles only when all three drawables exist and none of their bitmaps is recycled yet.
		// If even one bitmap is already recycled, the other two are left as they are.
		if (bitmapdrawable != null && bitmapdrawable1 != null
				&& bitmapdrawable2 != null) {
			if (!bitmapdrawable.getBitmap().isRecycled()
					&& !bitmapdrawable1.getBitmap().isRecycled()
					&& !bitmapdrawable2.getBitmap().isRecycled()) {
				// After recycling, the layouts still reference these drawables, so onResume must
				// assign fresh drawables before the screen is drawn again.
				bitmapdrawable.getBitmap().recycle();
				bitmapdrawable1.getBitmap().recycle();
				bitmapdrawable2.getBitmap().recycle();
			}
		}

	}

	/**
	 * 启动一个Intent
	 * 
	 * @param cls
	 */
	private void startIntent(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * The receiving activity must read the extras under exactly the keys "PID" and "title".
	 */
	private void startIntentWithPIDTitle(Class<?> cls, String PID, String title) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("PID", PID);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * 广播通知TabHost切换至学习页
	 */
	private void gotoLearnPage() {
		// Implicit broadcast with action "changeTab"; only receivers registered for that action
		// react, and they read the target from the "tabName" extra.
		Intent intent = new Intent();
		intent.setAction("changeTab");
		intent.putExtra("tabName", "LEARN_ACTIVITY");
		sendBroadcast(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Replaces the drawables whose bitmaps onPause recycled, before they are assigned as
		// section backgrounds.
		bitmapdrawable = Util.BDrawable(getApplicationContext(), R.drawable.gonglue_1);
		bitmapdrawable1 = Util.BDrawable(getApplicationContext(),R.drawable.gonglue_2);
		bitmapdrawable2 = Util.BDrawable(getApplicationContext(),R.drawable.gonglue_4);
		layout_part1.setBackgroundDrawable(bitmapdrawable);
		layout_part3.setBackgroundDrawable(bitmapdrawable1);
		layout_part2.setBackgroundDrawable(bitmapdrawable2);
		// Reloads on every resume so rows and hints reflect the current records after returning
		// from another screen.
		getItemList("0", "-1", true);
		// Restores the normal icons, undoing the highlighted variant that onClick set before
		// navigating away.
		imgLine1.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_01));
		imgLine2.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_02));
		imgLine3.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_03));
		imgLine4.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_04));
		imgLine5.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_05));
		imgLine6.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_06));
		imgLine7.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_07));
		imgLine8.setImageDrawable(getResources().getDrawable(R.drawable.strategy_icon_08));
		// Alpha 204 out of 255 is black at 80% opacity, which resets the highlight colour set in
		// onClick.
		tvLine1.setTextColor(Color.argb(204, 0, 0, 0));
		tvLine2.setTextColor(Color.argb(204, 0, 0, 0));
		tvLine3.setTextColor(Color.argb(204, 0, 0, 0));
		tvLine4.setTextColor(Color.argb(204, 0, 0, 0));
		tvLine5.setTextColor(Color.argb(204, 0, 0, 0));
		tvLine6.setTextColor(Color.argb(204, 0, 0, 0));
		tvLine7.setTextColor(Color.argb(204, 0, 0, 0));
		tvLine8.setTextColor(Color.argb(204, 0, 0, 0));
	}
	/**
	 * 从数据表取出数据
	 * 
	 * @param type
	 *            加载类型
	 * @param ID
	 *            选择的Id
	 */
	public void getItemList(String type, String ID, boolean isLoadCache) {
		// Clearing before addAll keeps repeated loads on create and resume from stacking duplicate
		// records.
		itemEntities.clear();
		itemEntities.addAll(Fullscreen.startsql(this, ID));
		updateIDNames();
		updateUI();
	}
    private void updateUI(){
    	// Only the first five topics have hint views. A name that matches none of them changes
    	// nothing, and if two records share a name the later one's intro wins.
    	for (int i = 0; i < itemEntities.size(); i++) {
			// Matching is by exact name string, so a record whose name differs by even one
			// character leaves the hint unchanged.
			if(itemEntities.get(i).getName().equals("UU学车使用指南")){
				tvLine1Hint.setText(itemEntities.get(i).getIntro());
			}
			if(itemEntities.get(i).getName().equals("科目一理论考试")){
				tvLine2Hint.setText(itemEntities.get(i).getIntro());
			}
			if(itemEntities.get(i).getName().equals("科目二小路考")){
				tvLine3Hint.setText(itemEntities.get(i).getIntro());
			}
			if(itemEntities.get(i).getName().equals("科目三大路考")){
				tvLine4Hint.setText(itemEntities.get(i).getIntro());
			}
			if(itemEntities.get(i).getName().equals("科目四安全文明")){
				tvLine5Hint.setText(itemEntities.get(i).getIntro());
			}
		}
    }
	private void updateIDNames() {
		// Each record is checked against all eight names, not else-if, but since the names differ
		// a record can fill at most one row.
		for (int i = 0; i < itemEntities.size(); i++) {
			
			if(itemEntities.get(i).getName().equals("UU学车使用指南")){
				// Appending "" turns the CID into the string form that onClick tests and passes as
				// PID, e.g. CID 12 becomes "12".
				line1ID = itemEntities.get(i).getCID() + "";
				line1Name = itemEntities.get(i).getName();
			}
			if(itemEntities.get(i).getName().equals("科目一理论考试")){
				line2ID =itemEntities.get(i).getCID() + "";
				line2Name = itemEntities.get(i).getName();
			}
			if(itemEntities.get(i).getName().equals("科目二小路考")){
				line3ID = itemEntities.get(i).getCID() + "";
				line3Name = itemEntities.get(i).getName();
			}
			if(itemEntities.get(i).getName().equals("科目三大路考")){
				line4ID = itemEntities.get(i).getCID() + "";
				line4Name = itemEntities.get(i).getName();
			}
			if(itemEntities.get(i).getName().equals("科目四安全文明")){
				line5ID = itemEntities.get(i).getCID() + "";
				line5Name = itemEntities.get(i).getName();
			}
			if(itemEntities.get(i).getName().equals("开心领驾照")){
				line6ID = itemEntities.get(i).getCID() + "";
				line6Name = itemEntities.get(i).getName();
			}
			if(itemEntities.get(i).getName().equals("新手上路")){
				line7ID = itemEntities.get(i).getCID() + "";
				line7Name = itemEntities.get(i).getName();
			}
			if(itemEntities.get(i).getName().equals("法律法规")){
				line8ID = itemEntities.get(i).getCID() + "";
				line8Name = itemEntities.get(i).getName();
			}
		}
	}
	/**
	 * Time of the last back press that showed the prompt. Starting at 0 makes the first press
	 * always exceed the one-second window, so it shows the toast.
	 */
	private long MEXITTIME = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Reacting only to ACTION_DOWN with repeat count 0 means holding the key down does not
		// count as a second press. Returning true consumes the event, so the default back
		// behaviour never finishes this activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			// Worked case: a press at 5000 ms shows the toast and stores 5000. A press at 5600 ms
			// is 600 apart, not over 1000, so the app exits. A press at 6200 ms would be 1200
			// apart, showing the toast again and storing 6200.
			if ((System.currentTimeMillis() - MEXITTIME) > 1000)
			{
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				MEXITTIME = System.currentTimeMillis();
			} else {
				// Stops the notification service before MyApplication.exitSystem runs.
				Intent intent = new Intent(this,NotificationService.class);
				this.stopService(intent);
				// 关闭
				MyApplication.exitSystem();
			}
			return true;

		}
		return super.onKeyDown(keyCode, event);

	}

}
