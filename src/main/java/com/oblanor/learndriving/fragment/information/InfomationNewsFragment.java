/*
 * Shows a paged list of news items for one NewsType. The items come from MyVolley, are parsed by
 * AnalyzeJson into a list that NewsAdapter displays, and that list is kept and mutated in place.
 * Pulling down reloads the first page and replaces the list; pulling up requests the next page and
 * appends to it. A Handler registered as "news" in HandlerMap sets needRefresh on message 9999,
 * and the next onFragmentSelect reloads once. Tapping an item opens NewsDetailActivity for a
 * result, and the collect, like and comment counts sent back are copied into that item.
 */
package com.oblanor.learndriving.fragment.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.oblanor.learndriving.activity.information.NewsDetailActivity;
import com.oblanor.learndriving.adapter.NewsAdapter;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.model.News;
import com.oblanor.learndriving.model.NewsType;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.HandlerMap;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class InfomationNewsFragment extends BaseFragment {

    private List<News> list = new ArrayList<News>();
    private PullToRefreshListView listView;
    private MyVolley myVolley;
    // After any successful non-loadMore load this becomes 0, and loadMore asks for pageIndex+1. It
    // advances only when a non-empty page arrives. Example: after the first load it is 0; pulling
    // up requests 1; ten items arrive and it becomes 1; the next pull asks for 2, and an empty
    // reply leaves it at 1.
    private int pageIndex = 1;
    // The item last opened; onActivityResult writes the returned counts into it, so it must be set
    // before a result arrives.
    private News news;
    private ProgressBar pb_loading;

    private View mView;// 缓存Fragment view
    // Message 9999 only raises the flag; the actual reload waits until onFragmentSelect.
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9999) {
                needRefresh = true;
            }
        }
    };

    private NewsType newsType;
    private BaseAdapter baseAdapter;

    public InfomationNewsFragment() {
    }

    // getNewsList reads newsType.getId(), so loading needs a fragment built with this constructor.
    public InfomationNewsFragment(NewsType newsType) {
        this.newsType = newsType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that is being reused may still be attached to its old container. Android refuses
        // to add a view that already has a parent, so it is detached first.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_information_headlines2, container, false);
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroy, so HandlerMap drops its reference when the
        // fragment goes away.
        HandlerMap.getHandlerMap().addHandler(handler, "news");
        myVolley = new MyVolley();
        pb_loading = (ProgressBar) getView().findViewById(R.id.pb_loading);
        listView = (PullToRefreshListView) getView().findViewById(R.id.xlv_info_headlines);
        pb_loading = (ProgressBar) getView().findViewById(R.id.pb_loading);

        listView.setOnItemClickListener(new MyItemClickListener());
        // BOTH enables the pull-down callback for refresh and the pull-up callback for loading
        // more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getNewsList("refresh", false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getNewsList("loadMore", false);
            }
        });
        showPopupWindow(listView);
        // The first load passes an empty type, which is handled like refresh, and asks MyVolley
        // for cached data as well.
        getNewsList("", true);
    }

    // The adapter is created once over the same list object, and later calls only notify it. This
    // relies on list being mutated in place and never reassigned.
    public void setAdapter() {
        if (baseAdapter == null) {
            listView.setEmptyText("列表为空");
            baseAdapter = new NewsAdapter(getActivity(), list);
            listView.setAdapter(baseAdapter);
        } else {
            baseAdapter.notifyDataSetChanged();
        }
    }

    public void getNewsList(final String type, boolean isLoadCache) {
        Map<String, String> params = new MyHashMap();
        params.put("newsTypeId", newsType.getId() + "");
        // Every request except loadMore asks for page "0", which matches the reset of pageIndex to
        // 0 on success.
        params.put("pageIndex", "loadMore".equals(type) ? (pageIndex + 1) + "" : "0" + "");
        // An empty usersId is sent when no user is logged in.
        params.put("usersId", MyApplication.user == null ? "" : MyApplication.user.getUsersID() + "");
        params.put("pageSize", "10");
        myVolley.sendRequest(Config.GET_NEWS_LIST, params, "get", getActivity(), new MyVolley.MyVolleyCallBack() {

            @Override
            public void successCallBack(String json, int cacheOrNew) {
                String failMsg = "数据加载失败";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("error") == 0) {
                        // Clears for every response but loadMore, cached or fresh; loadMore
                        // appends to the list instead.
                        if (!type.equals("loadMore")) {
                            list.clear();
                        }
                        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
                        // An empty loadMore page keeps both the list and pageIndex unchanged.
                        if ("loadMore".equals(type) && array.length() == 0) {
                            Toast.makeText(getActivity(), "没有更多数据", 0).show();
                        } else {
                            if ("loadMore".equals(type)) {
                                pageIndex++;
                            } else {
                                pageIndex = 0;
                            }
                            list.addAll(AnalyzeJson.getNewsList(array));
                        }
                    } else {
                        // getString throws when errorMsg is absent, so that case lands in the
                        // catch and shows the default message.
                        if ("".equals(jsonObject.getString("errorMsg"))) {
                            failMsg = "数据加载失败";
                        } else {
                            failMsg = jsonObject.getString("errorMsg");
                        }
                        Toast.makeText(getActivity(), failMsg, 0).show();
                    }
                    // Also runs after a server error; the list is left untouched in that case and
                    // the adapter is simply refreshed.
                    setAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), failMsg, 0).show();
                } finally {
                    // Whatever path the success handler takes, the pull animation, popup and
                    // progress bar are ended here.
                    stopListview();
                }
            }

            @Override
            public void failCallBack(String result) {
                Toast.makeText(getActivity(), result, 0).show();
                stopListview();
                // A transport failure shows the given text and stops the loading indicators, the
                // same as the finally block above.
                pb_loading.setVisibility(View.GONE);

            }
        }, isLoadCache);
    }

    class MyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List view positions are one ahead of list indexes: position 0 is ignored and
            // position 3 opens list.get(2).
            if (position > 0) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                news = list.get(position - 1);
                bundle.putSerializable("news", news);
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                // The requestCode of 1 is not checked on return; any result that carries extras is
                // applied.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            // The returned extras must hold a News under "news"; its three counts overwrite those
            // of the item that was opened.
            News sendNews = (News) data.getExtras().getSerializable("news");
            news.setUserCollect(sendNews.getUserCollect());
            news.setZanCount(sendNews.getZanCount());
            news.setCommentCount(sendNews.getCommentCount());
            setAdapter();
        }
    }

    // listView is checked for null because onDestroy clears it while a request may still be
    // answering.
    public void stopListview() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        disMissPopupWindow();
        pb_loading.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        // The flag is cleared as soon as the reload is started, not when it finishes, so a failed
        // reload is not retried on the next selection.
        if (needRefresh) {
            getNewsList("refresh", false);
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the view, adapter and registered handler lets a new instance build a fresh view
        // and stop receiving "news" messages.
        listView = null;
        baseAdapter = null;
        mView = null;
        HandlerMap.getHandlerMap().removeHandler(handler);
        super.onDestroy();
    }
}
