package com.oblanor.learndriving.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

/** Helpers of the community and news tests: opening a board, reading rows, scrolling lists. */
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

	/** Scrolls the list to its last row of the app's (the one above the footer). */
	protected static void toBottom(ListView list) {
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void clickOn(Activity a, int id) {
		a.findViewById(id).performClick();
	}
}
