/*
 * Drives ScheduleActivity for learners at different stages. Confirming a stage with the login
 * password moves the state on both the app's user and the stub server. It also adds an entry to
 * the order and shows a congratulation layer that can be shared and closed. A wrong password
 * changes nothing, and a learner who has already rated the coach finds the grade button disabled.
 */
package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.ScheduleActivity;
import com.oblanor.learndriving.dialog.EditText_Dialog;

import org.json.JSONArray;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The five stages, confirming one with the login password, the congratulation and share, rating. */
public class StagesTest extends LearnTest {

	private static void confirmWith(ScheduleActivity s, int button, String password) {
		click(s, button);
		// EditText_Dialog.tv_body is a static field, so the password is written into the dialog
		// the click just opened before it is confirmed.
		EditText_Dialog.tv_body.setText(password);
		confirmDialog();
	}

	private static String shared(ScheduleActivity s) {
		click(s, R.id.btn_share_xy);
		// Sharing starts a chooser, so the real share intent is taken from its EXTRA_INTENT and
		// its subject returned.
		Intent chooser = shadowOf(s).getNextStartedActivity();
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT);
	}

	@Test
	public void confirmingTheStageWithThePasswordPaysItAndCongratulates() throws Exception {
		ScheduleActivity s = schedule("13800000025");
		assertEquals("学习中", text(s, R.id.tv_01_status));
		assertEquals("暂未开始", text(s, R.id.tv_02_status));
		assertTrue(shown(s, R.id.btn_pass_confirm_01));
		assertFalse(shown(s, R.id.btn_pass_confirm_02));

		confirmWith(s, R.id.btn_pass_confirm_01, "123456");
		waitFor(() -> shown(s, R.id.layou_schedule_image));
		assertEquals("恭喜孙七同学一路过关斩将，终于将科目一拿下！", text(s, R.id.tv_schedule));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(s, R.id.tv_01_status_date));
		assertEquals("顺利过关", text(s, R.id.tv_01_status));
		assertEquals("学习中", text(s, R.id.tv_02_status));
		// Confirming stage one moves the state from 25 to 39, and the order's newest entry carries
		// the same value as its itemType.
		assertEquals(39, user().getState());
		assertEquals(39, serverState("13800000025"));
		JSONArray entries = server.learn.orderOf("105").getJSONArray("entries");
		assertEquals("39", entries.getJSONObject(entries.length() - 1).getString("itemType"));
		assertEquals("恭喜通过科目一考试", shared(s));
		click(s, R.id.layou_schedule_back);
		assertEquals(View.GONE, s.findViewById(R.id.layou_schedule_image).getVisibility());
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		ScheduleActivity s = schedule("13800000025");
		confirmWith(s, R.id.btn_pass_confirm_01, "654321");
		assertEquals("密码输入错误，请确定后输入！", toast());
		// Letting pending work settle first means the unchanged state at 25 is checked after any
		// request has answered, not before it.
		settle();
		assertEquals(25, user().getState());
		assertEquals(25, serverState("13800000025"));
		assertFalse(shown(s, R.id.layou_schedule_image));
	}

	@Test
	public void theLicenceStageSharesTheLicenceAndTheCoachCanBeRatedOnce() throws Exception {
		ScheduleActivity s = schedule("13800000055");
		waitFor(() -> s.findViewById(R.id.btn_grade).isClickable());
		assertEquals("等待领证中", text(s, R.id.tv_05_status));
		assertEquals("2026-01-15", text(s, R.id.tv_01_status_date));
		assertEquals("2026-04-10", text(s, R.id.tv_04_status_date));
		confirmWith(s, R.id.btn_pass_confirm_05, "123456");
		waitFor(() -> shown(s, R.id.layou_schedule_image));
		assertEquals(59, serverState("13800000055"));
		assertEquals("已领证", text(s, R.id.tv_05_status));
		assertEquals("恭喜通过领证考试", shared(s));

		ScheduleActivity rated = schedule("13800000060");
		// For a learner who has rated the coach, the button's text changes, it stops being
		// clickable, and clicking is not tried since no screen may start.
		waitForText(rated, R.id.btn_grade, "已经给该教练评价过了");
		assertFalse(rated.findViewById(R.id.btn_grade).isClickable());
		assertNull(shadowOf(rated).getNextStartedActivity());
	}
}
