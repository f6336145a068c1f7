/*
 * Shows one guide category: the entries under the PID extra are loaded from the local question
 * bank through Fullscreen.startsql, and tapping a row routes by the entry's CType. Types 0 and 3
 * open a web page or a full-screen video from the entry's content URL. Types 1 and 2 open practice
 * or test by the entry's own CID, and 100 opens a child category. Types 101 to 103 use the entry's
 * PID with fixed titles, and other types do nothing.
 */
package com.oblanor.learndriving.activity.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.sql.Classes;
import com.oblanor.learndriving.sql.Fullscreen;
import com.oblanor.learndriving.util.FullScreenVideoShow;
import com.oblanor.learndriving.util.WebViewShow;
import com.oblanor.learndriving.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the learning guide (started with PID and title): lists the category's entries
 * from the question bank and opens each by its type. Chapters open their practice lists; the
 * sequential, random and mock-exam entries open the subject's papers under the titles
 * PracticeActivity and PracticesActivity tell apart.
 */
public class RegisterStrategyActivity extends BaseActivity {
	private ListView listStrategy;
	private MyListAdapter mAdapter;
	private List<Classes> mMyList = new ArrayList<Classes>();
	/**
	 * Both fields default to empty but are overwritten from the extras; a missing extra makes them
	 * null.
	 */
	private String PID = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_strategy);
		listStrategy = (ListView) findViewById(R.id.list_strategy);
		// getExtras() is null when the intent carries no extras at all, so this screen has to be
		// started with PID and title.
		PID = getIntent().getExtras().getString("PID");
		title = getIntent().getExtras().getString("title");
		TitleBar.show(this, title);
		getItemList(PID);
	}

	/**
	 * 从题库取出本类的条目
	 */
	private void getItemList(String ID) {
		// The list is emptied and refilled in place because the adapter reads mMyList directly;
		// the adapter is created on the first call and only notified on later ones.
		mMyList.clear();
		mMyList.addAll(Fullscreen.startsql(this, ID));
		if (mAdapter == null) {
			mAdapter = new MyListAdapter(this);
			listStrategy.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 按条目类型打开章节、练习、考试、测试、网页或视频
	 */
	private void openItem(Classes item) {
		switch (item.getCType()) {
		case 0:
			Intent web = new Intent(this, WebViewShow.class);
			// Web entries hold a path relative to the info server, so INFO_BASE_URL is prepended;
			// video entries in case 3 pass their URL unchanged.
			web.putExtra("url", Config.INFO_BASE_URL + item.getContenturl());
			web.putExtra("title", item.getName());
			startActivity(web);
			break;
		case 1:
			// CID is joined to the empty string so it travels as a String extra, as the target
			// screens read "PID".
			startIntentWithPIDTitle(PracticeActivity.class, item.getCID() + "", item.getName());
			break;
		case 2:
			startIntentWithPIDTitle(TestActivity.class, item.getCID() + "", item.getName());
			break;
		case 3:
			Intent video = new Intent(this, FullScreenVideoShow.class);
			video.putExtra("url", item.getContenturl());
			startActivity(video);
			break;
		case 100:
			startIntentWithPIDTitle(RegisterStrategyChildrenActivity.class, item.getCID() + "", item.getName());
			break;
		// The papers are built per subject, so these pass the subject's ID (the entry's PID).
		case 101:
			startIntentWithPIDTitle(PracticeActivity.class, item.getPID() + "", "随机练习");
			break;
		case 102:
			startIntentWithPIDTitle(ExaminationActivity.class, item.getPID() + "", "模拟考试");
			break;
		case 103:
			startIntentWithPIDTitle(PracticeActivity.class, item.getPID() + "", "顺序练习");
			break;
		default:
			break;
		}
	}

	private void startIntentWithPIDTitle(Class<?> ClassName, String PID, String title) {
		Intent intent = new Intent(this, ClassName);
		intent.putExtra("PID", PID);
		intent.putExtra("title", title);
		startActivity(intent);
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
		public Object getItem(int position) {
			return mMyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are reused when possible, but the name, divider and click listener are set
			// again on every call, so a recycled row never keeps its old entry.
			View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_strategy, null);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			tvName.setText(mMyList.get(position).getName());
			// 最后一行不显示分割线
			view.findViewById(R.id.line_coach_price_item).setVisibility(
					position == mMyList.size() - 1 ? View.GONE : View.VISIBLE);
			// The listener captures this call's position, which is why it is replaced each time
			// the row is bound.
			view.findViewById(R.id.layout_coach_price_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openItem(mMyList.get(position));
				}
			});
			return view;
		}
	}
}
