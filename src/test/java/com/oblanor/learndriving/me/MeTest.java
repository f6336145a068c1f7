package com.oblanor.learndriving.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oblanor.learndriving.AppTest;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the me-tab tests: clicks, typing, toasts, the saved preferences. */
public abstract class MeTest extends AppTest {

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " in " + a);
		}
		v.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast with this text (the answer of a request). */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the activity started another one; answers that one's intent without consuming it. */
	protected static Intent waitForStart(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).peekNextStartedActivity();
	}

	protected static String pref(String key) {
		return SharedPreferencesFactory.getSharedPreferences(app()).getString(key, null);
	}

	protected static LearnDrivingPreferences prefs() {
		return new LearnDrivingPreferences(app());
	}
}
