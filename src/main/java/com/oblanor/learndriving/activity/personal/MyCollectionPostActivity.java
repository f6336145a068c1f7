/*
 * Lists the posts the user has collected in a pull-to-refresh list and opens a post's detail
 * screen on tap. The tapped post is remembered in the post field and sent with request code 1.
 * When the detail screen returns an updated copy, onActivityResult either drops the remembered
 * post or copies counts into it. Then setAdapter creates or refreshes the adapter over the shared
 * list.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.community.PostDetailActivity;
import com.oblanor.learndriving.adapter.PostAdapter;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.model.Post;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionPostActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private BaseAdapter adapter;
	private ImageView img_back;
	private ProgressBar pb_loading;

	private List<Post> list = new ArrayList<Post>();
	private Post post;
	private int pageIndex = 1;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLearnDrivingPreferences = new LearnDrivingPreferences(
				getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		setContentView(R.layout.layout_personal_listview);
		findviews();
		setListener();
	}

	public void init() {
		for (int i = 0; i < 10; i++) {
			list.add(new Post());
		}
	}

	public void findviews() {
		pb_loading = (ProgressBar)findViewById(R.id.pb_loading);
		img_back = (ImageView) findViewById(R.id.iv_usercenter_myconcern_back);
		listView = (PullToRefreshListView) findViewById(R.id.listview_myCollectionNews);
		listView.setEmptyText("您没有收藏帖子");
		tv_title = (TextView) findViewById(R.id.tv_title_matchgo);
		tv_title.setText("我收藏的帖子");
	}

	public void setListener() {
		img_back.setOnClickListener(new MyClickListener());
		// BOTH enables both pull-down and pull-up gestures, each routed to
		// MyPullToRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new MyPullToRefreshListener());
		listView.setOnItemClickListener(new MyItemClickListener());

	}

	public void setAdapter() {
		// The adapter is built once over the list itself, so later changes to the list only need
		// notifyDataSetChanged.
		if (adapter == null) {
			adapter = new PostAdapter(this, list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == img_back.getId()) {
				finish();
			}
		}
	}

	class MyPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		}
	}

	class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is taken by the list's header row, so positions are offset by one:
			// position 1 opens list.get(0).
			if (position > 0) {
				if (!list.isEmpty()) {
					Intent intent = new Intent(MyCollectionPostActivity.this,
							PostDetailActivity.class);
					Bundle bundle = new Bundle();
					// Kept in the field so onActivityResult can find the same object to update or
					// remove.
					post = list.get(position - 1);
					bundle.putSerializable("post", post);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result carrying extras is applied; returning without data leaves the list as it
		// is.
		if (data != null && data.getExtras() != null) {
			Post _post = (Post) data.getExtras().getSerializable("post");
			// A different collected flag removes the post from this list; an unchanged one keeps
			// it and copies the returned like and comment counts.
			if (post.getUsercollect() != _post.getUsercollect()) {
				list.remove(post);
			} else {
				post.setZanCount(_post.getZanCount());
				post.setCommentCount(_post.getCommentCount());
			}
			setAdapter();
		}
	}
}
