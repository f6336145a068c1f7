package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.LearningActivity;

import org.junit.Test;

/** The learn tab's page for each learner state (the server's state, mirrored at login). */
public class PagesTest extends LearnTest {

	private static int item(LearningActivity tab, int pager) {
		return ((ViewPager) tab.findViewById(pager)).getCurrentItem();
	}

	@Test
	public void eachStateShowsItsPage() throws Exception {
		// one state per branch of LearningActivity: state, sign-up steps shown?, step page, paid page
		// (the bidding page's turn to the last step in states 9 and 15 is BiddingTest's)
		int[][] expected = { { 0, 1, 0, -1 }, { 5, 1, 1, -1 }, { 19, 0, -1, 0 }, { 25, 0, -1, 1 } };
		for (int[] e : expected) {
			LearningActivity tab = learnTab(String.format("138000000%02d", e[0]));
			String state = "state " + e[0];
			int pager = e[1] == 1 ? R.id.vp_race : R.id.layout_paid;
			int expectedPage = e[1] == 1 ? e[2] : e[3];
			try {
				waitFor(() -> item(tab, pager) == expectedPage);
			} catch (AssertionError x) {
				assertEquals(state, expectedPage, item(tab, pager));
			}
			assertEquals(state, e[1] == 1 ? View.VISIBLE : View.GONE, tab.findViewById(R.id.layout_unpaid).getVisibility());
			assertEquals(state, e[1] == 1 ? View.GONE : View.VISIBLE, tab.findViewById(R.id.layout_paid).getVisibility());
			assertEquals(state, View.GONE, tab.findViewById(R.id.layout_unlogined).getVisibility());
		}
	}
}
