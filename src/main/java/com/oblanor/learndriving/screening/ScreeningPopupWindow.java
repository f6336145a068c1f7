/*
 * Shows a full-width popup that lets the user pick either one match label or one team as a filter,
 * and reports the pick through ScreeningCallBack. Two radio buttons switch a single
 * pull-to-refresh list between the match list and the team list, and the field type records which
 * one is showing so that clicks index the right data. Match labels load only when a caller invokes
 * getMatchLabelList, while team data is fetched the first time the team tab is checked. Team names
 * are sorted on a worker thread and handed back through MyHandler, which fills teamList and shows
 * it. Each list carries a synthetic "全部" entry at index 0.
 */
package com.oblanor.learndriving.screening;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.model.MatchLabel;
import com.oblanor.learndriving.model.Team;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.SortUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * summary:筛选PopupWindow
 */
public class ScreeningPopupWindow extends PopupWindow {

    /**
     * Activity passed to the constructor; it is used for inflation and requests, and its
     * application context is used for toasts.
     */
    private Activity context;
    private ScreeningCallBack callBack;
    private MyVolley myVolley;

    /**
     * matchType and teamType are the two keys setAdapter compares against; any argument other than
     * matchType selects the team list.
     */
    private String matchType = "matchType";
    private String teamType = "teamType";
    /**
     * Records which list is on screen and is read by MyItemClickListener. It starts as matchType,
     * which matches the match tab that the constructor colours as checked.
     */
    private String type = "matchType";

    //记录窗口上次所选的数据
    private MatchLabel lastMatchLabel;
    private Team lastTeam;

    private MatchAdapter matchAdapter;
    private TeamAdapter teamAdapter;

    /**
     * Data indexes of the last clicked rows, restored as the list selection whenever setAdapter
     * swaps that list back in; both start at 0, the "全部" row.
     */
    private int matchPosition;
    private int teamPosition;

    private RadioGroup group;
    private RadioButton rb_match;
    private RadioButton rb_team;
    private View match_line;
    private View team_line;
    private PullToRefreshListView listView;
    private ProgressBar pb_load;

    /**
     * Created in the constructor, so it delivers messages on the thread that built the popup, and
     * the sorted team list is applied there.
     */
    private MyHandler handler;
    private List<MatchLabel> matchList = new ArrayList<>();//竞赛列表
    /**
     * Raw team data as received; it accumulates across responses unless the response type is
     * MyVolley.NEW. Only a copy of it is ever sorted.
     */
    private List<Team> SortList = new ArrayList<>();//用于排序的工具列表
    private List<Team> teamList = new ArrayList<>();//分组列表
    private RelativeLayout layout;

    /**
     * Builds the view tree and window settings only and requests no data, so the match tab has no
     * rows until a caller runs getMatchLabelList.
     */
    public ScreeningPopupWindow(Activity context, ScreeningCallBack callBack){
        super(context);
        this.callBack = callBack;
        this.context = context;
        myVolley = new MyVolley(context);
        handler = new MyHandler();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindow_screening_match_new, null);

        layout = (RelativeLayout)contentView.findViewById(R.id.layout_screening_over);
        // Outside touches are disabled below, so tapping this overlay layout is the way the popup
        // gets dismissed.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pb_load = (ProgressBar)contentView.findViewById(R.id.pb_load);

        group = (RadioGroup)contentView.findViewById(R.id.rg_screening);
        rb_match = (RadioButton)contentView.findViewById(R.id.rb_match);
        rb_team = (RadioButton)contentView.findViewById(R.id.rb_team);
        // Starts with the match tab in the same green the checked-change listener uses, consistent
        // with type starting as matchType.
        rb_match.setTextColor(Color.rgb(0,167,134));
        rb_team.setTextColor(Color.BLACK);
        group.setOnCheckedChangeListener(new MyCheckedChangeListener());

        match_line = contentView.findViewById(R.id.view_match_line);
        team_line = contentView.findViewById(R.id.view_team_line);

        listView = (PullToRefreshListView)contentView.findViewById(R.id.screening_listview);
        listView.setOnItemClickListener(new MyItemClickListener());
        // Pull-to-refresh is turned off; the widget serves only as a plain list.
        listView.setPullToRefreshEnabled(false);

        //设置PopupWindow的View
        this.setContentView(contentView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置PopupWindow弹出窗体可点击不可取消
        this.setOutsideTouchable(false);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //刷新状态
        this.update();
    }

    //显示对应的adapter
    //@param t 数据类型
    public void setAdapter(String t){
        // The progress bar is hidden here and when a request fails, so it stays visible when a
        // request returns a nonzero error.
        pb_load.setVisibility(View.GONE);
        // One adapter is kept per list and reused, so switching tabs swaps adapters instead of
        // rebuilding them.
        if(t.equals(matchType)) {
            if(matchAdapter == null){
                matchAdapter = new MatchAdapter();
            }
            listView.setAdapter(matchAdapter);
            // Scrolls back to the data index stored by the last click in this list.
            listView.getRefreshableView().setSelection(matchPosition);
            type = matchType;
        }else{
            if(teamAdapter == null){
                teamAdapter = new TeamAdapter();
            }
            listView.setAdapter(teamAdapter);
            listView.getRefreshableView().setSelection(teamPosition);
            type = teamType;
        }
    }

    /**
     * 获取匹配标签列表
     */
    public void getMatchLabelList(){
        // Stays visible until setAdapter or failCallBack hides it.
        pb_load.setVisibility(View.VISIBLE);
        Map<String,String> map = new MyHashMap();
        map.put("cmd","get_matchlabel_list");
        myVolley.sendRequest(Config.URL, map, "get", context, new MyVolley.MyVolleyCallBack() {
            @Override
            public void successCallBack(String result, int type) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("error")==0){
                        // A MyVolley.NEW response replaces the list; any other type appends to
                        // what is already there.
                        if(MyVolley.NEW == type){
                            matchList.clear();
                        }
                        // The "全部" entry goes in first, so after a NEW response index 0 is this
                        // entry and becomes lastMatchLabel, the initially marked row.
                        matchList.add(new MatchLabel(0,"全部",0,0,true));
                        matchList.addAll(AnalyzeJson.getScreenMatchLabelList(jsonObject.getJSONObject("data")));
                        if(!matchList.isEmpty()){
                            lastMatchLabel = matchList.get(0);
                        }
                        // Always shows the match list after loading, whichever tab is checked at
                        // that moment.
                        setAdapter(matchType);
                    }else{
                        Toast.makeText(context.getApplicationContext(),"数据加载失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String result) {
                // On failure the lists and adapters are left untouched; only the spinner is hidden
                // and a toast shown.
                pb_load.setVisibility(View.GONE);
                Toast.makeText(context.getApplicationContext(), "数据加载失败",Toast.LENGTH_SHORT).show();
            }
        },true);
    }

    /**
     * 获取分组标签
     */
    public void getTeamLabelList(){
        // Same request pattern as getMatchLabelList, but the list is shown only after MyHandler
        // receives the sorted result.
        pb_load.setVisibility(View.VISIBLE);
        Map<String,String> map = new MyHashMap();
        map.put("cmd","get_team_list");
        myVolley.sendRequest(Config.URL, map, "get", context, new MyVolley.MyVolleyCallBack() {
            @Override
            public void successCallBack(String result, int type) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("error")==0){
                        if(MyVolley.NEW == type){
                            SortList.clear();
                        }
                        SortList.addAll(AnalyzeJson.getTeamInfo(jsonObject.getJSONObject("data").getJSONArray("list")));
                        // The worker thread sorts this copy rather than SortList, so later
                        // responses handled on this thread can change SortList while the sort
                        // runs.
                        final List<Team> sorted = new ArrayList<Team>(SortList);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Orders teams by comparing the strings SortUtil.getPingYin
                                // returns for their names with String.compareTo, which compares
                                // char by char, so "an" sorts before "ba" and any uppercase letter
                                // before any lowercase one.
                                Collections.sort(sorted, new Comparator<Team>() {
                                    @Override
                                    public int compare(Team o1, Team o2) {
                                        String s1 = SortUtil.getPingYin(o1.getTeamName());
                                        String s2 = SortUtil.getPingYin(o2.getTeamName());
                                        return s1.compareTo(s2);
                                    }
                                });
                                // Views are not touched from the worker; the sorted list travels
                                // in the Bundle as a Serializable, and the "info" tag lets
                                // MyHandler recognise it.
                                Message msg = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("list", (Serializable) sorted);
                                bundle.putString("info","paixu_OK");
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }else{
                        Toast.makeText(context.getApplicationContext(),"数据加载失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String result) {
                pb_load.setVisibility(View.GONE);
                Toast.makeText(context.getApplicationContext(), "数据加载失败",Toast.LENGTH_SHORT).show();
            }
        },true);
    }

    //交给handler来处理排序数据
    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // Messages without the "paixu_OK" tag are ignored.
            if("paixu_OK".equals(msg.getData().getString("info"))){
                // teamList is rebuilt on each message, and "全部" is added after sorting so it stays
                // first regardless of its pinyin.
                teamList.clear();
                teamList.add(new Team(0,"全部","全部"));
                teamList.addAll((List<Team>)msg.getData().getSerializable("list"));
                setAdapter(teamType);
            }
        }
    }

    class MyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The match tab only swaps the adapter back if data is already loaded; unlike the team
            // tab it never starts a request.
            if(checkedId == rb_match.getId()) {
                rb_match.setTextColor(Color.rgb(0,167,134));
                rb_team.setTextColor(Color.BLACK);

                team_line.setVisibility(View.INVISIBLE);
                match_line.setVisibility(View.VISIBLE);

                if(!matchList.isEmpty()) {
                    setAdapter(matchType);
                }
            }else if(checkedId == rb_team.getId()){
                rb_team.setTextColor(Color.rgb(0,167,134));
                rb_match.setTextColor(Color.BLACK);

                team_line.setVisibility(View.VISIBLE);
                match_line.setVisibility(View.INVISIBLE);

                // Team data is fetched on the first visit; once teamList has rows, later visits
                // just swap the adapter in.
                if(teamList.isEmpty()){
                    getTeamLabelList();
                }else {
                    setAdapter(teamType);
                }
            }
        }
    }

    class MyItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions run one ahead of data indexes, so position 0 is not a data row and
            // position 1 maps to index 0, the "全部" entry; position 4 selects index 3.
            if(position > 0) {
                int p = position - 1;
                if (matchType.equals(type)) {
                    // Both previous selections are cleared, not only the current list's, so at
                    // most one row across the two lists carries the select flag; picking a team
                    // unmarks an earlier match label.
                    if (lastTeam != null) {
                        lastTeam.setSelect(false);
                    }
                    if (lastMatchLabel != null) {
                        lastMatchLabel.setSelect(false);
                    }
                    matchList.get(p).setSelect(true);
                    lastMatchLabel = matchList.get(p);
                    matchPosition = p;
                    // The callback gets the label and a null team; the team branch below does the
                    // reverse, so exactly one argument is non-null per click.
                    callBack.callBack(lastMatchLabel, null);
                    // Redraws the rows so the check image moves to the newly selected row.
                    matchAdapter.notifyDataSetChanged();
                } else {
                    if (lastTeam != null) {
                        lastTeam.setSelect(false);
                    }
                    if (lastMatchLabel != null) {
                        lastMatchLabel.setSelect(false);
                    }
                    teamList.get(p).setSelect(true);
                    lastTeam = teamList.get(p);
                    teamPosition = p;
                    callBack.callBack(null, lastTeam);
                    teamAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reads teamList directly, so notifyDataSetChanged after teamList changes is enough to refresh
     * it.
     */
    class TeamAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater = null;

        public TeamAdapter() {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return teamList.size();
        }

        @Override
        public Object getItem(int position) {
            return teamList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are unused; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Team team = teamList.get(position);
            ViewHolder viewHolder = null;
            // 1.无视图 加载布局资源文件
            if (convertView == null) {
                // Inflated without a parent; the holder caches the two child views so recycled
                // rows skip findViewById.
                convertView = layoutInflater.inflate(R.layout.item_popupwindow_screening_match, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_screening_match_name);
                viewHolder.img_select = (ImageView) convertView.findViewById(R.id.img_screening_match_select);
                // 用setTag 保存viewHolder
                convertView.setTag(viewHolder);
            } else {
                // 不为空 则从converView获取viewHolder
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_name.setText(team.getTeamName());
            // The check image shows only on a row whose select flag was set by
            // MyItemClickListener.
            if(team.isSelect()){
                viewHolder.img_select.setVisibility(View.VISIBLE);
            }else{
                viewHolder.img_select.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Same row layout and holder as TeamAdapter, bound to matchList and showing label names.
     */
    class MatchAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater = null;

        public MatchAdapter() {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return matchList.size();
        }

        @Override
        public Object getItem(int position) {
            return matchList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MatchLabel matchLabel = matchList.get(position);
            ViewHolder viewHolder = null;
            // 1.无视图 加载布局资源文件
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_popupwindow_screening_match, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_screening_match_name);
                viewHolder.img_select = (ImageView) convertView.findViewById(R.id.img_screening_match_select);
                // 用setTag 保存viewHolder
                convertView.setTag(viewHolder);
            } else {
                // 不为空 则从converView获取viewHolder
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_name.setText(matchLabel.getMatchLabelName());
            if(matchLabel.isSelect()){
                viewHolder.img_select.setVisibility(View.VISIBLE);
            }else{
                viewHolder.img_select.setVisibility(View.GONE);
            }
            return convertView;
        }
    }



    /**
     * Holds one row's name and check views; shared by both adapters because they inflate the same
     * item layout.
     */
    class ViewHolder {
        TextView tv_name;
        ImageView img_select;
    }

    /**
     * Implemented by the caller to receive a pick; in this class it is invoked only from
     * MyItemClickListener, always with one argument null.
     */
    public interface ScreeningCallBack{
        void callBack(MatchLabel matchLabel,Team team);
    }
}
