/*
 * Shows an answer sheet for a list of Practises in a bottom dialog. The sheet is a GridView of
 * numbered cells, each coloured by its entry's recorded answer, with right and wrong totals taken
 * from two caller lists. The constructor stores the entity list, both lists and the item listener.
 * onCreate sizes the window, installs MyAdapter and the caller's listener, and writes the totals.
 * MyAdapter reads mPracticeEntities each time it is asked for a count or a cell, so it always uses
 * the list's current contents.
 */
package com.oblanor.learndriving.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.angel.devil.image.CacheCallback;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.sql.Practises;

import java.util.ArrayList;
import java.util.List;

public class PracticesDialog extends Dialog{
	private Context context;
	private GridView practices_GridView;
	private LinearLayout image_quexiao;
	private AdapterView.OnItemClickListener myItemClickListener;
	private List<Practises> mPracticeEntities;
	private int sum = 0;
	private ArrayList<Integer> yeslist;
	private ArrayList<Integer> nolist;
	private TextView tv_practices_yes, tv_practices_no;

	public PracticesDialog(Context context, int theme, List<Practises> mPracticeEntities, ArrayList<Integer> yeslist, ArrayList<Integer> nolist, AdapterView.OnItemClickListener myItemClickListener) {
		super(context, theme);
		this.context = context;
		this.mPracticeEntities = mPracticeEntities;
		this.myItemClickListener = myItemClickListener;
		this.yeslist = yeslist;
		this.nolist = nolist;
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		Display display = window.getWindowManager().getDefaultDisplay();
		setContentView(R.layout.dialog_practices);
		window.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams winLayoutParams = window.getAttributes();
		// window宽度
		winLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		// window高度
		winLayoutParams.height = (display.getHeight() / 2) + 80;
		window.setAttributes(winLayoutParams);
		practices_GridView = (GridView) findViewById(R.id.practices_GridView);
		practices_GridView.setAdapter(new MyAdapter());
		tv_practices_yes = (TextView) findViewById(R.id.tv_practices_yes);
		tv_practices_no = (TextView) findViewById(R.id.tv_practices_no);
		// Grid clicks go straight to the caller's listener. The position and id it receives are
		// the index into mPracticeEntities, because getItemId returns the position.
		practices_GridView.setOnItemClickListener(myItemClickListener);

		image_quexiao = (LinearLayout) findViewById(R.id.image_quexiao);
		// Both totals are the sizes of nolist and yeslist. They are not recomputed from the
		// answers stored in the entities.
		tv_practices_no.setText("错" + nolist.size());
		tv_practices_yes.setText("对" + yeslist.size());
		image_quexiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Adapter over mPracticeEntities. Each cell shows the entry's 1-based position, styled by its
	 * answer.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private ViewHolder viewHolder;
		private int yes, no=0, positions=-1;
		private CacheCallback cacheCallback = new ImageCache();

		public MyAdapter(){
			layoutInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return mPracticeEntities.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mPracticeEntities.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View view, final ViewGroup arg2) {
			// Each call inflates a new view and ignores the recycled view passed in, so the holder
			// only ever serves the cell being built.
			viewHolder = new ViewHolder();

			//本方法渲染了view
			view = layoutInflater.inflate(R.layout.item_grid_text, null);
			viewHolder.tv_grid_item = (TextView) view.findViewById(R.id.tv_grid_item);
			// The expression evaluates left to right, so the addition happens before the string
			// conversion: position 0 shows "1", not "01".
			viewHolder.tv_grid_item.setText(position + 1 + "");
			// The neutral style is set first and the two checks below overwrite it, so an entry
			// with a null answer keeps the white background and grey text.
			viewHolder.tv_grid_item.setBackgroundResource(R.drawable.yuan_white);
			viewHolder.tv_grid_item.setTextColor(Color.parseColor("#a4a3a3"));
			// getMyanswer is treated as a nullable Boolean: null means unanswered, true gives the
			// green style here and false gives the red style below.
			if (mPracticeEntities.get(position).getMyanswer() != null && mPracticeEntities.get(position).getMyanswer()) {
				viewHolder.tv_grid_item.setBackgroundResource(R.drawable.yuan_green);
				viewHolder.tv_grid_item.setTextColor(Color.parseColor("#14c165"));
				yes ++;
			}
			if (mPracticeEntities.get(position).getMyanswer() != null && !mPracticeEntities.get(position).getMyanswer()) {
				viewHolder.tv_grid_item.setBackgroundResource(R.drawable.yuan_red);
				viewHolder.tv_grid_item.setTextColor(Color.parseColor("#de4747"));
			}

			return view;
		}
	}
	class ViewHolder {
		TextView tv_grid_item;
	}
}
