/*
 * Exercises the sign-up form reached from the learn tab: filling it through its pickers, a full
 * submit checked field by field against the order the stub server stored, and the message for each
 * input the form refuses. Every test starts from form(). fill sets the name and mobile and picks a
 * birth date, and submit presses the button and confirms the dialog, so a refusal is read from the
 * latest toast.
 */
package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.learning.SignActivity;
import com.oblanor.learndriving.activity.main.FooterMenu;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The sign-up form, its pickers and its submit; and the form's validation rules. */
public class SignFormTest extends LearnTest {

	/** The form as the sign-up page opens it, once the page has located the learner. */
	private SignActivity form() throws Exception {
		LearningActivity tab = learnTab("13800000000");
		// Next is pressed only once the coach count has arrived, the same point at which the tab
		// shows its located place, so the form opens with that place.
		waitForText(tab, R.id.tv_coach_count_prompt_2, "260");
		click(tab, R.id.btn_next);
		return next(tab);
	}

	/**
	 * Opens the field's dialog, checks one radio and confirms it; the idle lets the chosen label
	 * reach the field before it is read.
	 */
	private static void choose(SignActivity f, int field, int radio) {
		click(f, field);
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(radio)).setChecked(true);
		d.findViewById(R.id.btn_exit_yes).performClick();
		idle();
	}

	private static void fill(SignActivity f, String name, String mobile, int birthYear) {
		((TextView) f.findViewById(R.id.edt_user_name)).setText(name);
		((TextView) f.findViewById(R.id.edt_mobile)).setText(mobile);
		click(f, R.id.tv_birthday_select);
		// Calendar months count from zero, so month 2 with day 10 and year 1995 shows as
		// 1995年03月10日 and is sent as birthDay 19950310.
		pickDate(birthYear, 2, 10);
	}

	private static void submit(SignActivity f) {
		click(f, R.id.btn_submit);
		confirmDialog();
	}

	@Test
	public void pickersFillTheFormAndTheSubmitSignsUp() throws Exception {
		SignActivity f = form();
		assertEquals("13800000000", text(f, R.id.edt_mobile));
		assertEquals("北京市北京市海淀区", text(f, R.id.tv_place_select));
		fill(f, "张三", "13912345678", 1995);
		assertEquals("1995年03月10日", text(f, R.id.tv_birthday_select));
		choose(f, R.id.tv_sex_select, R.id.rbtn_female);
		assertEquals("女", text(f, R.id.tv_sex_select));
		choose(f, R.id.tv_car_type_select, R.id.rbtn_c2);
		assertEquals("C2自动挡", text(f, R.id.tv_car_type_select));
		// Checking the radio with id rbtn_female in the pickup dialog yields 否 in the field and
		// pickUp "0" in the order.
		choose(f, R.id.tv_pickup_select, R.id.rbtn_female);
		assertEquals("否", text(f, R.id.tv_pickup_select));
		// The learning month is one month ahead, passed with the zero-based month as picked and
		// day 1, so the order's startTime is that yyyyMM followed by "01".
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		click(f, R.id.tv_learntime_select);
		pickDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1);
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(next.getTime()), text(f, R.id.tv_learntime_select));

		submit(f);
		Intent home = waitForStart(f);
		assertEquals(FooterMenu.class.getName(), home.getComponent().getClassName());
		assertEquals(5, user().getState());
		JSONObject order = server.learn.orderOf("100");
		assertEquals(order.getString("orderID"), user().getOrderID());
		assertEquals(5, serverState("13800000000"));
		assertEquals("张三", order.getString("userName"));
		assertEquals("0", order.getString("sex"));
		assertEquals("19950310", order.getString("birthDay"));
		assertEquals("C2自动挡", order.getString("licenseType"));
		assertEquals("0", order.getString("pickUp"));
		assertEquals("110108", order.getString("addressID"));
		assertEquals(new SimpleDateFormat("yyyyMM").format(next.getTime()) + "01", order.getString("startTime"));
		assertEquals(3, order.getJSONArray("quotes").length());
		assertTrue(f.isFinishing());
	}

	@Test
	public void theFormRefusesWhatItChecks() throws Exception {
		SignActivity f = form();
		// Each row is name, mobile, birth year and the expected toast. One row has a name of one
		// character, another eleven, and another a ten-digit mobile. Current year minus 17 is
		// under 18 whatever the day, and 1940 is over 70.
		String[][] cases = {
				{ "", "13912345678", "1995", "姓名不能为空！" },
				{ "张", "13912345678", "1995", "姓名过短！" },
				{ "张三李四王五赵六钱七孙", "13912345678", "1995", "姓名过长！" },
				{ "张三", "", "1995", "联系方式不能为空！" },
				{ "张三", "1391234567", "1995", "手机格式不对，请重新输入" },
				{ "张三", "13912345678", "" + (Calendar.getInstance().get(Calendar.YEAR) - 17), "您不满18周岁，暂时不能考取驾照" },
				{ "张三", "13912345678", "1940", "您已满70周岁，已不能考取驾照" },
				{ "Zhang", "13912345678", "1995", "姓名应为汉字" } };
		for (String[] c : cases) {
			fill(f, c[0], c[1], Integer.parseInt(c[2]));
			submit(f);
			assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], toast());
		}
		// on a device whose numbers use a decimal comma the age is read the same
		Locale locale = Locale.getDefault();
		// The default locale is swapped only for this check and restored in finally, so later code
		// in the run sees the original one.
		Locale.setDefault(Locale.GERMANY);
		try {
			fill(f, "张三", "13912345678", Calendar.getInstance().get(Calendar.YEAR) - 17);
			submit(f);
			assertEquals("您不满18周岁，暂时不能考取驾照", toast());
		} finally {
			Locale.setDefault(locale);
		}

		fill(f, "张三", "13912345678", 1995);
		((TextView) f.findViewById(R.id.tv_place_select)).setText("");
		submit(f);
		assertEquals("学车地点不能为空！", toast());

		((TextView) f.findViewById(R.id.tv_place_select)).setText("北京市海淀区");
		// Seven months ahead is written straight into the field, past the picker, so that only the
		// submit's six-month rule can refuse it.
		Calendar far = Calendar.getInstance();
		far.add(Calendar.MONTH, 7);
		((TextView) f.findViewById(R.id.tv_learntime_select)).setText(new SimpleDateFormat("yyyy年MM月").format(far.getTime()));
		submit(f);
		assertEquals("学车日期请选择当前月份的6月之内！", toast());

		Calendar past = Calendar.getInstance();
		past.add(Calendar.MONTH, -2);
		// The picker refuses a month two months back with a toast and leaves the field's earlier
		// text as it was.
		String before = text(f, R.id.tv_learntime_select);
		click(f, R.id.tv_learntime_select);
		pickDate(past.get(Calendar.YEAR), past.get(Calendar.MONTH), 1);
		assertEquals("不能选择当前月份之前", toast());
		assertEquals(before, text(f, R.id.tv_learntime_select));

		// After pending work settles, the absence of an order, state 0 and no started screen show
		// that no submit above got through.
		settle();
		assertNull(server.learn.orderOf("100"));
		assertEquals(0, user().getState());
		assertFalse(shadowOf(f).getNextStartedActivity() != null);
	}
}
