/*
 * Tests the news centre, where each type tab owns a pull-to-refresh list, and also the news detail
 * page and its comment page. Lists on different pages can share a view id, so the helpers walk the
 * whole view tree and collect every view with that id. They then pick the loaded list whose first
 * row has a known title, reading the title from either the news row layout or the post row layout.
 * The tests add to or change the server's news and users, then assert on what the screens show,
 * which intents they start and what the server stored.
 */
package com.oblanor.learndriving.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.community.PostDetailActivity;
import com.oblanor.learndriving.activity.information.InformationActivity;
import com.oblanor.learndriving.activity.information.NewsDetailActivity;
import com.oblanor.learndriving.activity.information.NewsReviewActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.model.News;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The news centre (types as tabs, news and post lists), a news page and its comments. */
public class NewsTest extends CommunityTestBase {

	/**
	 * Builds the news centre and returns only once the headline list has loaded with its expected
	 * first title.
	 */
	private static InformationActivity newsCentre() {
		InformationActivity a = Robolectric.buildActivity(InformationActivity.class).setup().get();
		waitFor(() -> list(a, R.id.xlv_info_headlines, "练车时如何调整座椅") != null);
		return a;
	}

	/** The loaded list with that id whose first row has the title (pages hold lists of the same id). */
	private static ListView list(InformationActivity a, int id, String firstTitle) {
		// The helper returns null until a matching list is loaded, which lets callers poll it
		// inside waitFor.
		List<View> found = new ArrayList<View>();
		collect(a.getWindow().getDecorView(), id, found);
		for (View v : found) {
			// Each view found is a pull-to-refresh wrapper, and its inner ListView holds the
			// adapter.
			ListView l = ((PullToRefreshListView) v).getRefreshableView();
			// The adapter must hold more than two rows before row 0 is bound and its title read.
			if (l.getAdapter() != null && l.getAdapter().getCount() > 2 && firstTitle.equals(title(l, 0))) {
				return l;
			}
		}
		return null;
	}

	/**
	 * Walks the tree depth first and adds every view with the id, in tree order. It does not stop
	 * at the first match.
	 */
	private static void collect(View v, int id, List<View> into) {
		if (v.getId() == id) {
			into.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, into);
			}
		}
	}

	private static String title(ListView l, int row) {
		View v = row(l, row);
		TextView t = (TextView) v.findViewById(R.id.tv_information_headlines_item_title);
		// Headline rows have their own title view. When that view is absent, the post row's
		// content view is read instead, so the helper works on both kinds of tab.
		return (t != null ? t : (TextView) v.findViewById(R.id.tv_information_depth_item_content)).getText().toString();
	}

	private static String page(String url) throws Exception {
		// Reads the whole body as UTF-8 text, and try-with-resources closes the stream even when
		// reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void newsTypesAreTabsAndAReadTitleTurnsGrey() throws Exception {
		InformationActivity a = newsCentre();
		RelativeLayout tabs = (RelativeLayout) a.findViewById(R.id.rl_menu_infomation);
		// The tabs are found inside the menu layout by the numeric view ids 1 and 3.
		assertEquals("学车资讯", ((TextView) tabs.findViewById(1)).getText().toString());
		assertEquals("学员交流", ((TextView) tabs.findViewById(3)).getText().toString());
		ListView news = list(a, R.id.xlv_info_headlines, "练车时如何调整座椅");
		assertEquals("春节前学车报名高峰", title(news, 1));
		TextView label = (TextView) row(news, 1).findViewById(R.id.tv_news_item_label);
		assertEquals("热门", label.getText().toString());
		// An unread title is black. After row 1 is opened and the detail page is left, that title
		// must turn grey while row 0 stays black.
		assertEquals(Color.BLACK, titleColor(news, 1));

		// Item positions count header rows, so data row 1 sits at the header count plus one.
		shadowOf(news).performItemClick(news.getHeaderViewsCount() + 1);
		Intent open = shadowOf(a).getNextStartedActivity();
		NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
		String url = shadowOf((WebView) d.findViewById(R.id.webView_news_detail)).getLastLoadedUrl();
		// The detail page loads a redirect address carrying ObjectId 1 and AcType 0. The comment
		// page below uses AcType 1 for the same news item.
		assertEquals(Config.BASE_URL + "/api/Service.aspx?appid=20000102&cmd=redirect_to_webpage&ObjectId=1&AcType=0", url);
		assertTrue(page(url).contains("春节前是报名高峰"));

		clickOn(d, R.id.img_back);
		// The back result is handed to the news centre by hand with result code 1, which lets the
		// row colour be checked afterwards.
		shadowOf(a).receiveResult(open, 1, shadowOf(d).getResultIntent());
		assertEquals(Color.GRAY, titleColor(news, 1));
		assertEquals(Color.BLACK, titleColor(news, 0));
	}

	private static int titleColor(ListView l, int row) {
		return ((TextView) row(l, row).findViewById(R.id.tv_information_headlines_item_title)).getCurrentTextColor();
	}

	@Test
	public void newsListLoadsTheNextPageOnPullUp() throws Exception {
		// Ten more news items of type 1 are added. The first page then shows only these, starting
		// with the one titled 资讯10, and the two stock items move to the second page.
		for (int i = 1; i <= 10; i++) {
			server.community.news.add(new JSONObject().put("id", 100 + i).put("type", 1).put("title", "资讯" + i)
					.put("time", "2026-02-01 09:00:00"));
		}
		InformationActivity a = Robolectric.buildActivity(InformationActivity.class).setup().get();
		waitFor(() -> list(a, R.id.xlv_info_headlines, "资讯10") != null);
		ListView news = list(a, R.id.xlv_info_headlines, "资讯10");
		// The pull gesture must reach the PullToRefreshListView wrapper, which is found by
		// climbing the parents of the inner list.
		View pulled = (View) news.getParent();
		while (!(pulled instanceof PullToRefreshListView)) {
			pulled = (View) pulled.getParent();
		}
		assertEquals(10, rows(news));
		toBottom(news);
		pull(pulled, -400);
		// The second page adds the two stock items, so row 11 is a stock headline. A further
		// pull-up brings the no-more toast and leaves 12 rows.
		waitFor(() -> rows(news) == 12);
		assertEquals("春节前学车报名高峰", title(news, 11));

		toBottom(news);
		pull(pulled, -400);
		waitFor(() -> "没有更多数据".equals(toast()));
		assertEquals(12, rows(news));
	}

	private static int rows(ListView l) {
		// Counts only data rows by subtracting header and footer rows. The list must already have
		// an adapter.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	@Test
	public void postsTabListsTheBoardsPostsAndOpensOne() {
		InformationActivity a = newsCentre();
		((TextView) ((RelativeLayout) a.findViewById(R.id.rl_menu_infomation)).findViewById(3)).performClick();
		// Tab 3 shows the post list under the xlv_info_depth id, and its first page holds ten
		// posts.
		waitFor(() -> list(a, R.id.xlv_info_depth, "考前一晚怎么复习") != null);
		ListView posts = list(a, R.id.xlv_info_depth, "考前一晚怎么复习");
		assertEquals(10, rows(posts));
		row(posts, 0).performClick();
		assertEquals(PostDetailActivity.class.getName(), nextName(a));
	}

	@Test
	public void newsPageCollectPraiseShareAndComment() throws Exception {
		loginAs("13800000039");
		InformationActivity a = newsCentre();
		ListView news = list(a, R.id.xlv_info_headlines, "练车时如何调整座椅");
		shadowOf(news).performItemClick(news.getHeaderViewsCount() + 1);
		NewsDetailActivity d = next(a);
		// The test keeps the server's live JSON for this news item so it can read, after each
		// click, what the requests stored.
		JSONObject stored = server.community.news.get(0);

		clickOn(d, R.id.img_collect);
		// When the collect icon changes to the filled drawable, the server has stored the reader's
		// id, 106, as a string in the collect array.
		waitFor(() -> shadowOf(((ImageView) d.findViewById(R.id.img_collect)).getDrawable())
				.getCreatedFromResId() == R.drawable.collect_d);
		assertEquals("[\"106\"]", stored.getJSONArray("collect").toString());

		clickOn(d, R.id.img_praise);
		// The first praise raises the count from 1 to 2. A second press is refused with the
		// already-liked toast, and the count stays at 2.
		waitFor(() -> "2".equals(text(d, R.id.tv_praise_count)));
		assertEquals("操作成功", toast());
		clickOn(d, R.id.img_praise);
		waitFor(() -> "您已经赞过了".equals(toast()));
		assertEquals("2", text(d, R.id.tv_praise_count));

		clickOn(d, R.id.img_forwarding);
		Dialog share = ShadowDialog.getLatestDialog();
		GridView targets = (GridView) share.findViewById(R.id.gv_share);
		// The share dialog offers two targets, and picking the first one starts a chooser intent.
		assertEquals(2, targets.getAdapter().getCount());
		shadowOf(targets).performItemClick(0);
		Intent chooser = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

		clickOn(d, R.id.img_comment);
		Intent review = shadowOf(d).getNextStartedActivity();
		// The comment button passes the News object under "news", and its id is 1.
		assertEquals(1, ((News) review.getSerializableExtra("news")).getNewsId());
		NewsReviewActivity r = Robolectric.buildActivity(NewsReviewActivity.class, review).setup().get();
		ImageView refresh = (ImageView) r.findViewById(R.id.img_news_review_refresh);
		// The refresh icon's pixel at (12, 1) must differ from its parent's background colour, so
		// the icon stands out from it.
		assertNotEquals(((ColorDrawable) ((View) refresh.getParent()).getBackground()).getColor(),
				((BitmapDrawable) refresh.getDrawable()).getBitmap().getPixel(12, 1));
		String url = shadowOf((WebView) r.findViewById(R.id.webview_news_review)).getLastLoadedUrl();
		// The comment page's address ends with the news id, AcType 1 and the reader's id 106.
		assertTrue(url.endsWith("&ObjectId=1&AcType=1&UsersId=106"));
		EditText et = (EditText) r.findViewById(R.id.et_newsDetail_comment);
		// Focus is placed on the input both on the view and as the activity's current focus before
		// send is pressed.
		et.requestFocus();
		shadowOf(r).setCurrentFocus(et);
		clickOn(r, R.id.btn_newsReview_send);
		// Empty input only brings the empty-content toast. After a successful send the field is
		// cleared, and the comment appears in the page at the same address.
		assertEquals("内容不能为空", toast());
		et.setText("报名要趁早");
		clickOn(r, R.id.btn_newsReview_send);
		waitFor(() -> "评论成功".equals(toast()));
		assertEquals("", et.getText().toString());
		assertTrue(page(url).contains("报名要趁早"));
	}

	@Test
	public void aNewsItemTheReaderCollectedOpensCollected() throws Exception {
		// The reader's id is added to the collect list before the screen loads, so the detail page
		// must start with the filled collect icon.
		server.community.news.get(0).put("collect", new JSONArray().put(loginAs("13800000039").getID()));
		InformationActivity a = newsCentre();
		ListView news = list(a, R.id.xlv_info_headlines, "练车时如何调整座椅");
		shadowOf(news).performItemClick(news.getHeaderViewsCount() + 1);
		NewsDetailActivity d = next(a);
		assertEquals(R.drawable.collect_d,
				shadowOf(((ImageView) d.findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aGuestOnANewsPageIsSentToLogin() {
		InformationActivity a = newsCentre();
		ListView news = list(a, R.id.xlv_info_headlines, "练车时如何调整座椅");
		// With no one logged in, pressing praise starts the login screen instead of sending a
		// request.
		shadowOf(news).performItemClick(news.getHeaderViewsCount());
		NewsDetailActivity d = next(a);
		clickOn(d, R.id.img_praise);
		assertEquals("com.oblanor.learndriving.activity.personal.LoginActivity", nextName(d));
	}
}
