package com.oblanor.learndriving.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的列表, as its callers use it: the listener interface for refresh and load
 * more, and stopRefresh / stopLoadMore to end them. Nothing registers a listener, so no refresh or
 * load more ever starts and the two stop calls have nothing to end.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void stopRefresh() {
	}

	public void stopLoadMore() {
	}
}
