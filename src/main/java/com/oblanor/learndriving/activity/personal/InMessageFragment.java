/*
 * Shows the signed-in user's incoming messages in a list and opens a detail screen for a tapped
 * one. Once the activity is created, view setup attaches an adapter over the shared mMyList, and
 * then a network request fetches the messages. A successful reply replaces the list contents and
 * refreshes the adapter. Each successful fetch also stores its time in shared preferences under
 * "time". The adapter compares every message's time with the value read at setup, showing a row
 * marker for messages newer than the previous fetch and hiding it otherwise.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.Message;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InMessageFragment extends BaseFragment {

	/**
	 * Created once by setMyListAdapter; later calls only notify it.
	 */
	private MyListAdapter mAdapter;
	/**
	 * Backing list shared by the click handler and the adapter; the request callback clears and
	 * refills it in place so the adapter keeps the same reference.
	 */
	private List<Message> mMyList = new ArrayList<>();
	private BaseAdapter adapter;

	private LearnDrivingPreferences mLearnDrivingPreferences;
	private View mView;
	private ListView listMy;
	private TextView btn_query_comments;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	/**
	 * Formats the request time and the stored fetch time and parses both that stored value and
	 * each message's time, so all of them must follow this pattern.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Time of the last successful fetch as read at setup; empty when none has been stored, in
	 * which case parsing fails and rows keep the marker's layout visibility.
	 */
	private String time;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// The inflated view is kept across calls; on reuse, it is removed from its old parent so
		// it can be attached to the new container.
		if (mView == null) {

			mView = inflater.inflate(R.layout.fragment_inmessage, container, false);
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views and the adapter must exist before the request, because the success callback
		// refreshes the adapter.
		findviews();

		getMessage();
	}

	public void findviews() {
		// Read here, before getMessage saves a new value, so rows are compared with the previous
		// fetch's time rather than the current one.
		time = SharedPreferencesFactory.getSharedPreferences(getActivity()).getString("time", "");
		mLearnDrivingPreferences = new LearnDrivingPreferences(getActivity());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		btn_query_comments = (TextView) mView.findViewById(R.id.btn_query_comments);
		listMy = (ListView) mView.findViewById(R.id.list_comment_content);
		listMy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MessageItemActivity.class);
				// The tapped row's message is passed whole to the detail screen under the key
				// "Message"; position indexes mMyList directly because rows map one to one onto
				// it.
				intent.putExtra("Message", (Serializable) mMyList.get(position));
				startActivity(intent);
			}
		});
		setMyListAdapter();
	}

	/**
	 * The first call attaches an adapter over the still-empty list; every later call, including
	 * one after an error reply, just redraws it.
	 */
	private void setMyListAdapter() {
		if (mAdapter == null) {
			mAdapter = new MyListAdapter(getActivity());
			listMy.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 跳转
	 *
	 * @param cls
	 * @param coachID
	 */
	private void startIntent(final Class<?> cls, final String coachID) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("coachID", coachID);
		startActivity(intent);
	}

	/**
	 * 获取消息
	 */
	public void getMessage() {

		Map<String, String> params = new MyHashMap();
		// Requests messages of type "3" for the stored user ID, stamped with the current time in
		// df's pattern.
		params.put("sp.UserID", mUserPreference.getID());
		params.put("sp.MsgType", "3");
		params.put("sp.Time", "" + df.format(new Date()));
		new MyVolley().sendRequest(Config.GET_USERMSG, params, "get", getActivity(), new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(final String json, final int cacheOrNew) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("error") == 0) {
						JSONObject jsonData = jsonObject.getJSONObject("data");
						JSONArray jsonArray = jsonData.getJSONArray("list");
						// Clearing and adding, rather than reassigning, keeps the adapter reading
						// the same list object.
						mMyList.clear();
						mMyList.addAll(AnalyzeJson.getMessage(jsonArray, getActivity()));
						// Saved only on success, so the next time the views are set up, messages
						// newer than this fetch show the marker.
						SharedPreferencesFactory.getSharedPreferences(getActivity()).edit().putString("time", df.format(new Date())).commit();
					} else if (jsonObject.getInt("error") != 0) {

						String string = "";
						// Falls back to a generic load-failure text when the reply has no errorMsg
						// or an empty one.
						if ("".equals(jsonObject.optString("errorMsg", ""))) {
							string = "数据加载失败";
						} else {
							string = jsonObject.getString("errorMsg");
						}
						Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
					}
					// Runs for both error and success replies, so an error reply leaves the
					// previous rows on screen.
					setMyListAdapter();
				} catch (Exception e) {
					e.printStackTrace();
					// Any parse or missing-key exception ends here with a network-failure toast,
					// and the list keeps its previous contents.
					Toast.makeText(getActivity(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
				} finally {

					// The popup is dismissed after every success reply, whatever its outcome;
					// failCallBack only shows the failure text.
					disMissPopupWindow();
				}
			}

			@Override
			public void failCallBack(final String result) {

				Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
			}
		}, false);

	}

	public final class ViewHolder {
		public TextView tv_message_title;
		public TextView tv_message_time;
		public TextView tv_message_content;
		public TextView tv_message_yuan;
	}

	/**
	 * Reads mMyList directly, so getCount and every row follow the list's current contents.
	 */
	public class MyListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyListAdapter(final Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mMyList.size();
		}

		@Override
		public Object getItem(final int position) {
			return null;
		}

		@Override
		public long getItemId(final int position) {
			// Row ids are positions and have no link to the message itself.
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			ViewHolder holder = null;

			holder = new ViewHolder();
			View view = mInflater.inflate(R.layout.item_message_in, null);
			holder.tv_message_title = (TextView) view.findViewById(R.id.item_message_title);
			holder.tv_message_time = (TextView) view.findViewById(R.id.item_message_time);
			holder.tv_message_content = (TextView) view.findViewById(R.id.item_message_content);
			holder.tv_message_yuan = (TextView) view.findViewById(R.id.tv_message_yuan);
			// Parse failures, such as an empty stored time on first use, are ignored, and the row
			// keeps the marker's layout default.
			try {
				Date d1 = df.parse(time);
				Date d2 = df.parse(mMyList.get(position).getMsgTime());
				// diff is the stored time minus the message time in milliseconds: a message one
				// minute later than the stored time gives -60000 and shows the marker, while an
				// equal or earlier time hides it.
				long diff = d1.getTime() - d2.getTime();
				if (diff < 0) {
					holder.tv_message_yuan.setVisibility(View.VISIBLE);
				} else {
					holder.tv_message_yuan.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}

			holder.tv_message_title.setText(mMyList.get(position).getMsgTitle());
			holder.tv_message_time.setText(mMyList.get(position).getMsgTime());
			holder.tv_message_content.setText(mMyList.get(position).getMsgCont());

			return view;
		}

	}

}
