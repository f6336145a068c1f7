// Stands in for the pull-to-refresh library's list view
// (com.handmark.pulltorefresh.library.PullToRefreshListView): the version served (2.1.1) lacks
// setEmptyText, which the app calls.
// A small working replacement: a real ListView whose first row (position 0) is the pull-down
// indicator ("下拉刷新" / "松开刷新" / "正在刷新..."), so the app's rows start at position 1, and
// whose footer is the pull-up indicator; setEmptyText shows a text while the list is empty.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private final ListView listView;
	private final TextView headerText;
	private final TextView footerText;
	private TextView emptyText;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		headerText = indicator(context);
		footerText = indicator(context);
		// Neither indicator row can be clicked or selected, like the rows of a real list header.
		listView.addHeaderView(indicatorRow(context, headerText), null, false);
		listView.addFooterView(indicatorRow(context, footerText), null, false);
		setRefreshableView(listView);
	}

	private static TextView indicator(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.GRAY);
		text.setTextSize(14);
		text.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
		return text;
	}

	private static View indicatorRow(Context context, TextView text) {
		FrameLayout row = new FrameLayout(context);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		row.addView(text);
		return row;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/** The text shown in place of the list while its adapter has no rows. */
	public void setEmptyText(String text) {
		if (emptyText == null) {
			emptyText = new TextView(getContext());
			emptyText.setGravity(Gravity.CENTER);
			emptyText.setTextColor(Color.GRAY);
			emptyText.setTextSize(16);
			addView(emptyText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			listView.setEmptyView(emptyText);
		}
		emptyText.setText(text);
	}

	@Override
	protected boolean isReadyForPullStart() {
		if (listView.getVisibility() != View.VISIBLE || listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		if (listView.getVisibility() != View.VISIBLE || listView.getChildCount() == 0) {
			return true;
		}
		// The last row of the app's (the one above the footer) shows in full, or the footer shows.
		int lastRow = listView.getCount() - 1 - listView.getFooterViewsCount();
		int lastVisible = listView.getLastVisiblePosition();
		if (lastVisible > lastRow) {
			return true;
		}
		if (lastVisible < lastRow) {
			return false;
		}
		View last = listView.getChildAt(lastRow - listView.getFirstVisiblePosition());
		return last != null && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	@Override
	protected void showPull(boolean fromStart, int distance, boolean releaseToRefresh) {
		if (fromStart) {
			setIndicator(headerText, distance, releaseToRefresh ? "松开刷新" : "下拉刷新");
		} else {
			setIndicator(footerText, distance, releaseToRefresh ? "松开加载" : "上拉加载更多");
			keepBottomInView();
		}
	}

	@Override
	protected void showRefreshing(boolean fromStart, int height) {
		if (fromStart) {
			setIndicator(headerText, height, "正在刷新...");
			listView.setSelection(0);
		} else {
			setIndicator(footerText, height, "正在加载...");
			keepBottomInView();
		}
	}

	@Override
	protected void hideIndicators() {
		setIndicator(headerText, 0, "");
		setIndicator(footerText, 0, "");
	}

	private void keepBottomInView() {
		listView.setSelection(listView.getCount() - 1);
	}

	private static void setIndicator(TextView text, int height, String label) {
		text.setText(label);
		text.getLayoutParams().height = height;
		text.requestLayout();
	}
}
