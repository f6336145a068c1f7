/*
 * Shows the comments students left for one coach. onCreate builds the list view and its adapter
 * over mList, then requests GET_COACH_COMMENT_LIST with the coach ID from the intent and the
 * stored session ID. The success callback replaces mList's contents in place and notifies the
 * adapter, so the adapter keeps reading the same list object. An empty answer shows the "nobody"
 * text instead of rows.
 */
package com.oblanor.learndriving.activity.coach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.adapter.ListBaseAdapter;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.CoachCommentEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.https.ToastCallBack;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 教练的全部评价（extra "coachID"），最新的在前。
 */
public class CoachCommentListActivity extends BaseActivity {

	private ListView listView;
	private TextView tvNobody;
	/**
	 * CommentAdapter is built over this same instance, so it must be refilled in place;
	 * reassigning it would leave the adapter showing the old list.
	 */
	private List<CoachCommentEntity> mList = new ArrayList<CoachCommentEntity>();
	private CommentAdapter adapter;
	private LearnDrivingPreferences.UserPreference mUserPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_coach_comment_list);
		tv_title = TitleBar.show(this, "学员评价");
		listView = (ListView) findViewById(R.id.list_comment_content);
		tvNobody = (TextView) findViewById(R.id.tv_comment_nobady);
		adapter = new CommentAdapter();
		listView.setAdapter(adapter);
		mUserPreference = new LearnDrivingPreferences(getApplicationContext()).getUserPreference();
		getCoachComments(getIntent().getStringExtra("coachID"));
	}

	public void getCoachComments(String coachID) {
		Map<String, String> map = new MyHashMap();
		// The coach's ID is sent under the key userID.
		map.put("userID", coachID);
		map.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_COACH_COMMENT_LIST, map, "get", this, new ToastCallBack(this) {
			@Override
			protected void onSuccess(JSONObject object) throws Exception {
				// Clearing before addAll keeps the list object the adapter holds, and a repeated
				// request replaces the rows rather than appending to them.
				mList.clear();
				mList.addAll(AnalyzeJson.getCoachCommentLists(object.getJSONObject("data").getJSONArray("list")));
				adapter.notifyDataSetChanged();
				tvNobody.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, false);
	}

	class CommentAdapter extends ListBaseAdapter<CoachCommentEntity> {

		CommentAdapter() {
			super(mList);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(CoachCommentListActivity.this).inflate(R.layout.item_coach_comment, parent, false);
			}
			// Text before the first space of the time is shown; a time with no space is shown
			// whole.
			CoachCommentEntity comment = mList.get(position);
			((TextView) convertView.findViewById(R.id.tv_student_time)).setText(comment.getTime().split(" ")[0]);
			// The name is masked: at most its first three characters are kept and eight asterisks
			// appended, so "abcdef" becomes "abc********" and "ab" becomes "ab********".
			String name = comment.getName();
			((TextView) convertView.findViewById(R.id.tv_student_name)).setText(name.substring(0, Math.min(3, name.length())) + "********");
			((TextView) convertView.findViewById(R.id.tv_student_comment)).setText(comment.getInput());
			int score;
			// A missing or non-numeric score makes parseInt throw NumberFormatException, which
			// falls back to five stars.
			try {
				score = Integer.parseInt(comment.getScore());
			} catch (NumberFormatException e) {
				score = 5;
			}
			int[] stars = { R.id.img_level1, R.id.img_level2, R.id.img_level3, R.id.img_level4, R.id.img_level5 };
			// Every star is set on each call because recycled rows keep the previous row's state;
			// star i shows when i < score, so 3 shows stars one to three, 0 or less hides all and
			// 5 or more shows all.
			for (int i = 0; i < stars.length; i++) {
				((ImageView) convertView.findViewById(stars[i])).setVisibility(i < score ? View.VISIBLE : View.GONE);
			}
			return convertView;
		}
	}
}
