/*
 * Lists the child entries of a strategy category: the PID from the intent is passed to
 * Fullscreen.startsql, and the returned Classes rows become list items that show their names.
 * Tapping an item acts on its CType: it opens a web page, a practice screen, a test screen or a
 * full-screen video, passing each target the extras it reads. The title bar shows the title from
 * the intent, and its back button closes the screen.
 */
package com.oblanor.learndriving.activity.strategy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.sql.Classes;
import com.oblanor.learndriving.sql.Fullscreen;
import com.oblanor.learndriving.util.FullScreenVideoShow;
import com.oblanor.learndriving.util.WebViewShow;

import java.util.ArrayList;
import java.util.List;

public class RegisterStrategyChildrenActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout titleBarLayout;
	private TextView tvTitlebarTitle;
	private RelativeLayout btnBack;
	private ListView listMy;
	private MyListAdapter mAdapter;
	private List<Classes> itemEntities = new ArrayList<Classes>();
	public final class ViewHolder {
		public RelativeLayout layoutCoachPriceItem;// 整个条目
		public ImageView imgHead;// 图标
		public TextView tvName;// 名称
		public TextView line_coach_price_item;// 分割线
		public ImageView imgArrow;// 箭头
	}

	private List<Classes> mMyList = new ArrayList<Classes>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_strategy_children);
		init();
		// The views must be found in init() before getIntentData runs, because getIntentData
		// writes the title bar text and fills the list.
		getIntentData(getIntent());
	}
	private void init() {

		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		btnBack.setOnTouchListener(new View.OnTouchListener() {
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
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);
		
		listMy = (ListView) findViewById(R.id.list_information_item);

	}

	private String PID = "";
	private String title = "";

	private void getIntentData(Intent intent) {
		// Like the other strategy screens, this expects extras holding PID and title; the PID is
		// used directly as the query ID.
		PID = intent.getExtras().getString("PID");
		title = intent.getExtras().getString("title");
		tvTitlebarTitle.setText(title);
		getItemList("0", PID, false);
	}
	/**
	 * 启动指定界面
	 * 
	 * @param ClassName
	 */
	private void startIntent(Class<?> ClassName) {
		Intent intent = new Intent(RegisterStrategyChildrenActivity.this, ClassName);
		
		startActivity(intent);
	}
	/**
	 * 视频播放界面.携带单个变量值
	 * @param ClassName
	 * @param url
	 */
	private void startVideoIntent(Class<?> ClassName,String url) {
		Intent intent = new Intent(RegisterStrategyChildrenActivity.this,
				ClassName);

		intent.putExtra("url", url);
		startActivity(intent);
	}
	/**
	 * 启动相关网页显示界面
	 * 
	 * @param ClassName
	 * @param url
	 * @param title
	 */
	private void startWebViewIntent(Class<?> ClassName, String url, String title) {
		Intent intent = new Intent(RegisterStrategyChildrenActivity.this,
				ClassName);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}
	public void getItemList(String type, String ID,
			boolean isLoadCache) {
		// Both lists are cleared and refilled from separate startsql calls, so repeated calls
		// replace the data rather than append to it. The adapter reads only mMyList; the type and
		// isLoadCache arguments do not affect the result.
		itemEntities.clear();
		itemEntities.addAll(Fullscreen.startsql(this,ID));
		mMyList.clear();
		mMyList.addAll(Fullscreen.startsql(this,ID));
			setMyListAdapter();
	}
	/**
	 * The adapter is created and attached on the first load; later loads only call
	 * notifyDataSetChanged, which works because the adapter reads the same mMyList instance that
	 * getItemList refills.
	 */
	private void setMyListAdapter() {
		if (mAdapter == null) {
			mAdapter = new MyListAdapter(this);
			listMy.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	public class MyListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mMyList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * A new item view is inflated on every call and convertView is not reused, so no state
		 * such as a hidden divider carries over from an earlier row.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			View view = mInflater.inflate(R.layout.item_strategy, null);
			holder.layoutCoachPriceItem = (RelativeLayout) view
					.findViewById(R.id.layout_coach_price_item);
			holder.layoutCoachPriceItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 按条目类型打开网页、练习、测试或视频
					switch(mMyList.get(position).getCType()){
					case 0:
						// Web entries join Config.INFO_BASE_URL with the row's content URL, while
						// video entries pass their content URL unchanged.
						startWebViewIntent(WebViewShow.class, Config.INFO_BASE_URL
								+mMyList.get(position).getContenturl(), mMyList.get(
										position).getName());
						break;
					case 1:
						 startIntentWithPIDTitle(PracticeActivity.class, mMyList
						 .get(position).getCID()+"", mMyList.get(position).getName());
						break;
					case 2:
						startIntentWithPIDTitle(TestActivity.class, mMyList
								.get(position).getCID()+"", mMyList.get(position).getName());
						break;
					case 3:
						startVideoIntent(FullScreenVideoShow.class,mMyList.get(position).getContenturl());
						break;
					
					}
				}

			});
			holder.imgHead = (ImageView) view.findViewById(R.id.img_head);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.line_coach_price_item = (TextView) view
					.findViewById(R.id.line_coach_price_item);
			// The divider is hidden only on the last row, so the list has no separator line after
			// its final item.
			if (position == mMyList.size() - 1) {
				holder.line_coach_price_item.setVisibility(View.GONE);
			}
			holder.imgArrow = (ImageView) view.findViewById(R.id.img_arrow);
			holder.tvName.setText(mMyList.get(position).getName());
			return view;
		}
	}
	/**
	 * startActivity启动带多个数据PID.title
	 * @param ClassName
	 * @param PID
	 * @param title
	 */
	private void startIntentWithPIDTitle(Class<?> ClassName,String PID,String title) {

		// The extra keys PID and title match the keys that the started activities read in this
		// package.
		Intent intent=new Intent(RegisterStrategyChildrenActivity.this, ClassName);
		intent.putExtra("PID",PID);
		intent.putExtra("title",title);
		startActivity(intent);

	}
}
