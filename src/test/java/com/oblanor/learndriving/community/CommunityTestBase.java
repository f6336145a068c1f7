package com.oblanor.learndriving.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblanor.learndriving.AppTest;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.community.CommunityActivity;
import com.oblanor.learndriving.activity.community.MatchActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Helpers of the community and news tests: opening a board, reading rows, pulling lists. */
public abstract class CommunityTestBase extends AppTest {

	/** The community tab with its boards loaded. */
	protected static CommunityActivity community() {
		CommunityActivity a = Robolectric.buildActivity(CommunityActivity.class).setup().get();
		ListView boards = (ListView) a.findViewById(R.id.listview_community);
		waitFor(() -> boards.getAdapter() != null && boards.getAdapter().getCount() > 0);
		return a;
	}

	/** Taps the board at the given row of the community tab and opens its post list. */
	protected static MatchActivity openBoard(int row) {
		return boardScreen(row).get();
	}

	/** The same, with the screen's controller (to pause and resume it around the screens it opens). */
	protected static ActivityController<MatchActivity> boardScreen(int row) {
		CommunityActivity a = community();
		ListView boards = (ListView) a.findViewById(R.id.listview_community);
		shadowOf(boards).performItemClick(row);
		ActivityController<MatchActivity> c = Robolectric.buildActivity(MatchActivity.class,
				shadowOf(a).getNextStartedActivity()).setup();
		waitFor(() -> postRows(c.get()) > 0);
		return c;
	}

	/** The post list of a board screen. */
	protected static ListView postList(MatchActivity m) {
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) m.findViewById(R.id.listview_community))
				.getRefreshableView();
	}

	/** The app's rows in a list (header and footer rows left out). */
	protected static int postRows(MatchActivity m) {
		ListView l = postList(m);
		ListAdapter a = l.getAdapter();
		return a == null ? 0 : a.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** The row view the adapter binds for position i of the app's list (header rows not counted). */
	protected static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Drags a finger over the view by dy pixels (positive: down) and lets go, as a pull does. */
	protected static void pull(View v, float dy) {
		// a moment passes first: scrolls going on (a screen's smooth scroll to the top) end
		later(500);
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = dy > 0 ? 10 : v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Scrolls the list to its first row. */
	protected static void toTop(ListView list) {
		for (int i = 0; i < 50 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) {
			list.scrollListBy(-list.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Scrolls the list to its last row of the app's (the one above the footer). */
	protected static void toBottom(ListView list) {
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on (postDelayed work, e.g. the pull-down's one-second pause). */
	protected static void later(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static void clickOn(Activity a, int id) {
		a.findViewById(id).performClick();
	}
}
