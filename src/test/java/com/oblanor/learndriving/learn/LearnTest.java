package com.oblanor.learndriving.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblanor.learndriving.AppTest;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.learning.ScheduleActivity;
import com.oblanor.learndriving.db.LearnDrivingPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.billing.service.BillingService;

/** Helpers of the learn-tab tests: the tab root for a learner, clicks, texts, dialogs, the server's learner. */
public abstract class LearnTest extends AppTest {

	@Before
	public void learnSetUp() {
		LearningActivity.price = "";
		LearningActivity.mCoachID = "";
		LearningActivity.name = "";
		LearningActivity.viewname = "";
	}

	@After
	public void learnTearDown() {
		BillingService.setProvider(null);
	}

	/** The learn tab as the learner with this account (138000000NN, NN the state) sees it, loaded. */
	protected LearningActivity learnTab(String account) throws Exception {
		if (account != null) {
			loginAs(account);
		}
		ActivityController<LearningActivity> c = Robolectric.buildActivity(LearningActivity.class).setup();
		idle();
		return c.get();
	}

	/** The stage page as the learner opens it: the learn tab's progress page, once it knows the order, then "学车进度". */
	protected ScheduleActivity schedule(String account) throws Exception {
		LearningActivity tab = learnTab(account);
		View p = page(tab, R.id.layout_paid);
		waitFor(() -> !LearningActivity.mCoachID.isEmpty() && !LearningActivity.name.isEmpty());
		click(p, R.id.btn_schedule);
		ScheduleActivity s = next(tab);
		settle();
		return s;
	}

	/** A server clock for the tests that fix it: a whole minute. */
	protected static final long NOW = 1781000040000L;

	/** Fixes the server's clock and seeds again, so that the seeded orders are reported relative to it. */
	protected static void clockAt(long now) throws Exception {
		server.learn.clock(now);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the looper for a while so that the requests started by a screen are answered. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 700;
		while (System.currentTimeMillis() < end) {
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
	}

	protected static void click(View root, int id) {
		View v = root.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
		}
		v.performClick();
		idle();
	}

	protected static void click(Activity a, int id) {
		click(a.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static boolean shown(Activity a, int id) {
		View v = a.findViewById(id);
		return v != null && v.isShown();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void waitForText(Activity a, int id, String expected) {
		waitFor(() -> expected.equals(text(a, id)));
	}

	/** The dialog shown last; its yes button (btn_exit_yes) clicked. */
	protected static Dialog confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			throw new AssertionError("no dialog showing");
		}
		d.findViewById(R.id.btn_exit_yes).performClick();
		idle();
		return d;
	}

	protected static Intent waitForStart(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).peekNextStartedActivity();
	}

	/** The view of the page the pager shows (the fragment FragmentPagerAdapter made primary). */
	protected static View page(android.support.v4.app.FragmentActivity a, int pagerId) {
		View pager = a.findViewById(pagerId);
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f != null && f.getView() != null && f.getView().getParent() == pager && f.getUserVisibleHint()) {
				return f.getView();
			}
		}
		throw new AssertionError("no page shown in " + a.getResources().getResourceEntryName(pagerId));
	}

	/** Picks a date in the date dialog shown last (a DatePicker in an AlertDialog) and confirms it. */
	protected static void pickDate(int year, int month0, int day) {
		android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		android.widget.DatePicker picker = find(d.getWindow().getDecorView(), android.widget.DatePicker.class);
		picker.updateDate(year, month0, day);
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root)) {
			return (T) root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), cls);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	protected static LearnDrivingPreferences.UserPreference user() {
		return new LearnDrivingPreferences(RuntimeEnvironment.getApplication()).getUserPreference();
	}

	protected static JSONObject serverUser(String account) {
		return server.users.byName(account);
	}

	protected static int serverState(String account) {
		return serverUser(account).optInt("state");
	}
}
