/*
 * Covers the learn tab's sign-up start page: the located place and coach count, and picking
 * another city through MultiCityActivity with its result fed back to the tab. It also checks the
 * extras the next button hands to SignActivity, that a guest is sent to login from both buttons,
 * and how a six-digit coach count is shown.
 */
package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.learning.SignActivity;
import com.oblanor.learndriving.util.city.MultiCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The sign-up start page (location, city id, coach count, city picker, next step). */
public class SignUpTest extends LearnTest {

	@Test
	public void locatesCountsCoachesPicksAnotherCityAndGoesOn() throws Exception {
		LearningActivity tab = learnTab("13800000000");
		waitForText(tab, R.id.tv_coach_count_prompt_2, "260");
		assertEquals("北京市北京市海淀区", text(tab, R.id.tv_city));
		assertTrue(shown(tab, R.id.btn_next));

		click(tab, R.id.tv_city);
		Intent pick = shadowOf(tab).getNextStartedActivity();
		MultiCityActivity cities = Robolectric.buildActivity(MultiCityActivity.class, pick).setup().get();
		ListView main = (ListView) cities.findViewById(R.id.list_city);
		// Clicking city 1 fills the district list with two entries, and picking district 0
		// finishes the picker with result code 102 and the place name.
		main.performItemClick(main.getAdapter().getView(1, null, main), 1, 1);
		ListView sub = (ListView) cities.findViewById(R.id.list_district);
		assertEquals(2, sub.getAdapter().getCount());
		sub.performItemClick(sub.getAdapter().getView(0, null, sub), 0, 0);
		assertTrue(cities.isFinishing());
		assertEquals(102, shadowOf(cities).getResultCode());
		Intent result = shadowOf(cities).getResultIntent();
		assertEquals("上海市浦东新区", result.getStringExtra("placeName"));
		// receiveResult hands the picker's intent back to the tab as its activity result. The tab
		// then shows the new place and fetches that place's coach count, 1530.
		shadowOf(tab).receiveResult(pick, 102, result);
		waitForText(tab, R.id.tv_coach_count_prompt_2, "1530");
		assertEquals("上海市浦东新区", text(tab, R.id.tv_city));

		click(tab, R.id.btn_next);
		Intent sign = shadowOf(tab).getNextStartedActivity();
		assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
		assertEquals("310115", sign.getStringExtra("mPlaceID"));
		assertEquals("上海市浦东新区", sign.getStringExtra("mPlacename"));
	}

	@Test
	public void aGuestIsSentToLogin() throws Exception {
		LearningActivity tab = learnTab(null);
		assertTrue(shown(tab, R.id.layout_unlogined));
		click(tab, R.id.btn_unlogined);
		assertEquals("com.oblanor.learndriving.activity.personal.DriveLoginActivity", nextName(tab));
		click(tab, R.id.btn_next);
		assertEquals("com.oblanor.learndriving.activity.personal.DriveLoginActivity", nextName(tab));
	}

	@Test
	public void aSixDigitCoachCountIsRoundedToTens() throws Exception {
		// A registered count of 123456 is shown as 123450: the units digit is dropped, not rounded
		// to the nearest ten.
		server.learn.cityOf("110100").put("registered", 123456);
		LearningActivity tab = learnTab("13800000000");
		waitForText(tab, R.id.tv_coach_count_prompt_2, "123450");
	}
}
