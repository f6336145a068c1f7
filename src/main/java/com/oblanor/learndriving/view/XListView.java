package com.oblanor.learndriving.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表：拉到顶部时回调 onRefresh，滚到底部时回调 onLoadMore，
 * 调用方在数据回来后用 stopRefresh / stopLoadMore 结束提示。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private TextView mHeader;
	private TextView mFooter;
	private boolean mRefreshing = false;
	private boolean mLoading = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, 12, 0, 12);
		mHeader.setText("正在刷新...");
		mHeader.setVisibility(View.GONE);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 12, 0, 12);
		mFooter.setText("正在加载...");
		mFooter.setVisibility(View.GONE);
		addHeaderView(mHeader, null, false);
		addFooterView(mFooter, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 下拉到顶部时开始刷新。 */
	private void startRefresh() {
		if (mListener != null && !mRefreshing) {
			mRefreshing = true;
			mHeader.setVisibility(View.VISIBLE);
			mListener.onRefresh();
		}
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || mListener == null || getCount() == 0) {
			return;
		}
		if (getFirstVisiblePosition() == 0 && !mRefreshing) {
			startRefresh();
		} else if (getLastVisiblePosition() >= getCount() - 1 && !mLoading) {
			mLoading = true;
			mFooter.setVisibility(View.VISIBLE);
			mListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
