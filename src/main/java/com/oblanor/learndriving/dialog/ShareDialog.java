/*
 * Presents a bottom sheet with a grid of share targets and a cancel label. The targets come from
 * two parallel arrays of drawable and string resource ids. onCreate turns the arrays into
 * SimpleAdapter rows through getData, sets the layout and hooks the caller's item listener to the
 * grid. It then calls dynamicLayout, which sets padding and margins from the screen width and the
 * icon width. The constructor casts its context to Activity, so an Activity must be passed.
 * convertDipToPx and getScreenRect are static and can be used without a dialog.
 */
package com.oblanor.learndriving.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.oblanor.learndriving.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareDialog extends Dialog{

	/**
	 * getData appends to this list on each call rather than replacing its contents.
	 */
	private ArrayList<Map<String,Object>> content=new ArrayList<Map<String,Object>>();
	private GridView listView;
	private Activity activity;
	/**
	 * pics and titles are parallel arrays: index i of each forms one grid item. getData loops over
	 * pics.length, so titles needs at least that many entries.
	 */
	private int[] pics={R.drawable.share_we_friends,R.drawable.share_weixin};
	private int[] titles={R.string.share_weixin_quan,R.string.share_weixin};
	private AdapterView.OnItemClickListener onItemClickListener;

	public ShareDialog(Context context, AdapterView.OnItemClickListener onItemClickListener) {
		super(context);
		this.activity=(Activity) context;
		this.onItemClickListener=onItemClickListener;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win=this.getWindow();
		Display display = win.getWindowManager().getDefaultDisplay();
		// The keys "pic" and "title" bind, in that order, to iv_icon and tv_title in share_item.
		SimpleAdapter simpleAdapter=new SimpleAdapter(activity,getData(),R.layout.share_item,new String[]{"pic","title"},new int[]{R.id.iv_icon,R.id.tv_title});
		this.setContentView(R.layout.dialog);
		Rect rect=getScreenRect(activity);
		// Builds row 0 outside the grid only to read its icon's layout width for dynamicLayout.
		// This relies on pics having at least one entry.
		ImageView iv_icon= (ImageView) simpleAdapter.getView(0,null,null).findViewById(R.id.iv_icon);
		listView= (GridView) findViewById(R.id.gv_share);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setAdapter(simpleAdapter);
		dynamicLayout(rect, iv_icon);
		win.setBackgroundDrawableResource(android.R.color.white);
		win.setGravity(Gravity.BOTTOM);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams winLayoutParams = win.getAttributes();
		// The width is set to the full display width in pixels, taken from the display rather than
		// from MATCH_PARENT.
		winLayoutParams.width = display.getWidth();
		winLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(winLayoutParams);
	}

	private ArrayList<Map<String, Object>> getData() {
		for (int i = 0; i < pics.length; i++) {
			HashMap<String,Object> hashMap=new HashMap<String,Object>();
			hashMap.put("pic",pics[i]);
			hashMap.put("title",activity.getResources().getString(titles[i]));
			content.add(hashMap);
		}
		return content;
	}


	private void dynamicLayout(Rect rect, ImageView iv_icon) {

		//动态进行布局，根据屏幕的宽度，动态调整item文本的中心位置为整个item的中心位置，
		//此处排序根据分享的应用个数的增减需修改布局的属性参数
		int margin=rect.width()/6-iv_icon.getLayoutParams().width/2-2;
		RelativeLayout ll_shareTo= (RelativeLayout) this.findViewById(R.id.ll_shareto);
		TextView tv_cancel= (TextView) ShareDialog.this.findViewById(R.id.tv_cancel);
		ll_shareTo.setPadding(margin,0,0,0);


		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				convertDipToPx(activity,45));
		// Keeps the cancel label below the grid, 45 dp tall and 28 dp beneath it, with the same
		// side margin as the grid padding.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.gv_share);

		layoutParams.setMargins(margin,convertDipToPx(activity,28),margin,0);
		tv_cancel.setLayoutParams(layoutParams);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareDialog.this.dismiss();
			}
		});
	}


	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public  static int convertDipToPx(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero. For example, 45 dp at density 2.75 is 123.75 + 0.5 = 124.25,
		// which the int cast truncates to 124. A negative dip subtracts 0.5 before truncation
		// toward zero, so it rounds symmetrically.
		return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));
	}

	/**
	 * 获取屏幕宽高
	 * */
	public static Rect getScreenRect(Context context){
		WindowManager windowManager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display= windowManager.getDefaultDisplay();
		// These are raw display sizes in pixels. The rect starts at the origin, so width() and
		// height() equal w and h.
		int w= display.getWidth();
		int h= display.getHeight();
		Rect rect=new Rect(0,0,w,h);
		return  rect;
	}

}
