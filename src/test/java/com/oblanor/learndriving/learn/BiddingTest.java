/*
 * Drives the learn tab's bidding page for seeded learners whose account ends in their state (05,
 * 09, 15), with the server clock fixed by clockAt so every countdown and window label can be
 * computed from NOW. biddingPage waits for the vp_race pager to leave item 0 and returns the
 * fragment view it shows. The first test checks a live two-hour window, the submitted registration
 * data and re-signing. The second moves the server's "learn.now" setting across the end of the
 * window and calls advance, so the server moves the learner on, then checks the pages for states 9
 * and 15.
 */
package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.learning.SignActivity;
import com.oblanor.learndriving.activity.personal.UserRegisteredInfoActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The bidding page (count, window, countdown, hold, re-signing, the submitted data); its window rules. */
public class BiddingTest extends LearnTest {

	/**
	 * Builds the expected window labels to the minute in the JVM's default time zone; it is only
	 * used on the test thread.
	 */
	private static final SimpleDateFormat CN = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	/**
	 * The bidding page is item 1 or 2, so waiting for an item above 0 keeps page() from returning
	 * the first sign-up step's fragment while the tab is still loading.
	 */
	private View biddingPage(LearningActivity tab) {
		waitFor(() -> ((ViewPager) tab.findViewById(R.id.vp_race)).getCurrentItem() > 0);
		return page(tab, R.id.vp_race);
	}

	@Test
	public void showsTheBidsAndTheCountdownReSignsAndShowsTheSubmittedData() throws Exception {
		// clockAt reseeds, so order 101 is reported 30 minutes before NOW (as the report value
		// below assumes), which leaves 1 h 30 min of the two-hour window: "01" hours and "30"
		// minutes.
		clockAt(NOW);
		LearningActivity tab = learnTab("13800000005");
		View p = biddingPage(tab);
		assertEquals(1, ((ViewPager) tab.findViewById(R.id.vp_race)).getCurrentItem());
		// The countdown is filled after the page appears, so the minutes are waited for before the
		// hours are read.
		waitFor(() -> "30".equals(text(p, R.id.tv_left_minute)));
		assertEquals("01", text(p, R.id.tv_left_hour));
		assertEquals("3", text(p, R.id.tv_price_count));
		assertTrue(p.findViewById(R.id.layout_have_price).isShown());
		// Worked example: report = NOW - 1,800,000 ms, the window ends at report + 7,200,000 ms,
		// and the quotes are held until report + 86,400,000 ms, one day after the report.
		long report = NOW - 30 * 60000L;
		assertEquals(CN.format(new Date(report)) + " 至 " + CN.format(new Date(report + 2 * 3600000L)),
				text(p, R.id.tv_left_time_from_to));
		assertEquals("报价为您保留至 " + CN.format(new Date(report + 24 * 3600000L)), text(p, R.id.tv_left_time_from_to_over));

		// The registration data button starts UserRegisteredInfoActivity, and building it from
		// that very intent shows what the learner submitted when signing up.
		click(p, R.id.tv_refer_self_info);
		Intent info = shadowOf(tab).getNextStartedActivity();
		UserRegisteredInfoActivity data = Robolectric.buildActivity(UserRegisteredInfoActivity.class, info).setup().get();
		assertEquals("张三", text(data, R.id.tv_user_name));
		assertEquals("男", text(data, R.id.tv_sex_select));
		assertEquals("1995年03月10日", text(data, R.id.tv_birthday_select));
		assertEquals("北京市海淀区", text(data, R.id.tv_place_select));
		assertEquals("2026年06月", text(data, R.id.tv_learntime_select));
		assertEquals("是", text(data, R.id.tv_pickup_select));
		assertEquals("C1手动挡", text(data, R.id.tv_car_type_select));

		// Re-signing asks for confirmation, then starts SignActivity and resets the learner to
		// state 0 both locally and on the server, with order 101 removed.
		click(p, R.id.tv_btn_chongxin);
		confirmDialog();
		Intent again = waitForStart(tab);
		assertEquals(SignActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(0, user().getState());
		assertEquals(0, serverState("13800000005"));
		assertNull(server.learn.orderOf("101"));
	}

	/**
	 * With report at 10:00 and server time 11:59, one minute of the window is left ("00":"01"),
	 * and the server still has the learner at state 5.
	 */
	@Test
	public void theWindowClosesAfterTwoHoursAndTheHoldAfterADay() throws Exception {
		// a minute before the end of the window
		clockAt(NOW);
		server.learn.orderOf("101").put("reportTime", "2026-06-09 10:00:00");
		server.settings.put("learn.now", "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-06-09 11:59:00").getTime());
		LearningActivity tab = learnTab("13800000005");
		View p = biddingPage(tab);
		waitFor(() -> "01".equals(text(p, R.id.tv_left_minute)));
		assertEquals("00", text(p, R.id.tv_left_hour));
		assertEquals(5, serverState("13800000005"));

		// past it: the server moves the learner to 9 and the page shows the bids to choose from
		server.settings.put("learn.now", "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-06-09 12:01:00").getTime());
		// advance makes the server apply its time rules at the learn.now just set; only then does
		// 13800000005 move to state 9.
		server.learn.advance();
		assertEquals(9, serverState("13800000005"));
		clockAt(NOW);
		// clockAt has reseeded at NOW, so the state-9 learner's page shows the held quotes: 24
		// hours of hold minus the 2-hour window gives the "22小时" in the prompt.
		LearningActivity over = learnTab("13800000009");
		waitFor(() -> ((ViewPager) over.findViewById(R.id.vp_race)).getCurrentItem() == 2);
		View q = page(over, R.id.vp_race);
		waitFor(() -> "3".equals(text(q, R.id.tv_price_over_count)));
		assertTrue(q.findViewById(R.id.layout_price_over).isShown());
		assertTrue(q.findViewById(R.id.layout_over_have_price).isShown());
		assertTrue(!q.findViewById(R.id.layout_price_not_over_time).isShown());
		assertEquals("请尽快选择适合的教练，报价保留22小时，过期失效", text(q, R.id.tv_line2_info));

		// no bid in the window: the page offers to sign up again
		clockAt(NOW);
		// The quotes are emptied after the reseed, because a reseed would put them back; with no
		// bid the page shows layout_no_prepro instead of the quote count.
		server.learn.orderOf("102").put("quotes", new JSONArray());
		LearningActivity none = learnTab("13800000009");
		waitFor(() -> ((ViewPager) none.findViewById(R.id.vp_race)).getCurrentItem() == 2);
		View r = page(none, R.id.vp_race);
		waitFor(() -> r.findViewById(R.id.layout_no_prepro).isShown());
		assertTrue(!r.findViewById(R.id.layout_price_over).isShown());

		// the 24-hour hold is over (state 15)
		clockAt(NOW);
		// State 15 is a learner whose 24-hour hold has ended; opening the page shows the expired
		// layout and leaves the server's state at 15.
		LearningActivity expired = learnTab("13800000015");
		waitFor(() -> ((ViewPager) expired.findViewById(R.id.vp_race)).getCurrentItem() == 2);
		View s = page(expired, R.id.vp_race);
		assertTrue(s.findViewById(R.id.layout_price_over_7days).isShown());
		assertTrue(!s.findViewById(R.id.layout_price_not_over_7days).isShown());
		assertEquals(15, serverState("13800000015"));
	}
}
