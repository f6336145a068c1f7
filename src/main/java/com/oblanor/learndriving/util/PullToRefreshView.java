/*
 * A gesture is decided in onInterceptTouchEvent. It takes the touch stream from the content once
 * the finger moves past the touch slop toward an edge the content cannot scroll beyond, provided a
 * matching listener is set. onTouchEvent then shows the tip text and, on a release past
 * mRefreshDistance, enters the refreshing state and calls the listener. mRefreshing blocks any
 * further gesture until a complete method clears it.
 */
package com.oblanor.learndriving.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器：包住一个可滚动的子控件（如ScrollView），
 * 子控件在顶部时下拉、在底部时上拉，松手后通知监听器；
 * 刷新完成后由调用者调用onHeaderRefreshComplete()/onFooterRefreshComplete()收起提示。
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView mHeaderView;
	private TextView mFooterView;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private int mTouchSlop;
	// 拉动超过这个距离松手才刷新
	private int mRefreshDistance;
	private float mDownY;
	private int mPullState = PULL_NONE;
	private boolean mRefreshing = false;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// 50 dp converted to pixels; for example, at density 2.0 the finger must travel 100 px
		// before a release triggers a refresh.
		mRefreshDistance = (int) (50 * getResources().getDisplayMetrics().density);
		mHeaderView = tipView();
		mFooterView = tipView();
	}

	private TextView tipView() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(13);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		// Both tips start hidden and are shown only during a pull or while a refresh runs.
		tv.setVisibility(View.GONE);
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 头部提示在最上，尾部提示在最下，中间是布局里写的可滚动控件
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 布局里写的可滚动控件 */
	private View content() {
		// Once the header and footer are added, there are more than two children only if the
		// layout supplied content. The content is then at index 1, so exactly one content child is
		// expected.
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// While a refresh runs, or before content exists, touches pass straight to the children.
		if (mRefreshing || content() == null) {
			return false;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			// Each new press clears any pull state left over from the previous gesture.
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getY() - mDownY;
			// canScrollVertically(-1) returning false means the content is at its top. A downward
			// move past the slop then starts a header pull; for example, with a 16 px slop, a 20
			// px move qualifies.
			if (dy > mTouchSlop && !content().canScrollVertically(-1) && mOnHeaderRefreshListener != null) {
				mPullState = PULL_DOWN;
				return true;
			}
			// The mirror case: an upward move with the content at its bottom starts a footer pull.
			if (dy < -mTouchSlop && !content().canScrollVertically(1) && mOnFooterRefreshListener != null) {
				mPullState = PULL_UP;
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Unless the intercept step has decided a pull, this view does not consume the touch.
		if (mRefreshing || mPullState == PULL_NONE) {
			return false;
		}
		float dy = e.getY() - mDownY;
		// Distance is measured from the press point, not from where the pull was recognised, and
		// it counts in either direction.
		boolean far = Math.abs(dy) >= mRefreshDistance;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mPullState == PULL_DOWN) {
				mHeaderView.setText(far ? "松开后刷新" : "下拉刷新");
				mHeaderView.setVisibility(View.VISIBLE);
			} else {
				mFooterView.setText(far ? "松开后加载" : "上拉加载更多");
				mFooterView.setVisibility(View.VISIBLE);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A short pull just hides both tips and calls no listener.
			if (!far) {
				mHeaderView.setVisibility(View.GONE);
				mFooterView.setVisibility(View.GONE);
			} else if (mPullState == PULL_DOWN) {
				// Set before the listener call, so a listener that finishes at once and calls the
				// complete method leaves the flag false.
				mRefreshing = true;
				mHeaderView.setText("正在刷新...");
				mHeaderView.setVisibility(View.VISIBLE);
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else {
				mRefreshing = true;
				mFooterView.setText("正在加载...");
				mFooterView.setVisibility(View.VISIBLE);
				mOnFooterRefreshListener.onFooterRefresh(this);
			}
			// Reset on every release, so the next gesture must be recognised again by the
			// intercept step.
			mPullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancel drops the pull without refreshing, whatever the distance.
			mHeaderView.setVisibility(View.GONE);
			mFooterView.setVisibility(View.GONE);
			mPullState = PULL_NONE;
			return true;
		default:
			return true;
		}
	}

	/** 下拉刷新完成，收起头部提示 */
	public void onHeaderRefreshComplete() {
		// Clears the one shared mRefreshing flag, so either complete method unblocks gestures.
		mRefreshing = false;
		mHeaderView.setVisibility(View.GONE);
	}

	/** 上拉加载完成，收起尾部提示 */
	public void onFooterRefreshComplete() {
		mRefreshing = false;
		mFooterView.setVisibility(View.GONE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/** 下拉刷新的监听 */
	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	/** 上拉加载更多的监听 */
	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
