/*
 * Checks the progress page of the state-45 learner: the dates of the steps reached, the fourth
 * step image's width, the coach's name and stars, the car type and the current tip. It then
 * follows the page's buttons: the schedule intent with the coach ID and a name, the coach page
 * opened as paid, and the account page listing three payments.
 */
package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.coach.CoachDetailActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.learning.ScheduleActivity;
import com.oblanor.learndriving.activity.personal.MyMoneyActivity;

import org.junit.Test;

/** The learning progress page (steps and dates, the coach, tips) and what it opens. */
public class ProgressTest extends LearnTest {

	@Test
	public void showsStepsDatesCoachAndTipsAndOpensScheduleAccountAndCoach() throws Exception {
		LearningActivity tab = learnTab("13800000045");
		assertEquals(1, ((ViewPager) tab.findViewById(R.id.layout_paid)).getCurrentItem());
		View p = page(tab, R.id.layout_paid);
		// The dates are filled after the tab loads; once the third is there, the first two are
		// checked directly.
		waitFor(() -> "2026-03-28".equals(text(p, R.id.tv_time_03)));
		assertEquals("2026-01-20", text(p, R.id.tv_time_01));
		assertEquals("2026-02-15", text(p, R.id.tv_time_02));
		assertEquals(View.VISIBLE, p.findViewById(R.id.tv_time_03).getVisibility());
		assertEquals(185, p.findViewById(R.id.img_04).getLayoutParams().width);
		waitFor(() -> "李红梅".equals(text(p, R.id.tv_all_paid_coach_name)));
		assertEquals("3星", text(p, R.id.tv_comment_bar));
		// The bar holds one child per star, so the 3-star coach gives 3 children.
		assertEquals(3, ((LinearLayout) p.findViewById(R.id.linear_comment_bar)).getChildCount());
		assertEquals("C1", text(p, R.id.tv_car_type));
		// The tip text arrives separately from the coach data, so it has its own wait.
		waitFor(() -> "科目三：路考灯光操作".equals(text(p, R.id.tv_skill_prompt)));

		click(p, R.id.btn_schedule);
		Intent schedule = shadowOf(tab).getNextStartedActivity();
		assertEquals(ScheduleActivity.class.getName(), schedule.getComponent().getClassName());
		assertEquals("201", schedule.getStringExtra("coachID"));
		assertEquals("吴九", schedule.getStringExtra("name"));

		click(p, R.id.layout_all_paid_coach_contact);
		Intent coach = shadowOf(tab).getNextStartedActivity();
		assertEquals(CoachDetailActivity.class.getName(), coach.getComponent().getClassName());
		assertEquals("201", coach.getStringExtra("coachID"));
		// The coach page is opened with paid set to true for a learner who has already paid.
		assertTrue(coach.getBooleanExtra("paid", false));

		click(p, R.id.btn_refer_register_info);
		MyMoneyActivity money = (MyMoneyActivity) next(tab);
		ListView list = (ListView) money.findViewById(R.id.list_money);
		// Three money records are listed: the first is the tuition held by the platform, and the
		// third is the payment to the coach after 科目二.
		waitFor(() -> list.getAdapter().getCount() == 3);
		View paid = list.getAdapter().getView(0, null, list);
		assertEquals("学费付款（平台托管）", text(paid, R.id.tv_money_name));
		assertEquals("￥4200", text(paid, R.id.tv_money_amount));
		assertEquals("科目二通过，支付教练", text(list.getAdapter().getView(2, null, list), R.id.tv_money_name));
	}
}
