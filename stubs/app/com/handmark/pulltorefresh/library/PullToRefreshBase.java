// Stands in for the pull-to-refresh library's base view
// (com.handmark.pulltorefresh.library.PullToRefreshBase): the version served (2.1.1) lacks
// PullToRefreshListView.setEmptyText, which the app calls. A small working replacement: a
// container around a scrolling view; dragging down at its top (or up at its bottom, in Mode.BOTH)
// past a threshold and letting go starts a refresh, which calls the listener; the app ends it
// with onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	/** Which pulls start a refresh. */
	public enum Mode {
		/** Pull down at the top only (the default). */
		PULL_FROM_START,
		/** Pull down at the top, and pull up at the bottom. */
		BOTH
	}

	/** Told of every refresh, whichever way it was pulled. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told of a refresh pulled down at the top, or pulled up at the bottom. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The pull (after friction) that starts a refresh when let go, in dp. */
	private static final int THRESHOLD_DP = 50;
	/** A finger movement of n pixels pulls n / FRICTION pixels. */
	private static final float FRICTION = 2f;

	private T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private boolean pullToRefreshEnabled = true;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private final int touchSlop;
	private final int threshold;

	private float initialY;
	private boolean dragging;
	private boolean pullingFromStart;
	private int pullDistance;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Puts the scrolling view in the container; subclasses call it once from their constructor. */
	protected void setRefreshableView(T view) {
		refreshableView = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	/** false: no pull starts a refresh; the view just scrolls. */
	public void setPullToRefreshEnabled(boolean enabled) {
		pullToRefreshEnabled = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	/** Ends the refresh (or the pull) going on; the indicator goes away. */
	public void onRefreshComplete() {
		refreshing = false;
		dragging = false;
		pullDistance = 0;
		hideIndicators();
	}

	/** Whether the view shows its very top, so that a pull down may start. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the view shows its very bottom, so that a pull up may start. */
	protected abstract boolean isReadyForPullEnd();

	/** Shows how far the view is pulled, and whether letting go now refreshes. */
	protected abstract void showPull(boolean fromStart, int distance, boolean releaseToRefresh);

	/** Shows that a refresh pulled from that end is going on. */
	protected abstract void showRefreshing(boolean fromStart, int height);

	protected abstract void hideIndicators();

	private boolean canPull() {
		return pullToRefreshEnabled && !refreshing && refreshableView != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				startDragIfReady(ev.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child took the touch (e.g. the empty text shows): follow it.
			initialY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				startDragIfReady(ev.getY());
			}
			if (dragging) {
				pullDistance = (int) (Math.abs(ev.getY() - initialY) / FRICTION);
				showPull(pullingFromStart, pullDistance, pullDistance >= threshold);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= threshold) {
					startRefresh(pullingFromStart);
				} else {
					pullDistance = 0;
					hideIndicators();
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void startDragIfReady(float y) {
		float dy = y - initialY;
		if (dy > touchSlop && isReadyForPullStart()) {
			pullingFromStart = true;
		} else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
			pullingFromStart = false;
		} else {
			return;
		}
		dragging = true;
		initialY = y;
		pullDistance = 0;
		getParent().requestDisallowInterceptTouchEvent(true);
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		pullDistance = 0;
		showRefreshing(fromStart, threshold);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
		if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
