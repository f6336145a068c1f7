/*
 * Opens activities, fragments and a popup directly with hand-built intents and checks that each
 * shows its data and reacts to its buttons. The screens covered are a passed-stage prompt, a coach
 * detail with links to comments and rating, and a middle-stage rating that the stub server
 * records. Also covered are a province list that answers with a place id, two fragments added into
 * the learn tab, and the screening popup.
 */
package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.coach.CoachCommentListActivity;
import com.oblanor.learndriving.activity.coach.LearnOverCoachDetailActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.learning.PassedActivity;
import com.oblanor.learndriving.activity.personal.CommentActivity;
import com.oblanor.learndriving.activity.personal.MiddleCommentActivity;
import com.oblanor.learndriving.fragment.information.InfomationFragment;
import com.oblanor.learndriving.fragment.information.PartOffFragment;
import com.oblanor.learndriving.screening.ScreeningPopupWindow;
import com.oblanor.learndriving.util.city.ProvinceActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The screens that nothing in the app starts open and work when started. */
public class UnreachedScreensTest extends LearnTest {

	/**
	 * Copies the given extras into an intent aimed at cls and runs the activity through setup, so
	 * it is created, started and resumed.
	 */
	private static <T extends Activity> T start(Class<T> cls, Intent extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras);
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	@Test
	public void theUnreachedActivitiesOpen() throws Exception {
		loginAs("13800000060");
		PassedActivity passed = start(PassedActivity.class, new Intent().putExtra("subjectName", "科目二"));
		assertEquals("恭喜您通过科目二，确认后将向教练支付本阶段学费", text(passed, R.id.tv_pay_prompt));
		click(passed, R.id.btn_sure);
		assertTrue(passed.isFinishing());

		LearnOverCoachDetailActivity over = start(LearnOverCoachDetailActivity.class, new Intent().putExtra("coachID", "201"));
		waitForText(over, R.id.tv_name, "李红梅");
		assertEquals("8", text(over, R.id.tv_drive_age));
		assertEquals("4200", text(over, R.id.tv_price));
		click(over, R.id.btn_query_comments);
		assertEquals(CoachCommentListActivity.class.getName(), nextName(over));
		click(over, R.id.btn_mark);
		assertEquals(CommentActivity.class.getName(), nextName(over));

		// subject 2 selects the wording for 科目二; the fourth star gives 4星, and the server later
		// holds score "4".
		MiddleCommentActivity middle = start(MiddleCommentActivity.class,
				new Intent().putExtra("stuID", "111").putExtra("coachID", "202").putExtra("subject", 2));
		assertEquals("请评价教练在科目二阶段的教学", text(middle, R.id.tv_subject));
		click(middle, R.id.img_star4);
		assertEquals("4星", text(middle, R.id.tv_rate));
		((TextView) middle.findViewById(R.id.edt_comment)).setText("倒车入库教得很细");
		click(middle, R.id.btn_sure);
		waitFor(middle::isFinishing);
		JSONArray comments = server.learn.coach("202").getJSONArray("comments");
		assertEquals("4", comments.getJSONObject(0).getString("score"));

		ProvinceActivity province = start(ProvinceActivity.class, new Intent().putExtra("parm", "city"));
		ListView list = (ListView) province.findViewById(R.id.list_city);
		// The list starts with three entries. Clicking position 2 makes 广州市 the adapter's first
		// item, so the list now shows that entry's cities, and clicking 0 finishes with code 102
		// and placeID 440100.
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 2, 2);
		assertEquals("广州市", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		assertEquals(102, shadowOf(province).getResultCode());
		assertEquals("440100", shadowOf(province).getResultIntent().getStringExtra("placeID"));
	}

	@Test
	public void theUnusedFragmentsAndThePopupShow() throws Exception {
		LearningActivity tab = learnTab("13800000019");
		Fragment off = new PartOffFragment();
		Fragment info = new InfomationFragment();
		// Both fragments go into the title bar container, and executePendingTransactions runs the
		// commit at once so their views exist for the checks.
		tab.getSupportFragmentManager().beginTransaction().add(R.id.title_bar, off).add(R.id.title_bar, info).commit();
		tab.getSupportFragmentManager().executePendingTransactions();
		assertNotNull(info.getView());
		click(off.getView(), R.id.btn_offline_see_payments);
		waitForToast("查看支付方式返回：1");

		// The listener does nothing, since only the popup's display is checked.
		ScreeningPopupWindow popup = new ScreeningPopupWindow(tab, (label, team) -> { });
		popup.showAtLocation(tab.getWindow().getDecorView(), Gravity.TOP, 0, 0);
		idle();
		assertTrue(popup.isShowing());
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.rg_screening).getVisibility());
		popup.dismiss();
	}
}
