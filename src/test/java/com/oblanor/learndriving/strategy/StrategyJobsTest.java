/*
 * Walks the strategy tab from its home screen through categories, chapters, practice, the mock
 * exam, the online test and the web and video rows, on the stub server and the question bank. Rows
 * are opened with tap and tapRow, and the started intents' class, PID and title show where each
 * row leads. The practice, exam and test runs answer questions through answerOf, row and
 * answerRight, move time with after, and end with handIn and assertTallies on the result screen.
 * The helpers at the end read a drawable's resource, send raw touches and answer a question right.
 */
package com.oblanor.learndriving.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.strategy.ExaminationActivity;
import com.oblanor.learndriving.activity.strategy.ExaminationEndActivity;
import com.oblanor.learndriving.activity.strategy.PracticeActivity;
import com.oblanor.learndriving.activity.strategy.PracticesActivity;
import com.oblanor.learndriving.activity.strategy.RegisterStrategyActivity;
import com.oblanor.learndriving.activity.strategy.RegisterStrategyChildrenActivity;
import com.oblanor.learndriving.activity.strategy.ResultActivity;
import com.oblanor.learndriving.activity.strategy.StrategyActivity;
import com.oblanor.learndriving.activity.strategy.TestActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.util.FullScreenVideoShow;
import com.oblanor.learndriving.util.WebViewShow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Each job of the strategy tab, run from the tab root on the stub server and the built question bank. */
public class StrategyJobsTest extends StrategyTestBase {

	@Test
	public void homeShowsTheCategoriesFromTheBankAndOpensOne() {
		// The category hints come from the bank and are checked on the home rows before one is
		// opened.
		StrategyActivity home = home();
		assertEquals("学车攻略", text(home, R.id.title));
		assertEquals("道路交通安全法律、法规和相关知识", text(home, R.id.tv_line2_hint));
		assertEquals("安全文明驾驶常识", text(home, R.id.tv_line5_hint));

		tap(home, R.id.layout_line2);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(RegisterStrategyActivity.class.getName(), started.getComponent().getClassName());
		// The second home row maps to PID 27, the theory category named in the title extra.
		assertEquals("27", started.getStringExtra("PID"));
		assertEquals("科目一理论考试", started.getStringExtra("title"));
	}

	@Test
	public void categoryOpensEachEntryByItsType() {
		StrategyActivity home = home();
		tap(home, R.id.layout_line2);
		RegisterStrategyActivity category = next(home, RegisterStrategyActivity.class);
		assertEquals("科目一理论考试", text(category, R.id.title));
		// The category lists nine entries. Five are checked below for target screen, PID and
		// title, plus the web entry.
		assertEquals(9, ((ListView) category.findViewById(R.id.list_strategy)).getAdapter().getCount());

		String[][] expected = {
				{ "第一章 道路交通安全法律、法规和规章", RegisterStrategyChildrenActivity.class.getName(), "30", "第一章 道路交通安全法律、法规和规章" },
				{ "顺序练习", PracticeActivity.class.getName(), "27", "顺序练习" },
				{ "随机练习", PracticeActivity.class.getName(), "27", "随机练习" },
				{ "模拟考试", ExaminationActivity.class.getName(), "27", "模拟考试" },
				{ "在线测试", TestActivity.class.getName(), "37", "在线测试" } };
		// Each row is opened in turn from the same screen. Since getNextStartedActivity consumes
		// the intent, every pass reads only its own row's start, and e[0] labels a failure with
		// the row's name.
		for (String[] e : expected) {
			tapRow(category, R.id.list_strategy, e[0]);
			Intent intent = shadowOf(category).getNextStartedActivity();
			assertEquals(e[0], e[1], intent.getComponent().getClassName());
			assertEquals(e[0], e[2], intent.getStringExtra("PID"));
			assertEquals(e[0], e[3], intent.getStringExtra("title"));
		}
		tapRow(category, R.id.list_strategy, "考试须知");
		Intent web = shadowOf(category).getNextStartedActivity();
		assertEquals(WebViewShow.class.getName(), web.getComponent().getClassName());
		// A web entry opens WebViewShow on a page under INFO_BASE_URL.
		assertEquals(Config.INFO_BASE_URL + "strategy/kemu1.html", web.getStringExtra("url"));

		// the me tab's FAQ row opens the same screen with PID 18
		RegisterStrategyActivity faq = open(RegisterStrategyActivity.class,
				new Intent().putExtra("PID", "18").putExtra("title", "常见问题"));
		assertEquals(2, ((ListView) faq.findViewById(R.id.list_strategy)).getAdapter().getCount());
	}

	@Test
	public void chapterListsItsPracticeListsAndOpensThem() {
		RegisterStrategyChildrenActivity chapter = fromHome(R.id.layout_line5, "第二章 安全行车常识",
				RegisterStrategyChildrenActivity.class);
		assertEquals("第二章 安全行车常识", text(chapter, R.id.title));
		assertEquals(3, ((ListView) chapter.findViewById(R.id.list_information_item)).getAdapter().getCount());

		tapRow(chapter, R.id.list_information_item, "单选题");
		PracticeActivity practice = next(chapter, PracticeActivity.class);
		assertEquals("单选题", text(practice, R.id.title));
		// Practice opens on question one of fifty, with the question number leading the subject
		// text.
		assertEquals("1/50", text(practice, R.id.tv_title_moni_sum));
		assertTrue(text(practice, R.id.tv_subject).startsWith("1、在山区道路跟车行驶"));
	}

	@Test
	public void practiceAnswersShowsRightOrWrongMovesAndHandsInTheTallies() {
		PracticeActivity p = practice(R.id.layout_line2, "第一章 道路交通安全法律、法规和规章", "判断题");
		assertEquals("1/53", text(p, R.id.tv_title_moni_sum));

		// right: the tick, then on to the next question by itself
		tap(p, row(p, answerOf(p)[0]));
		assertEquals("恭喜您答对了", text(p, R.id.tv_answer_title));
		// Moving time by 1000 ms lets the automatic step to the next question run.
		after(1000);
		assertEquals("2/53", text(p, R.id.tv_title_moni_sum));

		// wrong: the right answer and the explanation
		int[] answer = answerOf(p);
		tap(p, row(p, wrongOption(answer)));
		tap(p, row(p, answer[0])); // answered: its rows take no more taps
		assertEquals("您答错了！正确答案是：", text(p, R.id.tv_answer_title));
		// The letter comes from the 1-based option number: option 1 gives 'A' and option 3 gives
		// 'C', each shown behind two spaces.
		assertEquals("  " + (char) ('A' + answer[0] - 1), text(p, R.id.tv_answer));
		assertTrue(shown(p, R.id.layout_practice_adesc));
		assertFalse(text(p, R.id.tv_practice_adesc).isEmpty());

		// hide and show the answer, forth and back
		tap(p, R.id.btn_refer_answer);
		assertFalse(shown(p, R.id.layout_answer));
		tap(p, R.id.btn_refer_answer);
		assertTrue(shown(p, R.id.layout_answer));
		assertEquals("隐藏答案", text(p, R.id.btn_refer_answer));
		// Next and last move one question either way: from 2 to 3 and back to 2.
		tap(p, R.id.btn_next);
		assertEquals("3/53", text(p, R.id.tv_title_moni_sum));
		tap(p, R.id.btn_last);
		assertEquals("2/53", text(p, R.id.tv_title_moni_sum));

		// the answer sheet: one right, one wrong; a cell jumps to its question
		tap(p, R.id.layout_title_moni_sum);
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The sheet counts the two questions answered so far: one right and one wrong.
		assertEquals("对1", text(sheet, R.id.tv_practices_yes));
		assertEquals("错1", text(sheet, R.id.tv_practices_no));
		GridView grid = (GridView) sheet.findViewById(R.id.practices_GridView);
		// Cells count from 0, so cell 9 is question 10. Choosing it jumps there and closes the
		// sheet.
		grid.performItemClick(grid.getAdapter().getView(9, null, grid), 9, 9);
		idle();
		assertEquals("10/53", text(p, R.id.tv_title_moni_sum));
		assertFalse(sheet.isShowing());

		ResultActivity result = handIn(p);
		// The tallies and the level text match a run with only two questions answered.
		assertTallies(result, 2, 2, 1, 1, 1, 1);
		assertEquals("马路杀手就是你！", text(result, R.id.tv_level));
	}

	@Test
	public void mockExamRunsAgainstTheClockToItsScoreAndCanBeRetakenAndShared() {
		ExaminationActivity intro = fromHome(R.id.layout_line5, "模拟考试", ExaminationActivity.class);
		assertEquals("50题", text(intro, R.id.tv_moni_sum));
		tap(intro, R.id.btn_next);
		PracticesActivity exam = next(intro, PracticesActivity.class);
		assertEquals("模拟考试", text(exam, R.id.title));
		// The exam clock starts at 45 minutes and counts down; five moved minutes later it shows
		// 40:00.
		assertEquals("45:00", text(exam, R.id.chronometer));

		after(5 * 60 * 1000);
		assertEquals("40:00", text(exam, R.id.chronometer));
		// All 50 questions are answered right. The 600 ms step lets the exam move on by itself,
		// and after the last answer the exam ends, so no step follows it.
		for (int q = 1; q <= 50; q++) {
			assertEquals(q + "/50", text(exam, R.id.tv_practices_id));
			answerRight(exam, R.id.btn_practices_submit);
			if (q < 50) {
				after(600);
			}
		}
		assertTrue(exam.isFinishing());
		ExaminationEndActivity end = next(exam, ExaminationEndActivity.class);
		assertEquals("100", text(end, R.id.count_examinationend));
		// Five whole minutes were used, shown as 5; a perfect score gives 100 and the pass
		// picture.
		assertEquals("5", text(end, R.id.time_examinationend));
		assertEquals(R.drawable.moni_pass, drawableId(((ImageView) end.findViewById(R.id.image_examinationend)).getBackground()));

		tap(end, R.id.title_share);
		Intent chooser = shadowOf(end).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent that carries the share link.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String link = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(link, link.contains("/share/kaoshi/pass.html?score=100&usetime="));
		// usetime is read from the link in milliseconds. It must lie between five and six minutes:
		// the five moved minutes plus 49 × 600 ms = 29.4 s of steps.
		long usetime = Long.parseLong(link.replaceAll("(?s).*usetime=(\\d+).*", "$1"));
		assertTrue(link, usetime >= 5 * 60 * 1000 && usetime < 6 * 60 * 1000);

		// Retaking starts a new exam at 1/50 and closes the end screen.
		tap(end, R.id.age_examinationend);
		PracticesActivity again = next(end, PracticesActivity.class);
		assertEquals("1/50", text(again, R.id.tv_practices_id));
		assertTrue(end.isFinishing());
	}

	@Test
	public void onlineTestRunsTheServersPaperToItsLastQuestion() {
		TestActivity t = fromHome(R.id.layout_line2, "在线测试", TestActivity.class);
		// The paper loads from the server, so the test waits until a subject shows.
		waitFor(() -> !text(t, R.id.tv_subject).isEmpty());
		assertTrue(text(t, R.id.tv_subject).contains("安全带"));
		// On the first question the back button is hidden; it appears once an answer moves the
		// test on.
		assertEquals(View.INVISIBLE, t.findViewById(R.id.btn_last).getVisibility());

		tap(t, R.id.layout_two_options_line1); // right
		assertTrue(shown(t, R.id.btn_last));
		// Going back shows the first question again. It is already answered, so tapping an option
		// there leaves it in place.
		tap(t, R.id.btn_last);
		assertTrue(text(t, R.id.tv_subject).contains("安全带"));
		assertEquals(View.INVISIBLE, t.findViewById(R.id.btn_last).getVisibility());
		tap(t, R.id.layout_two_options_line1); // answered before: no second answer
		assertTrue(text(t, R.id.tv_subject).contains("安全带"));
		tap(t, R.id.btn_next);
		assertTrue(text(t, R.id.tv_subject).contains("红灯"));
		assertTrue(shown(t, R.id.img_subject));
		tap(t, R.id.layout_two_options_line1); // right
		tap(t, R.id.layout_four_options_line2); // right
		tap(t, R.id.layout_four_options_line3); // wrong
		// the last question: several answers, picked then confirmed
		assertTrue(text(t, R.id.tv_subject).contains("不得驾驶"));
		assertTrue(shown(t, R.id.layout_four_options_multi));
		assertFalse(shown(t, R.id.btn_next));
		// The multi-answer options act on raw touch events rather than clicks, so each one is
		// touched down and up, picked here in a mixed order.
		for (int id : new int[] { R.id.layout_four_options_multi_line4, R.id.layout_four_options_multi_line1,
				R.id.layout_four_options_multi_line2 }) {
			touch(t.findViewById(id));
		}
		tap(t, R.id.btn_four_options_multi);
		tap(t, R.id.btn_four_options_multi); // the paper stays on its last question, answered once

		// Five questions with four right and one wrong; the shares are of five, so 4 of 5 gives 80
		// and 1 of 5 gives 20.
		assertTallies(handIn(t), 5, 100, 4, 80, 1, 20);
	}

	@Test
	public void webAndVideoRowsOpenTheirPages() {
		WebViewShow web = fromHome(R.id.layout_line1, "报名流程", WebViewShow.class);
		// The web row's page address is read from the started screen's own intent.
		assertEquals(Config.INFO_BASE_URL + "strategy/signup.html", web.getIntent().getStringExtra("url"));

		FullScreenVideoShow video = fromHome(R.id.layout_line3, "倒车入库", FullScreenVideoShow.class);
		VideoView view = (VideoView) video.findViewById(R.id.video_view);
		// The video row plays a file under VIDEO_URL, read from the shadow of the VideoView.
		assertEquals(Config.VIDEO_URL + "strategy/daoche.mp4", shadowOf(view).getVideoURIString());
	}

	// --- helpers

	static int drawableId(Drawable d) {
		// getCreatedFromResId gives the resource a drawable was loaded from, so a background can
		// be compared with a drawable ID.
		return shadowOf(d).getCreatedFromResId();
	}

	static void touch(View v) {
		// A down at (1,1) and an up 10 ms later make one tap for views that act on touch events;
		// idle then lets the result settle.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/** Answers the current question right: its row, or its rows and then the multi-answer submit. */
	static void answerRight(Activity a, int multiSubmit) {
		// A single-answer question takes one tap. With more than one right option, every right row
		// is tapped and the submit button then confirms the answer.
		int[] answer = answerOf(a);
		for (int o : answer) {
			tap(a, row(a, o));
		}
		if (answer.length > 1) {
			tap(a, multiSubmit);
		}
	}
}
