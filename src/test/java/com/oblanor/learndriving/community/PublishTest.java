/*
 * Covers publishing a post from a board screen. The editor opens with the board's name and takes a
 * title, content and a picked picture. On success it finishes, and the board shows the new post
 * first. The refused cases check that a blank title, blank content or a session that no longer
 * matches the server's leaves the editor open and stores nothing.
 */
package com.oblanor.learndriving.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.community.MatchActivity;
import com.oblanor.learndriving.activity.community.PostActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Publishing a post with a picture to a board, and what is refused. */
public class PublishTest extends CommunityTestBase {

	private static void write(PostActivity p, String title, String content) {
		((EditText) p.findViewById(R.id.edit_community_post_title)).setText(title);
		((EditText) p.findViewById(R.id.edit_community_post_content)).setText(content);
	}

	@Test
	public void publishedPostWithPictureHeadsTheBoard() throws Exception {
		loginAs("13800000025");
		ActivityController<MatchActivity> board = boardScreen(0);
		MatchActivity m = board.get();

		clickOn(m, R.id.iv_community_match_publish);
		// The board is paused while the editor is open and resumed later, so its resume path
		// reloads the list.
		board.pause();
		PostActivity p = next(m);
		assertEquals("科目一", text(p, R.id.tv_title_matchgo));
		write(p, "第一次上路", "今天跟教练上了一次路，心里很踏实。");
		clickOn(p, R.id.img_paizhao);
		// The picture button starts a GET_CONTENT request for a result. The test answers it with
		// the file URI of a temporary copy of the sample picture, and the images row then has two
		// children.
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picture = File.createTempFile("road", ".png");
		Files.copy(new File("stubs/files/community/road.png").toPath(), picture.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(2, ((LinearLayout) p.findViewById(R.id.layout_community_images)).getChildCount());

		clickOn(p, R.id.tv_publish);
		waitFor(p::isFinishing);
		assertEquals("发布成功", toast());
		// The new post is the first of board 1's stored posts, owned by user 105, with two image
		// entries. The length of the stored bytes under entry 1 equals the picked file's length.
		JSONObject stored = server.community.postsOf(1).get(0);
		assertEquals("第一次上路", stored.getString("title"));
		assertEquals("105", stored.getString("user"));
		assertEquals(2, stored.getJSONArray("images").length());
		assertEquals(picture.length(), server.stored.get(stored.getJSONArray("images").getString(1)).length);

		board.resume();
		// After resume, the first page still holds ten rows with the new post on top, and the
		// topic line shows one post today.
		waitFor(() -> postRows(m) == 10 && "第一次上路".equals(
				text(row(postList(m), 0), R.id.tv_information_depth_item_content)));
		ListView list = postList(m);
		assertEquals("今日话题：1", text(list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list),
				R.id.tv_match_info));
		assertEquals(1, ((LinearLayout) row(list, 0).findViewById(R.id.layout_post_smallImg)).getChildCount());
	}

	@Test
	public void emptyTitleOrContentAndAnExpiredSessionAreRefused() throws Exception {
		loginAs("13800000025");
		MatchActivity m = openBoard(0);
		clickOn(m, R.id.iv_community_match_publish);
		PostActivity p = next(m);
		// A title made only of spaces counts as empty.
		write(p, "  ", "有内容");
		clickOn(p, R.id.tv_publish);
		assertEquals("标题不能为空", toast());
		write(p, "有标题", "");
		clickOn(p, R.id.tv_publish);
		assertEquals("内容不能为空", toast());
		// Changing the server's session id for this user makes the publish request fail. The
		// editor stays open, and board 1 still holds its 12 posts.
		server.users.byName("13800000025").put("sessionID", "elsewhere");
		write(p, "有标题", "有内容");
		clickOn(p, R.id.tv_publish);
		waitFor(() -> "发布失败，请先登录".equals(toast()));
		later(500);
		assertFalse(p.isFinishing());
		assertEquals(12, server.community.postsOf(1).size());
	}
}
