/*
 * Shows a paged list of posts for one post type in a pull-to-refresh list, with a header holding
 * the type name and a daily count sent by the server. onCreate finds the views, reads the PostType
 * from the launching intent, sets the listeners and binds a PostAdapter to the shared list, in
 * that order. onResume then asks for page 0. getPostList is the single loading path: resume and
 * pull-down request a refresh that replaces the list, while pull-up requests the next page and
 * appends it. Every response, good or failed, ends in stopListView, which closes the popup and the
 * refresh indicator.
 */
package com.oblanor.learndriving.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.image.CacheCallback;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.adapter.PostAdapter;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.model.Post;
import com.oblanor.learndriving.model.PostType;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchActivity extends BaseActivity {
	/**
	 * Backing data shared with PostAdapter; it is changed in place so notifyDataSetChanged picks
	 * up every change.
	 */
	private List<Post> list = new ArrayList<Post>();
	private PostType postType;
	private CacheCallback cacheCallback;
	private LearnDrivingPreferences.LoginedPreference mLoginedPreference;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private ListView listView;
	private BaseAdapter adapter;
	private LinearLayout img_back;
	private LinearLayout img_publish;
	private ImageView img_head;
	private Post post;
	private TextView tv_match_info;
	private TextView tv_match_name;
	/**
	 * Zero-based index of the last page merged into list; a load-more request asks for
	 * PageIndex+1.
	 */
	private int PageIndex = 0;
	private PullToRefreshListView pullToRefreshListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_community_list);
		findviews();
		initData();
		setListener();
		setAdapter();
	}

	/**
	 * Must run before initData and setListener, since both use the views found here; the header is
	 * added before setAdapter, which older Android releases require for ListView headers.
	 */
	public void findviews() {
		cacheCallback = new ImageCache();
		tv_title = (TextView) findViewById(R.id.tv_title_matchgo);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_community);
		listView = pullToRefreshListView.getRefreshableView();
		img_back = (LinearLayout) findViewById(R.id.iv_community_match_back);
		// Gives pressed feedback by tinting the background with alpha 25 of 255 on down and
		// clearing it on up; returning false leaves the event to the click listener set in
		// setListener.
		img_back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.argb(25, 0, 0, 0));
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				return false;
			}
		});
		img_publish = (LinearLayout) findViewById(R.id.iv_community_match_publish);
		img_publish.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.argb(25, 0, 0, 0));
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				return false;
			}
		});
		getApplicationContext().getResources().getDisplayMetrics();
		// Inflated with a null parent so the ListView supplies the header's layout params when it
		// is added.
		View headView = LayoutInflater.from(this).inflate(R.layout.community_header,null);
		tv_match_name = (TextView) headView.findViewById(R.id.tv_match_name);
		tv_match_info = (TextView) headView.findViewById(R.id.tv_match_info);
		listView.addHeaderView(headView);
	}

	/**
	 * postType is read from the "postType" extra; the header, every request and the publish button
	 * all use it afterward.
	 */
	public void initData() {
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			postType = (PostType) getIntent().getExtras().getSerializable("postType");
			tv_title.setText(postType.getNewsTypeName());
		}
		tv_match_name.setText(postType.getNewsTypeName());
		mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		mLoginedPreference = mLearnDrivingPreferences.getLoginedPreference();
	}
	
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The popup is shown once the window is attached, since a popup needs a window token;
        // stopListView dismisses it when the first response arrives.
        showPopupWindow(listView);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 0 on every resume without the cache, so posts are fresh after returning
		// from PostActivity.
		getPostList("refresh",false);
	}

	public void setListener() {
		img_back.setOnClickListener(new MyClickListener());
		img_publish.setOnClickListener(new MyClickListener());
		listView.setOnItemClickListener(new MyItemClickListener());
		// BOTH enables pull-down and pull-up, which MyRefreshListener routes to a refresh and a
		// load-more respectively.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new MyRefreshListener());
	}

	/**
	 * Creates the adapter only once; later calls just notify it, so every response redraws the
	 * same adapter over the same list.
	 */
	public void setAdapter() {
		if (adapter == null) {
			adapter = new PostAdapter(this, list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void startActivityFromBottom(Context packageContext,String className) {
		Intent intent = new Intent();
		intent.setClassName(packageContext, className);
		startActivity(intent);
	}

	/**
	 * A type of "loadMore" requests page PageIndex+1, and any other type requests page 0, each
	 * with a page size of 10; for example, after two successful load-mores PageIndex is 2, so the
	 * next pull-up asks for page 3.
	 */
	public void getPostList(final String type,boolean isLoadCache) {
		Map<String, String> params = new MyHashMap();
		params.put("sp.NewsTypeID", postType.getNewsTypeId()+"");
		params.put("sp.PageIndex", "loadMore".equals(type)?PageIndex+1+"":0+"");
		params.put("sp.UsersID", mUserPreference.getID());
		params.put("sp.PageSize", 10+"");
		params.put("sid", mUserPreference.getSessionID());
		myVolley.sendRequest(Config.GET_POST_LIST, params, "get", this,
				new MyVolley.MyVolleyCallBack() {
					@Override
					public void successCallBack(String json,int cacheOrNew) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							if (jsonObject.getInt("error") == 0) {
								tv_match_info.setText("今日话题："+jsonObject.getInt("TodayNews"));
								// Fresh data or an explicit refresh replaces the current list
								if(!type.equals("loadMore")){
									if(cacheOrNew == MyVolley.NEW||type.equals("refresh")){
										list.clear();
									};
								}
								JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
								// An empty load-more page leaves PageIndex unchanged, so the same
								// page is asked for again next time; a non-empty load-more adds
								// one, and any other successful response resets it to 0.
								if(array.length()<=0&&"loadMore".equals(type)){
									Toast.makeText(MatchActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();							
								}else{
									if("loadMore".equals(type)){
										PageIndex = PageIndex+1;
									}else{
										PageIndex=0;
									}
								}
								list.addAll(AnalyzeJson.getPostList(array));
							} else {
								// 提示服务器操作异常错误信息
								Toast.makeText(getApplicationContext(), "数据加载失败",
										Toast.LENGTH_SHORT).show();
							}
							// Runs after both the success and the server-error branches, so the
							// list redraws either way.
							setAdapter();
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							// In finally so the popup and refresh indicator close even when
							// parsing the JSON throws.
							stopListView();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(MatchActivity.this, "请求发送失败，请检查网络是否通畅", Toast.LENGTH_SHORT)
								.show();
						stopListView();
					}
				}, isLoadCache);
	}

	public void stopListView(){
		disMissPopupWindow();
		pullToRefreshListView.onRefreshComplete();
	}
	class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	}

	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The two touch targets share one listener, so it branches on the clicked view's id.
			if (view.getId() == img_back.getId()) {
				finish();
			} else if (view.getId() == img_publish.getId()) {
				// Without a login it opens the login screen by class name; otherwise it opens
				// PostActivity with the same PostType under request code 1.
				if (!mLoginedPreference.getLogined()) {
					startActivityFromBottom(getApplicationContext(), "com.oblanor.learndriving.activity.personal.DriveLoginActivity");
				} else {
						Intent intent = new Intent(MatchActivity.this, PostActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("postType", postType);
						intent.putExtras(bundle);
						startActivityForResult(intent, 1);
				}
			}
		}
	}

	/**
	 * Waits one second off the main thread, then starts the same refresh request that onResume
	 * uses.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			getPostList("refresh",false);
			return new String[] {};
		}
	}
	
    class MyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Pull-down goes through GetDataTask and its one-second delay, while pull-up requests
			// the next page at once.
			new GetDataTask().execute();		
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			getPostList("loadMore", false);
		}

    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when a result came back with extras and the post field is set; it copies the
		// collect state and the like and comment counts from the returned Post, then redraws
		// through setAdapter.
		if (data != null && data.getExtras() != null && post != null) {
			Post mPost = (Post) data.getExtras().getSerializable("post");
			post.setUsercollect(mPost.getUsercollect());
			post.setZanCount(mPost.getZanCount());
			post.setCommentCount(mPost.getCommentCount());
			setAdapter();
		}
	}

}
