/*
 * Shows the signed-in user's messages, fetched from the server, in a list. After the activity is
 * created, findviews reads the user preference, wires the list's click handler and attaches the
 * adapter to the still-empty list. getMessage then requests the messages and, on success, refills
 * mMyList and refreshes the list. mMyList is shared by the adapter, which builds its rows from it,
 * and by the click handler, which opens MessageItemActivity with the tapped Message. findviews
 * must run before getMessage, because the request reads mUserPreference.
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

public class OutMessageFragment extends BaseFragment {
    private TextView btn_query_comments;
    private ListView listMy;
    private MyListAdapter mAdapter;
    private View mView;
    /**
     * Backing list for the adapter and the click handler; it is cleared and refilled in place,
     * never replaced, so the adapter keeps reading the same instance.
     */
    private List<Message> mMyList = new ArrayList<Message>();
    private BaseAdapter adapter;
    private LearnDrivingPreferences.UserPreference mUserPreference;
    private LearnDrivingPreferences mLearnDrivingPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept across view recreation. On reuse it is detached by removing it from its
        // old parent, because adding a view that still has a parent throws IllegalStateException.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_inmessage, container, false);
        } else if (null != mView.getParent()) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: findviews sets mUserPreference and listMy, and getMessage and its
        // callback use both.
        findviews();
        getMessage();
    }

    public void findviews() {
        mLearnDrivingPreferences = new LearnDrivingPreferences(getActivity());
        /*我的偏好设置*/
        mUserPreference = mLearnDrivingPreferences.getUserPreference();

        btn_query_comments = (TextView) mView.findViewById(R.id.btn_query_comments);

        listMy = (ListView) mView.findViewById(R.id.list_comment_content);


        listMy.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageItemActivity.class);
                // The position indexes mMyList directly, matching the adapter's row order; the
                // cast requires Message to be Serializable so it can travel in the Intent.
                intent.putExtra("Message", (Serializable) mMyList.get(position));
                startActivity(intent);

            }
        });

        setMyListAdapter();
    }

    /**
     * The first call creates and attaches the adapter, and every later call only asks the list to
     * redraw from mMyList. It runs once from findviews with an empty list and again after each
     * parsed response.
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
     * Opens the given activity class with the coach ID passed as the "coachID" extra.
     */
    private void startIntent(Class<?> cls, String coachID) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("coachID", coachID);
        startActivity(intent);
    }


    /**
     * Holds the three text views of one message row.
     */
    public final class ViewHolder {
        public TextView tv_message_title;
        public TextView tv_message_time;
        public TextView tv_message_content;
    }

    /**
     * 我的Message适配器
     */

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
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call without reusing convertView, then fills title, time and
         * content from the Message at this position in mMyList.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            View view = mInflater.inflate(R.layout.item_message_in, null);
            holder.tv_message_title = (TextView) view.findViewById(R.id.item_message_title);
            holder.tv_message_time = (TextView) view.findViewById(R.id.item_message_time);
            holder.tv_message_content = (TextView) view.findViewById(R.id.item_message_content);
            holder.tv_message_title.setText(mMyList.get(position).getMsgTitle());
            holder.tv_message_time.setText(mMyList.get(position).getMsgTime());
            holder.tv_message_content.setText(mMyList.get(position).getMsgCont());
            return view;
        }

    }

    /**
     * 获取从服务器传递过来的我的消息列表
     */
    public void getMessage() {

        // Request parameters are the user ID from the stored preference, the message type "4" and
        // the current device time.
        Map<String, String> params = new MyHashMap();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        params.put("sp.UserID", mUserPreference.getID());
        params.put("sp.MsgType","4");
        // The time is formatted on a 24-hour clock in the device's default time zone.
        params.put("sp.Time", ""+df.format(new Date()));// new Date()为获取当前系统时间

        MyVolley myvolley = new MyVolley();
        myvolley.sendRequest(Config.GET_USERMSG, params, "get", getActivity(), new MyVolley.MyVolleyCallBack() {
            @Override
            public void successCallBack(String result, int mCacheOrNew) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // An "error" of 0 marks success; the messages are then read from data.list and
                    // converted by AnalyzeJson.getMessage.
                    if (obj.getInt("error") == 0) {
                        JSONObject object = obj.getJSONObject("data");
                        JSONArray objectArray = object.getJSONArray("list");
                        // Clearing first makes each response replace the list instead of appending
                        // to it.
                        mMyList.clear();
                        mMyList.addAll(AnalyzeJson.getMessage(objectArray,getActivity()));
                    } else {
                        String errorMsg;
                        // optString yields "" when errorMsg is absent, so both a missing and an
                        // empty message fall back to a fixed text.
                        if ("".equals(obj.optString("errorMsg", ""))) {
                            errorMsg = "数据加载失败";
                        } else {
                            errorMsg = obj.getString("errorMsg");
                        }
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both branches; on a server error mMyList is unchanged, so the
                    // previous rows stay on screen.
                    setMyListAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
                } finally {
                    // Dismisses the popup whether the response parsed or threw.
                    disMissPopupWindow();
                }

            }

            @Override
            public void failCallBack(String result) {
                // The failure text from MyVolley is shown unchanged.
                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }
}
