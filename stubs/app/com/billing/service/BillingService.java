// Stand-in for the payment provider's billing SDK (online payment of the learner's order), which can't be had.
// It answers "unpaid" to every payment: nothing is charged here. Only a test may install a Provider that
// answers "paid" (BillingService.setProvider, called from code among the tests).
package com.billing.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BillingService {

	/** The result of one payment, delivered on the main thread. */
	public interface PayCallback {
		void onResult(boolean paid, String message);
	}

	/** What the provider answers for one payment. */
	public interface Provider {
		boolean pay(String orderId, String subject, String amount);
	}

	private static Provider provider;

	/** For tests only: the provider that answers the payments; null answers unpaid. */
	public static void setProvider(Provider p) {
		provider = p;
	}

	private final Activity activity;

	public BillingService(Activity activity) {
		this.activity = activity;
	}

	public void pay(final String orderId, final String subject, final String amount, final PayCallback callback) {
		final Provider p = provider;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (p != null && p.pay(orderId, subject, amount)) {
					callback.onResult(true, "支付成功");
				} else {
					callback.onResult(false, "支付未完成");
				}
			}
		});
	}
}
