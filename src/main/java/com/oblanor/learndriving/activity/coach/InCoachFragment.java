/*
 * Shows the comments left on one coach as a list inside a fragment. onCreateView inflates or
 * reuses the root view and at once requests the comment list for the coach whose ID is read from
 * CoachDetailActivity.mCoachID. onActivityCreated then looks up the child views and wires the
 * button that opens CoachCommentListActivity. When the reply arrives, the parsed comments replace
 * the contents of mMyList, and setMyListAdapter switches between the empty-state text and the
 * list, sets the footer and binds or refreshes MyListAdapter, which reads mMyList directly.
 */
package com.oblanor.learndriving.activity.coach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.CoachCommentEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InCoachFragment extends BaseFragment{
	
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.PayPreference mPayPreference;
	private LearnDrivingPreferences.UserPreference mUserPreference;
    /**
     * Backing data for MyListAdapter, which reads this list directly, so refilling it and then
     * calling notifyDataSetChanged is how the rows change.
     */
    private List<CoachCommentEntity> mMyList = new ArrayList<CoachCommentEntity>();
    private LinearLayout coach_detail_move;
    private MyListAdapter mAdapter;
    private ListView listView;
    private TextView btn_query_comments;
    private TextView tv_comment_nobady;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls. A reused view must be detached from its
        // old parent first, because a view can have only one parent and adding it again would
        // throw. Only mView is removed; the parent's other children stay.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_incoach, container, false);
        } else {
            if (mView.getParent() != null)
                ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // Preferences are rebuilt on every onCreateView; the session ID from mUserPreference is
        // needed by the request on the next lines.
        mLearnDrivingPreferences = new LearnDrivingPreferences(getActivity());
        mPayPreference = mLearnDrivingPreferences.getPayPreference();
        mUserPreference = mLearnDrivingPreferences.getUserPreference();
        // The request starts before findviews runs in onActivityCreated, but its reply calls
        // setMyListAdapter, which uses listView and the other looked-up views, so it relies on the
        // reply arriving after that lookup.
        getCoachCommentList(CoachDetailActivity.mCoachID);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findviews();
    }

    public void findviews() {
        btn_query_comments = (TextView) mView.findViewById(R.id.btn_query_comments);
        listView = (ListView) mView.findViewById(R.id.list_comment_content);
        coach_detail_move=(LinearLayout) mView.findViewById(R.id.coach_detail_move);
        tv_comment_nobady=(TextView) mView.findViewById(R.id.tv_comment_nobady);

        btn_query_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this one button uses the listener, so the switch has a single case and a
                // click from any other ID does nothing.
                switch (view.getId()) {
                    case R.id.btn_query_comments:
                        startIntent(CoachCommentListActivity.class, CoachDetailActivity.mCoachID);
                        break;
                }
            }
        });


        // This is checked when views are looked up, and setMyListAdapter updates it again after
        // each load, so the footer shows once 10 or more comments have arrived.
        if (mMyList.size() >= 10) {
        	coach_detail_move.setVisibility(View.VISIBLE);
        } else {
        	coach_detail_move.setVisibility(View.GONE);
        }
    }


    /**
     * Called after each successful load: zero comments hides the list and shows the placeholder
     * text, and one or more does the reverse. The adapter is created and attached on the first
     * call only; later calls just notify it, since it already reads the refilled mMyList.
     */
    private void setMyListAdapter() {
    	if (mMyList.size()==0) {
    		tv_comment_nobady.setVisibility(View.VISIBLE);
    		listView.setVisibility(View.GONE);
		}else {
			tv_comment_nobady.setVisibility(View.GONE);
    		listView.setVisibility(View.VISIBLE);
		}
    	coach_detail_move.setVisibility(mMyList.size() >= 10 ? View.VISIBLE : View.GONE);
    	if (mAdapter == null) {
            mAdapter = new MyListAdapter(getActivity());
            listView.setAdapter(mAdapter);
        } else {
        	mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 打开指定页面并传入教练ID
     */
    private void startIntent(Class<?> cls, String coachID) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("coachID", coachID);
        startActivity(intent);
    }

    /**
     * Holds the views of one comment row; getView fills a fresh instance on each call and uses it
     * only within that call.
     */
    public final class ViewHolder {
        public RelativeLayout layoutComment;
        public TextView tv_student_time;
        public TextView tvStudentName;
        public TextView tvComment;
        public ImageView imgLevel1;
        public ImageView imgLevel2;
        public ImageView imgLevel3;
        public ImageView imgLevel4;
        public ImageView imgLevel5;
    }

    public class MyListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return mMyList.size();
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Builds every row from scratch and ignores convertView, so each newly inflated row starts
         * with all five star images visible and the score branch below only needs to hide stars.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_coach_comment, null);

            holder.layoutComment = (RelativeLayout) convertView.findViewById(R.id.layout_comment);
            holder.tv_student_time = (TextView) convertView.findViewById(R.id.tv_student_time);
            holder.tvStudentName = (TextView) convertView.findViewById(R.id.tv_student_name);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tv_student_comment);
            holder.imgLevel1 = (ImageView) convertView.findViewById(R.id.img_level1);
            holder.imgLevel2 = (ImageView) convertView.findViewById(R.id.img_level2);
            holder.imgLevel3 = (ImageView) convertView.findViewById(R.id.img_level3);
            holder.imgLevel4 = (ImageView) convertView.findViewById(R.id.img_level4);
            holder.imgLevel5 = (ImageView) convertView.findViewById(R.id.img_level5);

            // Keeps only the text before the first space of the time string, for example "A B"
            // shows "A"; a value with no space shows in full.
            holder.tv_student_time.setText(mMyList.get(position).getTime().split(" ")[0]);
            // 只显示名字的前三个字符，其余部分隐藏
            String name = mMyList.get(position).getName();
            // For example "abcdef" shows "abc********"; Math.min keeps subSequence inside a
            // shorter name, so a two-character name shows both characters followed by the eight
            // asterisks.
            holder.tvStudentName.setText(name.subSequence(0, Math.min(3, name.length())) + "********");
            holder.tvComment.setText((mMyList.get(position).getInput()));

            // Stars above the score are hidden: "4" hides the fifth and leaves four, "1" hides the
            // top four and leaves one, and "0" hides all five. Any other string, including "5",
            // matches no branch and leaves all five visible.
            if (mMyList.get(position).getScore().equals("4")) {
                holder.imgLevel5.setVisibility(View.GONE);
            } else if (mMyList.get(position).getScore().equals("3")) {
                holder.imgLevel5.setVisibility(View.GONE);
                holder.imgLevel4.setVisibility(View.GONE);
            } else if (mMyList.get(position).getScore().equals("2")) {
                holder.imgLevel5.setVisibility(View.GONE);
                holder.imgLevel4.setVisibility(View.GONE);
                holder.imgLevel3.setVisibility(View.GONE);
            } else if (mMyList.get(position).getScore().equals("1")) {
                holder.imgLevel5.setVisibility(View.GONE);
                holder.imgLevel4.setVisibility(View.GONE);
                holder.imgLevel3.setVisibility(View.GONE);
                holder.imgLevel2.setVisibility(View.GONE);
            } else if (mMyList.get(position).getScore().equals("0")) {
                holder.imgLevel5.setVisibility(View.GONE);
                holder.imgLevel4.setVisibility(View.GONE);
                holder.imgLevel3.setVisibility(View.GONE);
                holder.imgLevel2.setVisibility(View.GONE);
                holder.imgLevel1.setVisibility(View.GONE);
            }


            return convertView;
        }
    }

    /**
     * Sends the coach ID under the parameter name "userID", together with the session ID, as a get
     * request. With error code 0, the array at data.list replaces mMyList. A non-zero code shows
     * the server's errorMsg, or the default text when that is missing or empty. Malformed JSON or
     * a missing key throws inside the try and shows the generic failure toast.
     */
    public void getCoachCommentList(final String coachID) {
        Map<String, String> map = new MyHashMap();
        map.put("userID", coachID);
        map.put("sid", mUserPreference.getSessionID());
        new MyVolley().sendRequest(Config.GET_COACH_COMMENT_LIST, map, "get", this.getActivity(), new MyVolley.MyVolleyCallBack() {
            @Override
            public void successCallBack(String result, int what) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("error") == 0) {

                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");

                        // Clearing before adding makes a reload replace the rows instead of
                        // appending, so repeated loads do not pile up duplicate comments.
                        mMyList.clear();
                       mMyList.addAll(AnalyzeJson.getCoachCommentLists(jsonArray));
                        setMyListAdapter();
                    } else {
                        String errorMsg = "数据加载失败";
                        if (!"".equals(jsonObject.optString("errorMsg", ""))) {
                            errorMsg = jsonObject.getString("errorMsg");
                        }
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failCallBack(String result) {
                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }
}
