/*
 * Checks the community tab's board list and a board's post screen against the community data on
 * the test server, which some tests add to first. Each test builds the community screen and reads
 * row views straight from the list adapters. It drives item clicks, scrolls and pulls, then waits
 * on a condition instead of sleeping for a fixed time. A board's posts come in pages: the first
 * page holds ten, a pull-up adds the rest, and a pull-down reloads only the first page.
 */
package com.oblanor.learndriving.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.community.CommunityActivity;
import com.oblanor.learndriving.activity.community.MatchActivity;
import com.oblanor.learndriving.activity.community.PostDetailActivity;
import com.oblanor.learndriving.model.Post;

import org.json.JSONObject;
import org.junit.Test;

/** The boards of the community tab, and a board's posts page by page. */
public class BoardTest extends CommunityTestBase {

	@Test
	public void boardsShowNameCountAndOpenTheirPosts() {
		CommunityActivity a = community();
		ListView boards = (ListView) a.findViewById(R.id.listview_community);
		// The server holds four boards here, and the first board's row shows its name, its post
		// count and its subtitle.
		assertEquals(4, boards.getAdapter().getCount());
		View first = boards.getAdapter().getView(0, null, boards);
		assertEquals("科目一", text(first, R.id.tv_community_name));
		assertEquals("12帖", text(first, R.id.tv_community_info));
		assertEquals("安全驾驶从这里开始", text(first, R.id.tv_community_neiyong));

		// Clicking row 1 starts the board screen for the second board, so its title and its two
		// posts come from that board.
		shadowOf(boards).performItemClick(1);
		MatchActivity m = next(a);
		waitFor(() -> postRows(m) > 0);
		assertEquals("科目二", text(m, R.id.tv_title_matchgo));
		assertEquals(2, postRows(m));
	}

	@Test
	public void scrolledBoardRowsShowTheirOwnSubtitleAndDivider() throws Exception {
		// Eight extra boards, with ids 5 to 12, make the list taller than the screen so that row
		// views get reused while scrolling. These boards carry no subtitle.
		for (int i = 5; i <= 12; i++) {
			server.community.boards.add(new JSONObject().put("id", i).put("name", "版块" + i));
		}
		ListView boards = (ListView) community().findViewById(R.id.listview_community);
		// The list scrolls half a screen at a time until position 11, the twelfth board, is shown.
		// The rows are checked there and again after going back to the top, which covers both new
		// and reused row views.
		while (boards.getLastVisiblePosition() < 11) {
			boards.scrollListBy(boards.getHeight() / 2);
			later(100);
		}
		assertRows(boards);
		toTop(boards);
		assertRows(boards);
	}

	/** Each shown row: a subtitle only for the four subjects, a top divider on all but the first row. */
	private static void assertRows(ListView boards) {
		for (int i = 0; i < boards.getChildCount(); i++) {
			View row = boards.getChildAt(i);
			// The subtitle must be non-empty exactly when the name starts with the subject prefix,
			// so a reused row that kept an old subtitle fails this check.
			assertEquals(text(row, R.id.tv_community_name).startsWith("科目"), !text(row, R.id.tv_community_neiyong).isEmpty());
			// The adapter position is the first visible position plus the child index, so only
			// position 0 hides its divider, however far the list has scrolled.
			assertEquals(boards.getFirstVisiblePosition() + i == 0 ? View.GONE : View.VISIBLE,
					row.findViewById(R.id.item_line1).getVisibility());
		}
	}

	@Test
	public void boardListsNewestPostsAndOpensOne() {
		MatchActivity m = openBoard(0);
		ListView list = postList(m);
		assertEquals(10, postRows(m));
		// The last header row, at the header count minus one, holds the board's topic line, which
		// reads zero here.
		assertEquals("今日话题：0", text(list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list), R.id.tv_match_info));
		View newest = row(list, 0);
		assertEquals("考前一晚怎么复习", text(newest, R.id.tv_information_depth_item_content));
		assertEquals("科目二", text(newest, R.id.tv_information_depth_item_name));
		assertEquals("2", text(newest, R.id.tv_information_depth_item_good));
		assertEquals("2", text(newest, R.id.tv_information_depth_item_commentary));
		// one thumbnail: the "small" picture of the post
		assertEquals(1, ((android.widget.LinearLayout) newest.findViewById(R.id.layout_post_smallImg)).getChildCount());

		newest.performClick();
		Intent intent = shadowOf(m).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The click passes the whole post as a serialized extra under "post", and the newest post
		// has id 12.
		assertEquals(12, ((Post) intent.getExtras().getSerializable("post")).getPostId());
	}

	@Test
	public void pullUpLoadsTheNextPageUntilNoMoreAndPullDownReloadsTheFirst() {
		MatchActivity m = openBoard(0);
		ListView list = postList(m);
		toBottom(list);
		pull(m.findViewById(R.id.listview_community), -400);
		// The first page holds ten posts. A pull-up from the bottom loads the remaining two, so
		// row 11 is the oldest post.
		waitFor(() -> postRows(m) == 12);
		assertEquals("科目一做题技巧", text(row(list, 11), R.id.tv_information_depth_item_content));

		toBottom(list);
		pull(m.findViewById(R.id.listview_community), -400);
		// A second pull-up finds no more posts: a toast says so and the count stays at 12.
		waitFor(() -> "没有更多数据".equals(toast()));
		assertEquals(12, postRows(m));

		toTop(list);
		// A pull-down from the top reloads the first page only, so the list drops back to ten
		// rows.
		pull(m.findViewById(R.id.listview_community), 400);
		later(1000);
		waitFor(() -> postRows(m) == 10);
	}
}
