/*
 * Covers the quotes list reached from the bidding page, the coach detail page with its info and
 * comment pages, and choosing a coach, all against the seeded server orders. quotes() opens
 * CoachPriceListActivity from the bidding page, rows() unwraps the list's header adapter, and
 * detail() builds CoachDetailActivity straight from extras. Choosing confirms the order, moving
 * the learner from state 5 to 19 with the quote's price and coach recorded on order 101. A refused
 * or failed confirmation leaves the choose button clickable and the page open.
 */
package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.coach.CoachCommentListActivity;
import com.oblanor.learndriving.activity.coach.CoachDetailActivity;
import com.oblanor.learndriving.activity.coach.CoachPriceListActivity;
import com.oblanor.learndriving.activity.information.NewsImageActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The quotes of the order, a coach's details and comments, choosing the coach. */
public class CoachesTest extends LearnTest {

	/**
	 * When header or footer views are present, as a pull-to-refresh list may add, ListView wraps
	 * its adapter in HeaderViewListAdapter; unwrapping makes position 0 the first quote rather
	 * than a header.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * layout_have_price is shown only once the quotes have arrived; clicking it earlier would tap
	 * a hidden view, and next(tab) would find no started activity.
	 */
	private CoachPriceListActivity quotes(LearningActivity tab) {
		waitFor(() -> ((ViewPager) tab.findViewById(R.id.vp_race)).getCurrentItem() == 1);
		View p = page(tab, R.id.vp_race);
		waitFor(() -> p.findViewById(R.id.layout_have_price).isShown());
		click(p, R.id.layout_have_price);
		return (CoachPriceListActivity) next(tab);
	}

	/**
	 * list_content is the pull-to-refresh wrapper; the rows live in its refreshable ListView.
	 */
	private static ListView list(CoachPriceListActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.list_content)).getRefreshableView();
	}

	@Test
	public void theQuotesListShowsEachBidReloadsAndOpensTheCoach() throws Exception {
		LearningActivity tab = learnTab("13800000005");
		CoachPriceListActivity q = quotes(tab);
		assertTrue(text(q, R.id.tv_coachlist).startsWith("请尽快选择合适的教练，报价保留至"));
		ListView lv = list(q);
		waitFor(() -> lv.getAdapter() != null && rows(lv).getCount() == 3);
		// Rows follow the server's quote order for order 101: coach name, a price contained in the
		// price text, and a star label, with "0星" for a coach without a rating.
		String[][] expected = { { "王建国", "3800", "5星" }, { "李红梅", "4200", "3星" }, { "赵强", "3500", "0星" } };
		for (int i = 0; i < 3; i++) {
			View row = rows(lv).getView(i, null, lv);
			assertEquals(expected[i][0], text(row, R.id.tv_name));
			assertTrue(text(row, R.id.tv_price).contains(expected[i][1]));
			assertEquals(expected[i][2], text(row, R.id.tv_for_rating));
		}

		// a pull reloads: the coach's new price shows
		server.learn.orderOf("101").getJSONArray("quotes").getJSONObject(2).put("coachPrice", "3300");
		// The server's quote was changed just above, but the rows keep 3500 until a pull reloads
		// them; the list must be at its top for the pull to start a refresh.
		toTop(lv);
		pull(q.findViewById(R.id.list_content), 400);
		waitFor(() -> text(rows(lv).getView(2, null, lv), R.id.tv_price).contains("3300"));

		// Tapping the first row's price area opens the coach with that quote's coachID 200 and
		// coachPrice 3800 as extras.
		rows(lv).getView(0, null, lv).findViewById(R.id.layout_coach_price_item).performClick();
		Intent detail = shadowOf(q).getNextStartedActivity();
		assertEquals(CoachDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("200", detail.getStringExtra("coachID"));
		assertEquals("3800", detail.getStringExtra("coachPrice"));
	}

	/**
	 * Opens a coach page directly, with an empty coachName and bID "1", so a test can open any
	 * coach ID, including one the server does not know.
	 */
	private static ActivityController<CoachDetailActivity> detail(String coachID, String price) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class)
				.putExtra("coachID", coachID).putExtra("coachName", "").putExtra("coachPrice", price).putExtra("bID", "1");
		return Robolectric.buildActivity(CoachDetailActivity.class, i).setup();
	}

	@Test
	public void theCoachPageShowsDetailsAndCommentsAndChoosingFixesTheOrder() throws Exception {
		LearningActivity tab = learnTab("13800000005");
		CoachPriceListActivity q = quotes(tab);
		ListView lv = list(q);
		waitFor(() -> lv.getAdapter() != null && rows(lv).getCount() == 3);
		// The activity is built from the very intent the list started, so the detail page gets
		// exactly the extras the row passed.
		rows(lv).getView(0, null, lv).findViewById(R.id.tv_for_click).performClick();
		Intent opened = shadowOf(q).getNextStartedActivity();
		CoachDetailActivity d = Robolectric.buildActivity(CoachDetailActivity.class, opened).setup().get();
		waitForText(d, R.id.tv_name, "王建国");
		assertEquals("4星", text(d, R.id.tv_rating));
		assertEquals("3800", text(d, R.id.tv_price));
		assertEquals("周末可练车，包接送", text(d, R.id.tv_coach_biddesc));
		assertTrue(shown(d, R.id.tv_coach_paymethod));
		// The info page's views exist only after the pager's fragment is created, so the id is
		// waited for before page() reads it.
		waitFor(() -> d.findViewById(R.id.tv_pass_rate_test) != null);
		View info = page(d, R.id.vp_raceDrtail_dataCenter);
		assertEquals("95%", text(info, R.id.tv_pass_rate_test));
		assertEquals("15年", text(info, R.id.tv_pass_rate_carage));
		assertEquals("超过10年", text(info, R.id.tv_teach_age));
		assertEquals("海淀驾校", text(info, R.id.tv_pass_rate_school));
		assertTrue(info.findViewById(R.id.layout_pass_phone).isShown());

		// rb_coach_out switches the detail pager to its comments page, item 1.
		click(d, R.id.rb_coach_out);
		waitFor(() -> ((ViewPager) d.findViewById(R.id.vp_raceDrtail_dataCenter)).getCurrentItem() == 1);
		View comments = page(d, R.id.vp_raceDrtail_dataCenter);
		ListView cl = (ListView) comments.findViewById(R.id.list_comment_content);
		// The first row is the newest comment, and the student is shown by a masked phone number.
		waitFor(() -> cl.getAdapter() != null && cl.getAdapter().getCount() == 3);
		View newest = cl.getAdapter().getView(0, null, cl);
		assertEquals("138********", text(newest, R.id.tv_student_name));
		assertEquals("2026-04-08", text(newest, R.id.tv_student_time));
		click(comments, R.id.btn_query_comments);
		Intent all = shadowOf(d).getNextStartedActivity();
		CoachCommentListActivity list = Robolectric.buildActivity(CoachCommentListActivity.class, all).setup().get();
		ListView al = (ListView) list.findViewById(R.id.list_comment_content);
		waitFor(() -> al.getAdapter().getCount() == 3);
		assertEquals("从报名到领证很顺利，谢谢王教练", text(al.getAdapter().getView(0, null, al), R.id.tv_student_comment));

		// The head image opens NewsImageActivity with a path ending in the default head image.
		click(d, R.id.img_head);
		Intent photo = shadowOf(d).getNextStartedActivity();
		assertEquals(NewsImageActivity.class.getName(), photo.getComponent().getClassName());
		assertTrue(photo.getExtras().getString("path").endsWith("/head/default.png"));

		// Choosing needs a confirmation; the page then finishes with result 201 and the learner
		// moves to state 19 on both sides. LearningActivity.price holds the chosen price and is
		// reset by LearnTest before each test.
		click(d, R.id.btn_choose);
		confirmDialog();
		waitFor(d::isFinishing);
		assertEquals(201, shadowOf(d).getResultCode());
		assertEquals(19, user().getState());
		assertEquals(19, serverState("13800000005"));
		assertEquals("3800", server.learn.orderOf("101").getString("price"));
		assertEquals("200", server.learn.orderOf("101").getString("coachID"));
		assertEquals("3800", LearningActivity.price);
		// Handing the detail page's 201 result back to the quotes list makes the list finish too,
		// so the learner lands on the tab again.
		shadowOf(q).receiveResult(opened, 201, shadowOf(d).getResultIntent());
		assertTrue(q.isFinishing());
	}

	@Test
	public void afterARefusedChoiceTheButtonAndBackWorkAgain() throws Exception {
		// a coach whose info does not come: a tapped tab has no page to move to yet
		CoachDetailActivity unknown = detail("999", "4200").get();
		// For coach 999 the server returns no info, so a toast appears and the comments tab has no
		// page to switch to; the tap must neither crash nor close the page.
		waitFor(() -> toast() != null);
		click(unknown, R.id.rb_coach_out);
		assertFalse(unknown.isFinishing());

		loginAs("13800000015");
		// The order ID is set locally so that the confirmation goes to order 5003, whose quotes
		// the server treats as expired.
		user().setOrderID("5003");
		CoachDetailActivity d = detail("201", "4200").get();
		waitForText(d, R.id.tv_name, "李红梅");
		click(d, R.id.btn_choose);
		confirmDialog();
		waitForToast("报价已过期，请重新报名");
		assertTrue(d.findViewById(R.id.btn_choose).isClickable());
		assertEquals(15, user().getState());
		assertFalse(d.isFinishing());

		// the server cannot be reached: the same
		server.on("/FdInfoServer/order/orderAction!confirm_order", req -> {
			throw new IllegalStateException("server down");
		});
		// The confirm handler now throws, so the request fails; the page shows the load-failure
		// toast and the button stays usable.
		click(d, R.id.btn_choose);
		confirmDialog();
		waitForToast("数据加载失败");
		assertTrue(d.findViewById(R.id.btn_choose).isClickable());
		assertFalse(d.isFinishing());
		// a volume key leaves the page to the system
		assertFalse(d.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// onKeyDown returning false means the volume key was not consumed; only back finishes the
		// page.
		assertFalse(d.isFinishing());
		d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(d.isFinishing());
	}
}
