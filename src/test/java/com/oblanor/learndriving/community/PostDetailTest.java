/*
 * Drives the post detail screen opened from a board's list: its text, picture and comments, the
 * like and collect toggles, sharing, the limits on comments, paging of comments, and the web-page
 * variant. Post 12 is the newest post of the first board, and serverPost returns the server's live
 * copy, so each action can be checked both on screen and in the stored JSON. A board controller
 * from boardScreen lets a test pause the board while the detail is open and resume it afterwards,
 * so the board row can be checked for the changed comment count.
 */
package com.oblanor.learndriving.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.community.MatchActivity;
import com.oblanor.learndriving.activity.community.PostDetailActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.model.Post;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A post with its pictures and comments; liking, collecting, sharing and commenting. */
public class PostDetailTest extends CommunityTestBase {

	/**
	 * Actions by a reader who is not logged in start this login screen, which is compared by class
	 * name.
	 */
	private static final String DRIVE_LOGIN = "com.oblanor.learndriving.activity.personal.DriveLoginActivity";

	/** Opens the newest post of the first board (post 12: two comments, one picture). */
	private static PostDetailActivity openNewestPost() {
		return openNewestPost(openBoard(0));
	}

	private static PostDetailActivity openNewestPost(MatchActivity m) {
		row(postList(m), 0).performClick();
		PostDetailActivity d = next(m);
		// The comment list only gets an adapter once the post's comments have arrived, so a test
		// can assert on comments right after this returns.
		waitFor(() -> comments(d).getAdapter() != null);
		return d;
	}

	private static ListView comments(PostDetailActivity d) {
		return (ListView) d.findViewById(R.id.listview_comments);
	}

	/**
	 * Returns the resource id that the view's drawable was created from, which tells the plain and
	 * filled icon states apart.
	 */
	private static int image(PostDetailActivity d, int id) {
		return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static JSONObject serverPost() {
		return server.community.post(12);
	}

	/**
	 * Focuses the input, both on the view and as the activity's current focus, sets the text and
	 * presses send. The caller checks the outcome.
	 */
	private static void comment(PostDetailActivity d, String text) {
		EditText et = (EditText) d.findViewById(R.id.et_post_detail);
		et.requestFocus();
		shadowOf(d).setCurrentFocus(et);
		et.setText(text);
		clickOn(d, R.id.btn_post_send);
	}

	@Test
	public void postShowsItsCommentsAndTheReaderActsOnIt() throws Exception {
		loginAs("13800000025");
		// its picture (120 x 80) is one the app has not loaded before
		String picture = "/community/road" + System.nanoTime() + ".png";
		server.stored.put(picture, Files.readAllBytes(Paths.get("stubs/files/community/road.png")));
		// The post's image at index 1 now points at the stored 120 by 80 picture.
		serverPost().getJSONArray("images").put(1, picture);
		ActivityController<MatchActivity> board = boardScreen(0);
		PostDetailActivity d = openNewestPost(board.get());
		// Pausing the board while the detail page is open lets the later resume go through the
		// board's resume path.
		board.pause();
		assertEquals("考前一晚怎么复习", text(d, R.id.tv_title));
		assertEquals("科目二", text(d, R.id.tv_master_name));
		assertEquals("2026-01-12 09:30:00", text(d, R.id.tv_topic_time));
		assertEquals("只看错题，早点睡觉，别熬夜。", text(d, R.id.tv_content));
		assertEquals(1, ((LinearLayout) d.findViewById(R.id.layout_post_detail_smallImg)).getChildCount());
		// the picture, once loaded, keeps its own shape at the page's width
		AsyncImageView photo = (AsyncImageView) ((LinearLayout) d.findViewById(R.id.layout_post_detail_smallImg)).getChildAt(0);
		waitFor(() -> photo.getBitmap() != null && photo.getWidth() > 0);
		// The height must equal the width times 80/120, within one pixel. For example, a width of
		// 720 gives a height of 480.
		assertEquals(photo.getWidth() * 80.0 / 120, photo.getHeight(), 1.0);
		assertEquals(2, comments(d).getAdapter().getCount());
		assertEquals("1楼", text(comments(d).getAdapter().getView(0, null, comments(d)), R.id.tv_position));
		// this reader liked and collected the post before
		waitFor(() -> image(d, R.id.img_post_praise) == R.drawable.praise_d);
		assertEquals(R.drawable.collect_d, image(d, R.id.img_post_collect));

		// uncollect, after the confirm dialog
		clickOn(d, R.id.img_post_collect);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// After the dialog is confirmed, the icon goes back to plain and the server's collect list
		// no longer holds the reader's id, 105.
		confirm.findViewById(R.id.btn_exit_yes).performClick();
		waitFor(() -> image(d, R.id.img_post_collect) == R.drawable.btn_navigation_collect);
		assertFalse(serverPost().getJSONArray("collect").toString().contains("\"105\""));

		// share: the server's link goes to the share sheet
		clickOn(d, R.id.img_post_forwarding);
		waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(d).getNextStartedActivity();
		// The chooser wraps the send intent in EXTRA_INTENT, and its text ends with the post's
		// show link.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("show_post?id=12"));

		// comment: stored, listed, counted
		comment(d, "考前一定要休息好");
		// The new comment is listed last, at position 2, and the server now counts three comments
		// for post 12.
		waitFor(() -> comments(d).getAdapter().getCount() == 3);
		assertEquals("评论成功", toast());
		assertEquals("考前一定要休息好",
				text(comments(d).getAdapter().getView(2, null, comments(d)), R.id.tv_information_depth_item_content));
		assertEquals(3, server.community.commentCount(12));

		// back returns the changed counts
		clickOn(d, R.id.img_post_back);
		// Back puts the Post under "post" in the result, with three comments and a collect flag of
		// 0, and then finishes the screen.
		Post back = (Post) shadowOf(d).getResultIntent().getSerializableExtra("post");
		assertEquals(3, back.getCommentCount());
		assertEquals(0, back.getUsercollect());
		assertTrue(d.isFinishing());
		board.resume();
		waitFor(() -> "3".equals(text(row(postList(board.get()), 0), R.id.tv_information_depth_item_commentary)));
	}

	@Test
	public void aWebPostLoadsItsPage() throws Exception {
		// The newest post of board 3 is a web post, so the web view container shows, the native
		// layout is hidden, and the page is fetched to check its text.
		MatchActivity m = openBoard(3);
		row(postList(m), 0).performClick();
		PostDetailActivity d = next(m);
		assertEquals(View.VISIBLE, d.findViewById(R.id.rl_head_detail_webView).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.layout_non_webview).getVisibility());
		String url = shadowOf((WebView) d.findViewById(R.id.webView_post_detail)).getLastLoadedUrl();
		assertEquals(Config.INFO_BASE_URL + "community/web/safe.html", url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("礼让行人"));
		}
	}

	@Test
	public void likeTogglesOnTheServerAndOnScreen() throws Exception {
		loginAs("13800000025");
		PostDetailActivity d = openNewestPost();
		// The like starts on. The first press turns it off, with a count of 1 and one server
		// entry, and the second press turns it back on, with 2 and two entries.
		waitFor(() -> image(d, R.id.img_post_praise) == R.drawable.praise_d);

		clickOn(d, R.id.layout_postDetail_praise);
		waitFor(() -> image(d, R.id.img_post_praise) == R.drawable.praise);
		assertEquals("1", text(d, R.id.tv_postDetail_praise_count));
		assertEquals("取消成功", toast());
		assertEquals(1, serverPost().getJSONArray("zan").length());

		clickOn(d, R.id.layout_postDetail_praise);
		waitFor(() -> image(d, R.id.img_post_praise) == R.drawable.praise_d);
		assertEquals("2", text(d, R.id.tv_postDetail_praise_count));
		assertEquals("点赞成功", toast());
		assertEquals(2, serverPost().getJSONArray("zan").length());
	}

	@Test
	public void tooShortOrBlankCommentsAreNotSent() throws Exception {
		loginAs("13800000025");
		PostDetailActivity d = openNewestPost();
		comment(d, "太短了");
		// A three-character comment is refused as too short.
		assertEquals("回复内容过短", toast());
		// blank input is ignored without a message
		ShadowToast.reset();
		comment(d, "   ");
		assertNull(toast());
		later(500);
		assertEquals(2, server.community.commentCount(12));

		// input beyond 40 (a Chinese character counts 2) is cut back to 40
		EditText et = (EditText) d.findViewById(R.id.et_post_detail);
		et.setText("");
		for (char c : "一二三四五六七八九十一二三四五六七八九十一二三".toCharArray()) {
			et.append(String.valueOf(c));
		}
		assertEquals("一二三四五六七八九十一二三四五六七八九十", et.getText().toString());
		// put in at once, three characters over
		et.setText("一二三四五六七八九十一二三四五六七八九十一二三");
		assertEquals("一二三四五六七八九十一二三四五六七八九十", et.getText().toString());
	}

	@Test
	public void aGuestIsSentToLogin() {
		MatchActivity m = openBoard(0);
		// Without a login, publishing, liking and sending a comment each start the login screen.
		clickOn(m, R.id.iv_community_match_publish);
		assertEquals(DRIVE_LOGIN, nextName(m));

		row(postList(m), 0).performClick();
		PostDetailActivity d = next(m);
		clickOn(d, R.id.layout_postDetail_praise);
		assertEquals(DRIVE_LOGIN, nextName(d));
		clickOn(d, R.id.btn_post_send);
		assertEquals(DRIVE_LOGIN, nextName(d));
	}

	@Test
	public void commentsPageDownAndPullDownReloads() throws Exception {
		PostDetailActivity d = openNewestPost();
		ScrollView scroll = (ScrollView) d.findViewById(R.id.scroll);
		// Scrolling to the end of the content lets the pull-up start. Post 12 has only two
		// comments, so the pull brings the no-more toast and the count stays at 2.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		pull(d.findViewById(R.id.Pullscroll), -400);
		later(1000);
		waitFor(() -> "没有更多数据".equals(toast()));
		assertEquals(2, comments(d).getAdapter().getCount());

		// A comment with id 9 is added to post 12 on the server, so a pull-down from the top must
		// reload the comments and show three.
		server.community.comments.add(new JSONObject().put("id", 9).put("post", 12).put("user", "106")
				.put("time", "2026-01-13 08:00:00").put("content", "楼上说得好"));
		scroll.scrollTo(0, 0);
		pull(d.findViewById(R.id.Pullscroll), 400);
		later(1000);
		waitFor(() -> comments(d).getAdapter().getCount() == 3);
	}
}
