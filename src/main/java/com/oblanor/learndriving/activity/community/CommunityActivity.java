/*
 * Runs the community home screen: a banner ViewPager of three bundled images that advances by
 * itself, and above it a list of post categories loaded from the server. onStart starts a
 * single-thread scheduler whose ScrollTask moves currentItem forward under a lock on viewPager and
 * posts to a main-thread Handler that turns the page; onStop shuts the scheduler down. onResume
 * empties the list and requests the categories again, and the request callback fills the list and
 * creates or refreshes the adapter. Tapping a category opens MatchActivity with that item, and
 * pressing Back twice within one second exits the app.
 */
package com.oblanor.learndriving.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.model.PostType;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.Util;
import com.oblanor.learndriving.util.notification.NotificationService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CommunityActivity extends BaseActivity {

	private ListView listview;
	/**
	 * Shared by the adapter, the item click listener and the request callback, and emptied on
	 * every onResume before the reload.
	 */
	private List<PostType> list = new ArrayList<PostType>();
	private BaseAdapter adapter;
	private ViewPager viewPager;
	/**
	 * imageResId, imageViews and dots each hold three entries in the same order, because one page
	 * position indexes all three lists.
	 */
	private List<ImageView> imageViews;// 滑动的图片集合
	private int[] imageResId; // 图片ID
	private List<View> dots; // 图片标题正文的那些点
	private ScheduledExecutorService scheduledExecutorService;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private View commmunty_line1,commmunty_line2;
	/**
	 * Written by the scheduler thread and by the page listener under the viewPager lock, and read
	 * by the handler on the main thread.
	 */
	private int currentItem = 0;
	/**
	 * Created together with the activity on the main thread, so handleMessage runs on the UI
	 * thread, where ScrollTask's background thread cannot touch the ViewPager itself.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_community);
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(getString(R.string.community));
		listview = (ListView) findViewById(R.id.listview_community);
		listview.setOnItemClickListener(new MyItemClickListener());
		commmunty_line1=(View)findViewById(R.id.commmunty_line1);
		commmunty_line2=(View)findViewById(R.id.commmunty_line2);

		mLearnDrivingPreferences = new LearnDrivingPreferences(
				getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();

		// 初始化图片资源
		imageResId = new int[] { R.drawable.a, R.drawable.b,
				R.drawable.e};
		// 初始化放图片的集合
		imageViews = new ArrayList<ImageView>();
		// Each banner ImageView is built once here, and the pager adapter re-adds these same
		// instances.
		for (int i = 0; i < imageResId.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageDrawable(Util.BDrawable(getApplicationContext(),
					imageResId[i]));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		// 存放小点的集合
		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.v_dot0));
		dots.add(findViewById(R.id.v_dot1));
		dots.add(findViewById(R.id.v_dot2));
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapters());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs once the window is attached; both request callbacks later call disMissPopupWindow.
		showPopupWindow(listview);
	}

	@Override
	protected void onStart() {
		// 当Activity显示出来后，每两秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing and notifying before the request stops the list from showing stale rows while
		// the reload is pending.
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getPostTypeList("", true);

	}

	public void setAdapter() {
		if (adapter == null) {
			adapter = new MyAdapter();
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void getPostTypeList(final String type, boolean isLoadCache) {
		Map<String, String> map = new MyHashMap();
		map.put("UsersID", mUserPreference.getID());
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.COMMUNITY_URL
				+ "information/informationAction!get_posttype_list", map,
				"get", CommunityActivity.this, new MyVolley.MyVolleyCallBack() {
					@Override
					public void successCallBack(String result, int flag) {
						String failTip = "社区列表加载失败";
						try {
							JSONObject object = new JSONObject(result);
							int error = object.getInt("error");
							if (error == 0) {
								// Rows are replaced when the flag is MyVolley.NEW or the type is
								// "refresh"; otherwise they are appended. onResume passes "", so
								// there the flag alone decides.
								if (flag == MyVolley.NEW || "refresh".equals(type)) {
									list.clear();
								}
								JSONObject data = object.getJSONObject("data");
								list.addAll(AnalyzeJson.getPostTypeList(data
										.getJSONArray("list")));
							} else {
								Toast.makeText(getApplicationContext(),
										failTip, Toast.LENGTH_SHORT).show();
							}
							// Also runs when the server returns an error, so the list still shows
							// whatever it already holds.
							setAdapter();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), failTip,
									Toast.LENGTH_SHORT).show();
						} finally{
							// The finally block dismisses the popup on success, on a server error
							// and on a parse exception alike.
							disMissPopupWindow();
						}
					}

					@Override
					public void failCallBack(String result) {
						disMissPopupWindow();
						Toast.makeText(getApplicationContext(), "社区列表加载失败",
                                Toast.LENGTH_SHORT).show();
					}
				}, isLoadCache);
	}

	@Override
	protected void onStop() {
		// 当Activity不可见的时候停止切换
		if (scheduledExecutorService != null)
			scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		MyApplication.list.remove(this);
		super.onDestroy();
	}

	/**
	 * Time of the last Back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long MEXITTIME = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// Presses at 0 ms and 800 ms exit; presses at 0 ms and 1500 ms show the toast again
			// and reset the time. On exit NotificationService is stopped first, and the press is
			// consumed either way.
			if ((System.currentTimeMillis() - MEXITTIME) > 1000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				MEXITTIME = System.currentTimeMillis();
			} else {
				Intent intent = new Intent(this, NotificationService.class);
				stopService(intent);
				MyApplication.exitSystem();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the activity's list directly and shares one ImageCache across all rows.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private CacheCallback cacheCallback;

		public MyAdapter() {
			layoutInflater = LayoutInflater.from(CommunityActivity.this);
			cacheCallback = new ImageCache();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PostType page = list.get(position);
			ViewHodler viewHodler;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.item_community,
						null);
				viewHodler = new ViewHodler();
				viewHodler.item_line1 = (View)convertView.findViewById(R.id.item_line1);
				viewHodler.item_line2 = (View)convertView.findViewById(R.id.item_line2);
				viewHodler.tv_community_neiyong = (TextView) convertView.findViewById(R.id.tv_community_neiyong);
				viewHodler.img_community_imageview = (AsyncImageView) convertView
						.findViewById(R.id.img_community_imageview);
				viewHodler.tv_community_name = (TextView) convertView
						.findViewById(R.id.tv_community_name);
				viewHodler.tv_community_info = (TextView) convertView
						.findViewById(R.id.tv_community_info);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHodler) convertView.getTag();
			}
			// The top divider is hidden only on the first row, so no line appears above the list.
			viewHodler.item_line1.setVisibility(position==0 ? View.GONE : View.VISIBLE);
			viewHodler.tv_community_name.setText(page.getNewsTypeName());
			// The subtitle depends on the category name; unknown names get empty text, which also
			// clears text left over in a recycled row.
			if(page.getNewsTypeName().equals("科目一")){
				viewHodler.tv_community_neiyong.setText("安全驾驶从这里开始");
			}else if(page.getNewsTypeName().equals("科目二")){
				viewHodler.tv_community_neiyong.setText("倒车入库与小路考心得交流");
			}else if(page.getNewsTypeName().equals("科目三")){
				viewHodler.tv_community_neiyong.setText("路考心得，我们互帮互助");
			}else if(page.getNewsTypeName().equals("科目四")){
				viewHodler.tv_community_neiyong.setText("文明驾驶，安全行车");
			}else{
				viewHodler.tv_community_neiyong.setText("");
			}

			viewHodler.tv_community_info
					.setText(page.getPostsCount() + "帖");
			// Size, default image, cache and path are set on every bind because a recycled row may
			// still hold another category's image; the path is INFO_BASE_URL followed by the photo
			// file name.
			viewHodler.img_community_imageview.set(120, 72);
			viewHodler.img_community_imageview
					.setDefaultImageResource(R.drawable.default_head);
			viewHodler.img_community_imageview.setCacheCallback(cacheCallback);
			viewHodler.img_community_imageview.setPath(Config.INFO_BASE_URL
					+ page.getPhotoFileName());
			return convertView;
		}
	}

	class ViewHodler {
		TextView  tv_community_neiyong;
		AsyncImageView img_community_imageview;
		TextView tv_community_name, tv_community_info;
		View item_line1, item_line2;
	}

	class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The empty-list guard stops a tap on stale rows from indexing into nothing; the cast
			// needs PostType to implement Serializable, or it throws.
			if (position >= 0 && !list.isEmpty()) {
				Intent intent = new Intent(CommunityActivity.this,
						MatchActivity.class);
				Bundle bundel = new Bundle();
				bundel.putInt("position", position);
				bundel.putSerializable("postType", (Serializable) list.get(position));
				intent.putExtras(bundel);
				startActivity(intent);
			}
		}
	}

	// 适配器
	private class MyAdapters extends PagerAdapter {

		// 图片的长度
		@Override
		public int getCount() {
			return imageResId.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// destroyItem(View container, int position, Object object)是从ViewPager中移除。
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		// instantiateItem(View container, int position)
		// 这个方法用来实例化页，这个方法将返回一个将该页表示出来对象，也可能是该页本身，但它们都可以作为PagerAdapter用来确定页之间的关系。

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			// The same ImageView instance is returned for each position, so destroyItem must
			// remove it before it can be added again.
			return imageViews.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	/**
	 * 切换图片的任务
	 */
	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				// Wraps around the banner count, so with three images currentItem goes 0, 1, 2, 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		// 记录以前点哪个点
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			synchronized (viewPager) {
				// A manual swipe updates currentItem, so the next automatic step continues from
				// the page the user picked.
				currentItem = position;
			}

			// 选中的小点显示
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);

			oldPosition = position;
		}

	}

}
