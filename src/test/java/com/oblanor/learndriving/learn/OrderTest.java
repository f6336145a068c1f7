/*
 * Tests the unpaid-order page of the state-19 learner (server order 104, order ID 5004): coach and
 * price, the coupon prompt, tips linking to web pages, cancelling with a reason, and paying
 * through PaymentsActivity. The first online payment gets an unpaid answer. The test then installs
 * a BillingService provider that marks order 104 paid on the server and accepts only order 5004 at
 * 3700. LearnTest's teardown clears that provider, so it cannot leak into other tests.
 */
package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.billing.service.BillingService;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.main.FooterMenu;
import com.oblanor.learndriving.activity.pay.OfflinePayActivity;
import com.oblanor.learndriving.activity.pay.PayOverActivity;
import com.oblanor.learndriving.activity.pay.PaymentsActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.fragment.information.CancelOrder;
import com.oblanor.learndriving.util.WebViewShow;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The unpaid order (coach, price, coupon, tips), cancelling it, paying it online or offline. */
public class OrderTest extends LearnTest {

	/**
	 * The coach's name and full price are filled in after the page shows, so both are waited for
	 * before any test reads the page.
	 */
	private View orderPage(LearningActivity tab) {
		View p = page(tab, R.id.layout_paid);
		waitFor(() -> "王建国".equals(text(p, R.id.tv_part_paid_coach_name)) && "3800".equals(text(p, R.id.tv_left_pay)));
		return p;
	}

	@Test
	public void theOrderPageShowsCoachPriceCouponAndTipsAndCancels() throws Exception {
		LearningActivity tab = learnTab("13800000019");
		assertTrue(shown(tab, R.id.layout_paid));
		// In state 19 the paid pager shows item 0, the order page; item 1 is the progress page.
		assertEquals(0, ((ViewPager) tab.findViewById(R.id.layout_paid)).getCurrentItem());
		View p = orderPage(tab);
		assertEquals("可使用优惠券：￥100", text(p, R.id.tv_left_pay_prompt));
		waitFor(() -> "报名前要知道的五件事".equals(text(p, R.id.layout_part_tv1)));
		assertEquals("如何选择合适的教练", text(p, R.id.layout_part_tv2));
		assertEquals("学车费用怎么付更放心", text(p, R.id.layout_part_tv3));
		click(p, R.id.layout_part_tm1);
		Intent tip = shadowOf(tab).getNextStartedActivity();
		assertEquals(WebViewShow.class.getName(), tip.getComponent().getClassName());
		// Each tip opens WebViewShow on a page under Config.INFO_BASE_URL.
		assertEquals(Config.INFO_BASE_URL + "weburl/tip_sign.html", tip.getStringExtra("url"));

		click(p, R.id.btn_mobile_quxiao);
		CancelOrder cancel = (CancelOrder) next(tab);
		EditText other = (EditText) cancel.findViewById(R.id.cancel_other);
		other.setText("太贵了");
		((CheckBox) cancel.findViewById(R.id.cancel_check1)).setChecked(true);
		((CheckBox) cancel.findViewById(R.id.cancel_check2)).setChecked(true);
		// Ticking cancel_check2 unticks cancel_check1, so only one reason stays ticked; it is sent
		// as reasonID "2".
		assertTrue(!((CheckBox) cancel.findViewById(R.id.cancel_check1)).isChecked());
		other.getText().delete(2, 3); // a character of the text taken back keeps the ticked reason
		// After confirming, the app returns to FooterMenu, resets the learner to state 0 on both
		// sides, removes order 104 and records the close on the server.
		click(cancel, R.id.btn_queren);
		confirmDialog();
		Intent home = waitForStart(cancel);
		assertEquals(FooterMenu.class.getName(), home.getComponent().getClassName());
		assertEquals(0, user().getState());
		assertEquals(0, serverState("13800000019"));
		assertNull(server.learn.orderOf("104"));
		assertEquals("2", server.learn.closed.get(0).getString("reasonID"));
	}

	@Test
	public void payingOnlineNeedsThePaymentOfflineShowsTheTransfer() throws Exception {
		LearningActivity tab = learnTab("13800000019");
		View p = orderPage(tab);
		click(p, R.id.btn_mobile_pay);
		Intent pay = shadowOf(tab).getNextStartedActivity();
		// Worked example: price 3800 minus the 100 coupon gives 3700, with the discount flag set
		// to 1.
		assertEquals("3700", pay.getStringExtra("price"));
		assertEquals("200", pay.getStringExtra("coachID"));
		assertEquals("5004", pay.getStringExtra("orderid"));
		assertEquals(1, pay.getIntExtra("discount", 0));
		PaymentsActivity payments = Robolectric.buildActivity(PaymentsActivity.class, pay).setup().get();
		assertEquals("3700", text(payments, R.id.tv_part_price));
		// back and pay again: the coupon takes its 100 off once
		click(p, R.id.btn_mobile_pay);
		assertEquals("3700", shadowOf(tab).getNextStartedActivity().getStringExtra("price"));

		// the billing service answers unpaid: the learner stays unpaid and is told so
		click(payments, R.id.btn_pay);
		assertEquals("支付未完成，订单仍未付款", toast());
		assertEquals(19, user().getState());
		// An unpaid answer starts no activity and leaves the learner at state 19.
		assertNull(shadowOf(payments).getNextStartedActivity());

		// Choosing the bank account route leads to OfflinePayActivity with the transfer amount
		// instead of calling the billing service.
		click(payments, R.id.layout_bank_account);
		click(payments, R.id.btn_pay);
		OfflinePayActivity offline = (OfflinePayActivity) next(payments);
		assertEquals("￥3700", text(offline, R.id.tv_price));

		// a payment the provider accepts (set here, by the test): paid, learning starts
		BillingService.setProvider((orderId, subject, amount) -> {
			try {
				// The server marks order 104 paid before the provider answers, so the app's next
				// server read finds state 25.
				server.learn.paid("104");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			// Accepts only the expected order and amount; a wrong order ID or a price without the
			// coupon would fail the payment.
			return "5004".equals(orderId) && "3700".equals(amount);
		});
		click(payments, R.id.layout_alipay);
		click(payments, R.id.btn_pay);
		PayOverActivity over = (PayOverActivity) next(payments);
		assertEquals("付款成功！", text(over, R.id.tv_pay_over_prompt));
		assertEquals(25, user().getState());
		assertEquals(25, serverState("13800000019"));
		// btn_start turns the tab's paid pager to item 1, the progress page, and closes
		// PayOverActivity.
		click(over, R.id.btn_start);
		assertEquals(1, ((ViewPager) tab.findViewById(R.id.layout_paid)).getCurrentItem());
		assertTrue(over.isFinishing());
	}
}
