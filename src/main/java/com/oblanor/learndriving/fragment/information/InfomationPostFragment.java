/*
 * Shows a paged, pull-to-refresh list of posts for one NewsType and opens a post's detail screen
 * when a row is tapped. onActivityCreated wires the list and makes a first request that may use
 * the cache; pulling down reloads page 0 and pulling up asks for the next page. Each reply goes
 * through getPostList's callback, which edits the shared list and PageIndex, then setAdapter shows
 * the list and stopListView ends the refresh. Only the NewsType constructor sets newsType, and
 * getPostList reads its id, so this fragment needs that constructor.
 */
package com.oblanor.learndriving.fragment.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.activity.community.PostDetailActivity;
import com.oblanor.learndriving.adapter.PostAdapter;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.model.NewsType;
import com.oblanor.learndriving.model.Post;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子
 * 
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class InfomationPostFragment extends BaseFragment {
	private PullToRefreshListView listView_info_depth;
	private BaseAdapter adapter;
	// 帖子
	private List<Post> list = new ArrayList<Post>();
	// The last post the user tapped; it is the one passed to PostDetailActivity.
	private Post post;
	private ProgressBar pb_loading;
	// Number of the last page loaded. The first successful non-load-more reply sets it to 0, so
	// the starting value of 1 is never sent.
	private int PageIndex = 1;
	/** 类型 */
	NewsType newsType;

	// 初始化
	public InfomationPostFragment() {
	}

	public InfomationPostFragment(NewsType newsType) {
		super();
		this.newsType = newsType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_information_depth, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pb_loading = (ProgressBar) getView().findViewById(R.id.pb_loading);
		listView_info_depth = (PullToRefreshListView) getView().findViewById(R.id.xlv_info_depth);
		/** 内容点击事件 */
		listView_info_depth.setOnItemClickListener(new MyItemClickListener());
		/** 设置上下拉刷新 */
		listView_info_depth.setMode(PullToRefreshBase.Mode.BOTH);
		// 添加上下拉刷新监听器
		listView_info_depth.setOnRefreshListener(new MyRefreshListener());
		// The first load passes true to allow a cached reply, while both pull gestures pass false.
		getPostList("", true);
	}

	@Override
	public void onDestroy() {
		// stopListView checks this field for null, so a reply that arrives after destroy does not
		// touch the list view.
		listView_info_depth = null;
		adapter = null;
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// 初始化
	public void init() {
		// Replaces the list with 20 blank Post objects.
		list = new ArrayList<Post>();
		for (int i = 0; i < 20; i++) {
			list.add(new Post());
		}
	}


	@Override
	public void onFragmentSelect() {
		super.onFragmentSelect();
	}

	/** 帖子内容 */
	public void setAdapter() {
		// The adapter is built once around the same list object. Later loads change that list in
		// place and only notify the adapter.
		if (adapter == null) {
			adapter = new PostAdapter(getActivity(), list);
			listView_info_depth.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/** 加载帖子内容 */
	public void getPostList(final String type, boolean isLoadCache) {
		Map<String, String> params = new MyHashMap();
		/** 参数 */
		params.put("newsTypeId", newsType.getId() + "");
		// Example: after the first load PageIndex is 0, so a pull-up sends 1. If that page has
		// posts, PageIndex becomes 1 and the next pull-up sends 2.
		params.put("pageIndex", "loadMore".equals(type) ? (PageIndex + 1) + "" : "0");
		params.put("usersId", MyApplication.user == null ? "" : MyApplication.user.getUsersID() + "");
		params.put("pageSize", "10");

		// myVolley comes from BaseFragment. The callback runs for every reply, so one call can see
		// both a cached and a fresh reply.
		myVolley.sendRequest(Config.GET_POST_LIST, params, "get", getActivity(), new MyVolley.MyVolleyCallBack() {
			@Override
			public void successCallBack(String json, int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						// Every reply but load-more replaces the list, cached or fresh. A cached
						// reply on the first load is shown first and then replaced when the
						// network reply arrives. Load-more always appends.
						if (!type.equals("loadMore")) {
							list.clear();
						}
						JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
						// An empty load-more page leaves PageIndex unchanged, so the next pull-up
						// asks for the same page again.
						if (array.length() <= 0 && "loadMore".equals(type)) {
							Toast.makeText(getActivity(), "没有更多数据", 0).show();
						} else {
							if ("loadMore".equals(type)) {
								PageIndex++;
							} else {
								PageIndex = 0;
							}
						}
						list.addAll(AnalyzeJson.getPostList(array));

					} else {
						Toast.makeText(getActivity(), "数据加载失败", 0).show();
					}
					setAdapter();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on success, on an error code and on a parse exception, so the pull
					// gesture and spinner always stop.
					stopListView();
				}
			}

			@Override
			public void failCallBack(String result) {
				Toast.makeText(getActivity(), "请求发送失败，请检查获取是否通畅", 0).show();
				stopListView();
			}
		}, isLoadCache);
	}

	/** 停止listview */
	public void stopListView() {
		if (listView_info_depth == null) {
			return;
		}
		listView_info_depth.onRefreshComplete();
		pb_loading.setVisibility(View.GONE);
	}

	/** Listview刷新监听 */
	class MyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			getPostList("refresh", false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {

			getPostList("loadMore", false);
		}

	};

	/** Listview点击事件 */
	class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position是该位置在用于该adapter的数据的位置
			// 根据position获取该位置元素在list中的数据
			if (position > 0) {
				if (!list.isEmpty()) {
					// 跳转到帖子详情界面
					Intent intent = new Intent(getActivity(), PostDetailActivity.class);
					Bundle bundle = new Bundle();
					post = list.get(position - 1);
					bundle.putSerializable("post", post);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			}
		}
	}
}
