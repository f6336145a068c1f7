package com.oblanor.learndriving.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblanor.learndriving.AppTest;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.strategy.PracticeActivity;
import com.oblanor.learndriving.activity.strategy.RegisterStrategyChildrenActivity;
import com.oblanor.learndriving.activity.strategy.ResultActivity;
import com.oblanor.learndriving.activity.strategy.StrategyActivity;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import java.time.Duration;

/** Steps through the strategy tab as a user does: from the tab root, by the screens' own views. */
abstract class StrategyTestBase extends AppTest {

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The screen the given one started last, opened. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given time pass on the main looper (the screens' delayed steps and clocks). */
	static void after(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Clicks the view as a user can: it must be shown and enabled. */
	static void tap(View view) {
		shadowOf(view).checkedPerformClick();
		idle();
	}

	static void tap(Activity a, int id) {
		tap(a.findViewById(id));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(android.app.Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps the list row (item_strategy) showing the given name. */
	static void tapRow(Activity a, int listId, String name) {
		ListView list = (ListView) a.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
				row.findViewById(R.id.layout_coach_price_item).performClick(); // a row made by the adapter, not attached
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	static StrategyActivity home() {
		return open(StrategyActivity.class, new Intent());
	}

	/** From the strategy home: the category row, then the entry of that category. */
	static <T extends Activity> T fromHome(int homeRow, String entry, Class<T> cls) {
		Activity category = next(tapped(home(), homeRow),
				com.oblanor.learndriving.activity.strategy.RegisterStrategyActivity.class);
		tapRow(category, R.id.list_strategy, entry);
		return next(category, cls);
	}

	/** From the strategy home: the category row, the chapter, then the chapter's practice list. */
	static PracticeActivity practice(int homeRow, String chapter, String list) {
		RegisterStrategyChildrenActivity c = fromHome(homeRow, chapter, RegisterStrategyChildrenActivity.class);
		tapRow(c, R.id.list_information_item, list);
		return next(c, PracticeActivity.class);
	}

	private static Activity tapped(Activity a, int id) {
		tap(a, id);
		return a;
	}

	/** Hands the paper in (btn_submit, then OK in the confirm dialog) and opens the result it starts. */
	static ResultActivity handIn(Activity a) {
		tap(a, R.id.btn_submit);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return next(a, ResultActivity.class);
	}

	/** The result's six figures: count, score, right count, right score, wrong count, wrong score. */
	static void assertTallies(ResultActivity r, int... figures) {
		int[] ids = { R.id.tv_all_count, R.id.tv_all_score, R.id.tv_right_count, R.id.tv_right_score,
				R.id.tv_wrong_count, R.id.tv_wrong_score };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(String.valueOf(figures[i]), text(r, ids[i]));
		}
	}

	/** The letters of the answer the screen holds in tv_answer ("  A  C" → [1, 3]). */
	static int[] answerOf(Activity a) {
		String letters = text(a, R.id.tv_answer).replace(" ", "");
		int[] answer = new int[letters.length()];
		for (int i = 0; i < letters.length(); i++) {
			answer[i] = letters.charAt(i) - 'A' + 1;
		}
		return answer;
	}

	static final int[] TWO = { R.id.layout_two_options_line1, R.id.layout_two_options_line2 };
	static final int[] FOUR = { R.id.layout_four_options_line1, R.id.layout_four_options_line2,
			R.id.layout_four_options_line3, R.id.layout_four_options_line4 };

	/** The option row for an option number on the current question (two or four rows). */
	static int row(Activity a, int option) {
		return shown(a, R.id.layout_two_options) ? TWO[option - 1] : FOUR[option - 1];
	}

	/** Some option that is not part of the answer. */
	static int wrongOption(int[] answer) {
		for (int o = 1; o <= 4; o++) {
			boolean in = false;
			for (int x : answer) {
				in |= x == o;
			}
			if (!in) {
				return o;
			}
		}
		throw new AssertionError();
	}
}
