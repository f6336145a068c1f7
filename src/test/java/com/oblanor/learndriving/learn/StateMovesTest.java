package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.ScheduleActivity;
import com.oblanor.learndriving.activity.learning.SignActivity;
import com.oblanor.learndriving.dialog.EditText_Dialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The learner's state moves only as the server allows: a second sign-up and a stage out of turn are refused. */
public class StateMovesTest extends LearnTest {

	@Test
	public void movesOutOfTurnAreRefused() throws Exception {
		// signed up already: a second order is refused and the state stays
		loginAs("13800000005");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class)
				.putExtra("mPlaceID", "110108").putExtra("mPlacename", "北京市海淀区");
		SignActivity f = Robolectric.buildActivity(SignActivity.class, i).setup().get();
		((TextView) f.findViewById(R.id.edt_user_name)).setText("张三");
		((TextView) f.findViewById(R.id.tv_birthday_select)).setText("1995年03月10日");
		click(f, R.id.btn_submit);
		confirmDialog();
		waitForToast("您已报名，请勿重复提交");
		assertEquals(5, user().getState());
		assertEquals("5001", server.learn.orderOf("101").getString("orderID"));

		// a stage already confirmed: the page, on a state older than the server's, asks again; the server refuses
		loginAs("13800000039");
		user().setState(25);
		Intent s = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
				.putExtra("name", "周八").putExtra("price", "").putExtra("coachID", "202");
		ScheduleActivity sched = Robolectric.buildActivity(ScheduleActivity.class, s).setup().get();
		click(sched, R.id.btn_pass_confirm_01);
		EditText_Dialog.tv_body.setText("123456");
		confirmDialog();
		waitForToast("当前阶段不能确认该科目");
		assertEquals(25, user().getState());
		assertEquals(39, serverState("13800000039"));
		assertFalse(shown(sched, R.id.layou_schedule_image));
	}
}
