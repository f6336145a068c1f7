/*
 * Rates coaches through CommentActivity. The first test reaches it from the schedule page of the
 * state-55 learner, picks three stars and sends a comment, which the server appends to coach 200's
 * comments; a second rating for the same coach is refused. The second test checks the page's own
 * refusal of blank and too-short comments, which reach no server.
 */
package com.oblanor.learndriving.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.ScheduleActivity;
import com.oblanor.learndriving.activity.personal.CommentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Rating the coach with stars and a comment; what the page and the server refuse. */
public class RatingTest extends LearnTest {

	/**
	 * Opens the rating page directly for a coach ID, without the schedule page; the learner must
	 * already be logged in.
	 */
	private CommentActivity rating(String coachID) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("coachID", coachID);
		return Robolectric.buildActivity(CommentActivity.class, i).setup().get();
	}

	private static void send(CommentActivity c, String comment) {
		((TextView) c.findViewById(R.id.edt_comment)).setText(comment);
		// Sets the comment and presses send; any toast is read by the caller.
		click(c, R.id.btn_sure);
	}

	@Test
	public void starsAndACommentRateTheCoachOnce() throws Exception {
		ScheduleActivity s = schedule("13800000055");
		// The grade button becomes clickable only once the schedule has loaded.
		waitFor(() -> s.findViewById(R.id.btn_grade).isClickable());
		click(s, R.id.btn_grade);
		CommentActivity c = next(s);
		click(c, R.id.img_star3);
		assertEquals("3星", text(c, R.id.tv_rate));
		send(c, "教练讲解清楚，态度很好");
		waitFor(c::isFinishing);
		JSONArray comments = server.learn.coach("200").getJSONArray("comments");
		// The new comment is the last one, and userID 109 is the state-55 learner's ID on the
		// server.
		JSONObject mine = comments.getJSONObject(comments.length() - 1);
		assertEquals("109", mine.getString("userID"));
		assertEquals("3", mine.getString("score"));
		assertEquals("教练讲解清楚，态度很好", mine.getString("userInput"));

		// A second rating for coach 200 is refused by the server, not by the page, so the page
		// stays open.
		CommentActivity again = rating("200");
		send(again, "再评一次，应该不行");
		waitForToast("您已经评价过了");
		assertFalse(again.isFinishing());
		assertEquals(comments.length(), server.learn.coach("200").getJSONArray("comments").length());
	}

	@Test
	public void anEmptyOrShortCommentIsRefused() throws Exception {
		loginAs("13800000055");
		CommentActivity c = rating("201");
		// Whitespace alone counts as empty, and " 很好 " is still too short once its spaces are
		// dropped.
		send(c, "   ");
		assertEquals("评论内容不能为空", toast());
		send(c, " 很好 ");
		assertEquals("评论内容过短", toast());
		// settle lets any request the sends started finish, so the check below proves nothing
		// reached the server; coach 201 keeps its single seeded comment.
		settle();
		assertFalse(c.isFinishing());
		assertTrue(server.learn.coach("201").getJSONArray("comments").length() == 1);
	}
}
