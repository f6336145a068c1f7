/*
 * Drives the strategy tab's practice and exam screens the way a user would, through
 * StrategyTestBase: it opens a screen from the home, taps option rows, lets main-looper time pass
 * and hands papers in to read the result's six tallies. Some tests also call Fullscreen's paper
 * builders and read QuestEntity.qlist directly to check paper sizes, chapter ranges and distinct
 * ids. Each tap idles the looper. The after calls let a queued move or clock tick run before the
 * next check.
 */
package com.oblanor.learndriving.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.strategy.ExaminationEndActivity;
import com.oblanor.learndriving.activity.strategy.PracticeActivity;
import com.oblanor.learndriving.activity.strategy.PracticesActivity;
import com.oblanor.learndriving.activity.strategy.ResultActivity;
import com.oblanor.learndriving.activity.strategy.TestActivity;
import com.oblanor.learndriving.sql.Fullscreen;
import com.oblanor.learndriving.sql.Practises;
import com.oblanor.learndriving.sql.QuestEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules the strategy jobs rest on: answer checking, the pass mark, the papers built from the bank. */
public class StrategyRulesTest extends StrategyTestBase {

	@Test
	public void multiAnswerQuestionIsCheckedAsAWholeAndCountsOnce() {
		PracticeActivity p = practice(R.id.layout_line5, "第二章 安全行车常识", "多选题");

		// answer 1;2;4: picked in another order, with a pick taken back, is right
		assertEquals("  A  B  D", text(p, R.id.tv_answer));
		// Rows 4, 3, 1, 3, 2: row 3 is picked and then taken back, which leaves options 4, 1 and
		// 2. That matches the answer 1;2;4.
		for (int id : new int[] { R.id.layout_four_options_line4, R.id.layout_four_options_line3,
				R.id.layout_four_options_line1, R.id.layout_four_options_line3, R.id.layout_four_options_line2 }) {
			tap(p, id);
		}
		tap(p, R.id.btn_practice_submit);
		assertEquals("恭喜您答对了", text(p, R.id.tv_answer_title));
		// After a right answer the move to the next question is delayed, so the time has to pass
		// before tv_answer shows the next question's answer.
		after(1000);

		// answer 2;3: only a part of it is wrong
		assertEquals("  B  C", text(p, R.id.tv_answer));
		// Only B of B;C is picked. The partial pick is marked wrong as a whole.
		tap(p, R.id.layout_four_options_line2);
		tap(p, R.id.btn_practice_submit);
		assertEquals("您答错了！正确答案是：", text(p, R.id.tv_answer_title));

		// Two questions at 2 points each: 2 counted for 4 points, 1 right for 2, 1 wrong for 2.
		assertTallies(handIn(p), 2, 4, 1, 2, 1, 2);

		// in the mock exam (a multi-answer question picked on the answer sheet), its button can be pressed once
		PracticesActivity exam = open(PracticesActivity.class,
				new Intent().putExtra("PID", "24").putExtra("title", "模拟考试"));
		tap(exam, R.id.layout_practicesum);
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.practices_GridView);
		// Grid positions are zero-based: item 1 opens question 2, and item 0 goes back to question
		// 1.
		grid.performItemClick(null, 1, 1);
		assertEquals("2/50", text(exam, R.id.tv_practices_id));
		grid.performItemClick(null, 0, 0);
		assertEquals("1/50", text(exam, R.id.tv_practices_id));
		// Scans the sheet's items for the first answer that contains ';', which is the first
		// multi-answer question of the paper.
		int multi = 0;
		while (((Practises) grid.getAdapter().getItem(multi)).getTestAnswer().indexOf(';') < 0) {
			multi++;
		}
		grid.performItemClick(null, multi, multi);
		ShadowDialog.getLatestDialog().dismiss();
		// wrongOption gives the lowest option that is not in the answer. Tapping its row twice
		// picks it and then clears it.
		int wrong = row(exam, wrongOption(answerOf(exam)));
		tap(exam, wrong); // picked and taken back
		tap(exam, wrong);
		StrategyJobsTest.answerRight(exam, R.id.btn_practices_submit);
		// Once the question is submitted its button is hidden, so the question can be scored only
		// once.
		assertFalse(shown(exam, R.id.btn_practices_submit));
		after(600);
		tap(exam, R.id.layout_practicesum);
		assertEquals("对1", text(ShadowDialog.getLatestDialog(), R.id.tv_practices_yes));
		assertEquals("错0", text(ShadowDialog.getLatestDialog(), R.id.tv_practices_no));
		ShadowDialog.getLatestDialog().dismiss();
		// One question answered right: 1 counted for 2 points, 1 right for 2, none wrong.
		assertTallies(handIn(exam), 1, 2, 1, 2, 0, 0);
	}

	@Test
	public void aOneAnswerQuestionOfTheExamScoresOnce() {
		PracticesActivity exam = open(PracticesActivity.class,
				new Intent().putExtra("PID", "24").putExtra("title", "模拟考试"));
		tap(exam, R.id.layout_practicesum);
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.practices_GridView);
		int one = 0;
		// Here the scan looks for the first answer without ';', which is a single-answer question.
		while (((Practises) grid.getAdapter().getItem(one)).getTestAnswer().indexOf(';') >= 0) {
			one++;
		}
		grid.performItemClick(null, one, one);
		ShadowDialog.getLatestDialog().dismiss();
		int[] answer = answerOf(exam);
		// The first pick is wrong. The right row tapped before the delayed move does not change
		// the tally, which gives one wrong for 2 points.
		tap(exam, row(exam, wrongOption(answer)));
		tap(exam, row(exam, answer[0])); // another row before it moves on
		after(600);
		assertTallies(handIn(exam), 1, 2, 0, 0, 1, 2);
	}

	@Test
	public void passMarkIsNinety() {
		// A score of 90 gets the pass picture and 89 gets the fail picture. The time 150000 ms
		// reads "2" and 30000 ms reads "1".
		ExaminationEndActivity pass = end(90, 150000);
		assertEquals(R.drawable.moni_pass, StrategyJobsTest.drawableId(
				((ImageView) pass.findViewById(R.id.image_examinationend)).getBackground()));
		assertEquals("2", text(pass, R.id.time_examinationend));
		ExaminationEndActivity fail = end(89, 30000);
		assertEquals(R.drawable.moni_loser, StrategyJobsTest.drawableId(
				((ImageView) fail.findViewById(R.id.image_examinationend)).getBackground()));
		assertEquals("1", text(fail, R.id.time_examinationend));

		// 9 of 10 is 90 percent and gets the top level. 89 of 100 falls below it.
		assertEquals("恭喜您获得示例车神称号", text(result(9, 10), R.id.tv_level));
		assertEquals("马路杀手就是你！", text(result(89, 100), R.id.tv_level));
	}

	@Test
	public void timeRunningOutEndsTheExam() {
		PracticesActivity exam = open(PracticesActivity.class,
				new Intent().putExtra("PID", "27").putExtra("title", "模拟考试"));
		assertEquals("1/100", text(exam, R.id.tv_practices_id));
		// Running 45 minutes of looper time brings the clock of the subject-27 exam down to 00:00.
		// The exam then toasts, finishes and starts the end screen with a score of 0 and a time of
		// 45.
		after(45 * 60 * 1000);
		assertEquals("00:00", text(exam, R.id.chronometer));
		assertEquals("时间到", ShadowToast.getTextOfLatestToast());
		assertTrue(exam.isFinishing());
		ExaminationEndActivity end = next(exam, ExaminationEndActivity.class);
		assertEquals("0", text(end, R.id.count_examinationend));
		assertEquals("45", text(end, R.id.time_examinationend));
	}

	@Test
	public void papersAreDrawnFromTheSubjectsChapters() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Subject 27 gives 100 distinct questions, 40 of them with two options, drawn from lists
		// 60 to 67. Subject 24 gives 50 questions, 22 with two options, from lists 70 to 76.
		checkPaper(Fullscreen.startrandomtestpaper(app, "27"), 100, 40, 60, 67);
		checkPaper(Fullscreen.startrandomtestpaper(app, "24"), 50, 22, 70, 76);

		// five papers per subject, no question in two of them; random practice runs through all five
		QuestEntity subject = null;
		for (QuestEntity q : QuestEntity.qlist) {
			// Picks the qlist entry for subject 27, whose rdmlistarray holds its papers.
			if (q.pID == 27) {
				subject = q;
				break;
			}
		}
		Set<Integer> ids = new HashSet<Integer>();
		for (Object paper : subject.rdmlistarray) {
			for (Practises p : (List<Practises>) paper) {
				ids.add(p.getTestID());
			}
		}
		// Across the papers there are 500 distinct ids, the same count that random practice shows
		// as its total.
		assertEquals(500, ids.size());
		PracticeActivity random = fromHome(R.id.layout_line2, "随机练习", PracticeActivity.class);
		assertEquals("1/500", text(random, R.id.tv_title_moni_sum));
		// sequential practice: the subject's questions a page of 100 at a time; a chapter's list in its order
		assertEquals(100, Fullscreen.startsequencepractisepaper(app, "27", 0).size());
		// The questions of list 60 must come in non-decreasing order value.
		List<Practises> list = Fullscreen.startpractisepaper(app, "60");
		for (int i = 1; i < list.size(); i++) {
			assertTrue(list.get(i - 1).getOrderValue() <= list.get(i).getOrderValue());
		}
	}

	@Test
	public void sequentialPracticeRunsThroughTheSubjectOnce() {
		PracticeActivity p = fromHome(R.id.layout_line2, "顺序练习", PracticeActivity.class);
		assertEquals("1/520", text(p, R.id.tv_title_moni_sum));
		// 519 taps take the counter from 1 to 520.
		for (int i = 1; i < 520; i++) {
			tap(p, R.id.btn_next);
		}
		assertEquals("520/520", text(p, R.id.tv_title_moni_sum));
		tap(p, R.id.btn_next);
		// A tap past the last question stays on it and toasts.
		assertEquals("520/520", text(p, R.id.tv_title_moni_sum));
		assertEquals("最后一题", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sequentialPracticeFetchesTheNextPageAfterAJumpPastItsStart() {
		PracticeActivity p = fromHome(R.id.layout_line2, "顺序练习", PracticeActivity.class);
		tap(p, R.id.layout_title_moni_sum);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.practices_GridView)).performItemClick(null, 89, 89);
		assertEquals("90/520", text(p, R.id.tv_title_moni_sum));
		// Eleven taps take the counter from 90 across 100, the end of the first page, to 101, so
		// the second page was fetched.
		for (int i = 90; i <= 100; i++) {
			tap(p, R.id.btn_next);
		}
		assertEquals("101/520", text(p, R.id.tv_title_moni_sum));
	}

	@Test
	public void movingByHandDropsTheMoveARightAnswerQueued() {
		PracticeActivity p = practice(R.id.layout_line2, "第一章 道路交通安全法律、法规和规章", "判断题");
		// A right answer queues a move. The manual next that follows must cancel it, so after the
		// delay the counter still shows 2 and not 3.
		tap(p, row(p, answerOf(p)[0]));
		tap(p, R.id.btn_next);
		after(1000);
		assertEquals("2/53", text(p, R.id.tv_title_moni_sum));
		tap(p, row(p, answerOf(p)[0]));
		// The same holds when moving back: it stays on 1.
		tap(p, R.id.btn_last);
		after(1000);
		assertEquals("1/53", text(p, R.id.tv_title_moni_sum));
	}

	@Test
	public void aNewPaperStartsUnanswered() {
		// questions of the subject answered before, in random practice
		for (Practises q : Fullscreen.startrandompractisepaper(RuntimeEnvironment.getApplication(), "24")) {
			// Marks the questions that random practice returns as answered. A new exam paper must
			// still show 对0 and grey cells.
			q.setMyanswer(true);
		}
		PracticesActivity exam = open(PracticesActivity.class,
				new Intent().putExtra("PID", "24").putExtra("title", "模拟考试"));
		tap(exam, R.id.layout_practicesum);
		assertEquals("对0", text(ShadowDialog.getLatestDialog(), R.id.tv_practices_yes));
		assertUnanswered(50);
		// sequential practice: the page it fetches on the way (leaving question 81) as well
		PracticeActivity p = fromHome(R.id.layout_line5, "顺序练习", PracticeActivity.class);
		// 81 taps go from question 1 to 82, past the point at which the next page is fetched.
		for (int i = 0; i <= 80; i++) {
			tap(p, R.id.btn_next);
		}
		tap(p, R.id.layout_title_moni_sum);
		// The sheet's first 200 cells, which include the fetched page, must be grey.
		assertUnanswered(200);
	}

	@Test
	public void questionPicturesComeFromTheAssets() {
		PracticeActivity png = practice(R.id.layout_line2, "第四章 机动车驾驶操作相关基础知识", "判断题");
		// A chapter-four true/false question shows its picture from the assets in img_subject.
		assertTrue(shown(png, R.id.img_subject));
		assertTrue(((ImageView) png.findViewById(R.id.img_subject)).getDrawable() != null);

		PracticeActivity gif = practice(R.id.layout_line2, "第二章 交通信号", "选择题");
		tap(gif, R.id.btn_next);
		// The second question of this list is about hand signals and is shown with img_gif.
		assertTrue(text(gif, R.id.tv_subject).contains("手势"));
		assertTrue(shown(gif, R.id.img_gif));
	}

	@Test
	public void unknownTestPaperIsReported() {
		TestActivity t = open(TestActivity.class, new Intent().putExtra("PID", "99").putExtra("title", "在线测试"));
		// PID 99 has no paper, so the screen toasts that loading failed.
		waitFor(() -> "测试列表加载失败".equals(ShadowToast.getTextOfLatestToast()));
		tap(t, R.id.btn_next); // no question to move to
		// With no question loaded, next leaves the subject text empty.
		assertEquals("", text(t, R.id.tv_subject));
	}

	/** The first cells of the latest answer sheet are all unanswered (grey). */
	private static void assertUnanswered(int cells) {
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.practices_GridView);
		// This holds only if the sheet has at least as many cells as are checked.
		assertEquals(cells, Math.min(cells, grid.getAdapter().getCount()));
		for (int i = 0; i < cells; i++) {
			android.view.View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_grid_item);
			// yuan_white is the background of an unanswered cell.
			assertEquals("cell " + (i + 1), R.drawable.yuan_white, StrategyJobsTest.drawableId(cell.getBackground()));
		}
	}

	private static void checkPaper(List<Practises> paper, int size, int twoOptions, int firstList, int lastList) {
		assertEquals(size, paper.size());
		Set<Integer> ids = new HashSet<Integer>();
		int two = 0;
		for (Practises p : paper) {
			ids.add(p.getTestID());
			// A question whose option text splits on ';' into two parts counts as a two-option
			// question.
			two += p.getTestQuest().split(";").length == 2 ? 1 : 0;
			assertTrue(p.getPID() >= firstList && p.getPID() <= lastList);
		}
		// The set is as large as the paper only if no id appears twice.
		assertEquals(size, ids.size());
		assertEquals(twoOptions, two);
	}

	/**
	 * fenshu is the score and time is in milliseconds; the end screen reads them from these
	 * extras.
	 */
	private static ExaminationEndActivity end(int fenshu, long time) {
		return open(ExaminationEndActivity.class, new Intent().putExtra("fenshu", fenshu).putExtra("time", time)
				.putExtra("PID", "27").putExtra("title", "模拟考试"));
	}

	private static ResultActivity result(int rightScore, int totalScore) {
		return open(ResultActivity.class, new Intent().putExtra("rightScore", rightScore)
				.putExtra("totalScore", totalScore));
	}
}
