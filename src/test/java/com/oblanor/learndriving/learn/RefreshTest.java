/*
 * Drives the learn tab to its bidding page, then moves the stub server's clock two hours ahead and
 * starts NotificationService. It checks that the learner's state reaches 9 and that the already
 * open tab follows without being reopened. The pager moves to its third page, which shows the
 * price-over layout and its message and hides the have-price layout. The service is destroyed at
 * the end.
 */
package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.util.notification.NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** A state change found by NotificationService ("gb" broadcast) refreshes the open learn page. */
public class RefreshTest extends LearnTest {

	@Test
	public void theBiddingPageFollowsTheServersStateChange() throws Exception {
		clockAt(NOW);
		LearningActivity tab = learnTab("13800000005");
		waitFor(() -> ((ViewPager) tab.findViewById(R.id.vp_race)).getCurrentItem() == 1);
		View p = page(tab, R.id.vp_race);
		waitFor(() -> p.findViewById(R.id.layout_have_price).isShown());

		// two hours later the server has closed the bidding
		server.settings.put("learn.now", "" + (NOW + 2 * 3600000L));
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create()
				.startCommand(0, 1);
		// Idling the main looper for four seconds of virtual time lets work the service posted
		// with a delay run before the state is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		waitFor(() -> user().getState() == 9);
		waitFor(() -> ((ViewPager) tab.findViewById(R.id.vp_race)).getCurrentItem() == 2);
		View over = page(tab, R.id.vp_race);
		waitFor(() -> over.findViewById(R.id.layout_price_over).isShown());
		assertEquals("请尽快选择适合的教练，报价保留22小时，过期失效", text(over, R.id.tv_line2_info));
		assertTrue(!over.findViewById(R.id.layout_have_price).isShown());
		service.destroy();
	}
}
