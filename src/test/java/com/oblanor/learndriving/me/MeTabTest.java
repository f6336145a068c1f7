/*
 * Drives the me tab's screens under Robolectric against the stub server. Each test starts from the
 * me page or a screen built directly, follows a row to the activity it starts or the dialog it
 * shows, and then checks what the screen displays and what the stub server recorded: suggestions,
 * user fields and stored files. Tests that depend on sign-in or payment state call loginAs first.
 * Clicks run synchronously and then idle the main looper, while server answers are awaited with
 * waitFor, so every request-bound assertion comes after a wait. The avatar steps reuse the
 * album-and-crop pipeline from MeTest and swap the upload route on the server to reach refusal and
 * failure.
 */
package com.oblanor.learndriving.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.activity.coach.CoachDetailActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.learning.ScheduleActivity;
import com.oblanor.learndriving.activity.personal.DriveLoginActivity;
import com.oblanor.learndriving.activity.personal.LoginActivity;
import com.oblanor.learndriving.activity.personal.MyCollectionPostActivity;
import com.oblanor.learndriving.activity.personal.PersonalActivity;
import com.oblanor.learndriving.activity.personal.UserRegisteredInfoActivity;
import com.oblanor.learndriving.activity.personal.MessageActivity;
import com.oblanor.learndriving.activity.personal.MessageItemActivity;
import com.oblanor.learndriving.activity.personal.MyActivity;
import com.oblanor.learndriving.activity.personal.MyMoneyActivity;
import com.oblanor.learndriving.activity.personal.NicknameActivity;
import com.oblanor.learndriving.activity.personal.PhoneActivity;
import com.oblanor.learndriving.activity.personal.SaleActivity;
import com.oblanor.learndriving.activity.personal.SettingActivity;
import com.oblanor.learndriving.activity.personal.SuggestionActivity;
import com.oblanor.learndriving.activity.personal.UserDetailActivity;
import com.oblanor.learndriving.activity.strategy.RegisterStrategyActivity;
import com.oblanor.learndriving.dialog.ImageDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/** The me page, settings, the profile, the messages; and the rules they rest on. */
public class MeTabTest extends MeTest {

	/**
	 * Clicks a row and returns nextName's answer, the activity the click started. It does not
	 * wait, so it only suits rows that start a screen straight after the click.
	 */
	private String started(LoginActivity me, int row) {
		click(me, row);
		return nextName(me);
	}

	@Test
	public void mePageRowsOpenTheirScreens() throws Exception {
		// Signs in first, so the sale request below lands among this user's suggestions on the
		// stub server.
		loginAs("13800000019");
		LoginActivity me = mePage();
		assertEquals("我", text(me, R.id.title));
		// With a user signed in, the click prompt view is expected to be hidden.
		assertEquals(View.GONE, me.findViewById(R.id.tv_click_prompt).getVisibility());
		assertEquals(UserDetailActivity.class.getName(), started(me, R.id.layout_head));
		assertEquals(SettingActivity.class.getName(), started(me, R.id.layout_other_setting));
		assertEquals(MessageActivity.class.getName(), started(me, R.id.layout_other_message));
		click(me, R.id.layout_other_sale);
		SaleActivity sale = next(me);
		// The sale application travels as a suggestion. The server keeps the typed text behind a
		// fixed prefix, which the assertion below includes.
		type(sale, R.id.edt_sale, "13800000019 深圳");
		click(sale, R.id.btn_sure);
		// The sale screen finishes once its request comes back. Waiting on that keeps the server
		// check from racing the background request.
		waitFor(sale::isFinishing);
		assertEquals("申请销售：13800000019 深圳", server.me.suggestions.get(0).optString("content"));
		click(me, R.id.layout_other_comment);
		// getNextStartedActivity consumes the intent, so each row's check sees only the activity
		// its own click started.
		Intent faq = shadowOf(me).getNextStartedActivity();
		assertEquals(RegisterStrategyActivity.class.getName(), faq.getComponent().getClassName());
		// PID 18 selects the category the strategy screen shows as common questions;
		// StrategyJobsTest checks that this category lists two entries.
		assertEquals("18", faq.getStringExtra("PID"));
		click(me, R.id.layout_other_call);
		Intent call = shadowOf(me).getNextStartedActivity();
		// The call row only opens the dialer with the number filled in. ACTION_DIAL needs no call
		// permission.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel://400-0000-0000", call.getDataString());
		click(me, R.id.layout_other_shares);
		// Sharing goes through the system chooser rather than one fixed app.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(me).getNextStartedActivity().getAction());

		// back twice leaves the app
		me.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only warns with a toast and keeps the page open; the second one,
		// right after it, finishes the activity.
		assertEquals("再按一次退出程序", toast());
		me.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(me.isFinishing());
	}

	@Test
	public void balanceOnlyForPaidLearners() throws Exception {
		// With no login, the balance row sends a guest to the login screen.
		LoginActivity guest = mePage();
		assertEquals(DriveLoginActivity.class.getName(),
				started(guest, R.id.layout_other_money));

		loginAs("13800000019");
		// This user has signed up but not paid, so the row shows a message dialog instead of
		// starting a screen.
		LoginActivity unpaid = mePage();
		click(unpaid, R.id.layout_other_money);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您还未付款，暂时查看不到您的余额", ((TextView) dialog.findViewById(R.id.tv_body)).getText().toString());

		// A paying learner reaches the balance screen. mePage builds a fresh me page, so it reads
		// the new login.
		loginAs("13800000025");
		assertEquals(MyMoneyActivity.class.getName(), started(mePage(), R.id.layout_other_money));
	}

	@Test
	public void settingsLeadToFeedbackAndAbout() {
		// Runs as a guest, so the exit row is hidden and the password row leads to login.
		LoginActivity me = mePage();
		click(me, R.id.layout_other_setting);
		SettingActivity setting = next(me);
		assertEquals(View.GONE, setting.findViewById(R.id.layout_exit).getVisibility());
		// a guest has no password to change: the login first
		click(setting, R.id.layout_update_pass);
		assertEquals(DriveLoginActivity.class.getName(), nextName(setting));
		click(setting, R.id.layout_about);
		MyActivity about = next(setting);
		assertEquals("版本号V1.0.0", text(about, R.id.tv_my_version));

		click(setting, R.id.layout_suggestion);
		SuggestionActivity suggestion = next(setting);
		type(suggestion, R.id.edt_comment, "太慢了");
		click(suggestion, R.id.btn_sure);
		// The first text is rejected for its length before any request is made, so the toast can
		// be read right after the click without waiting.
		assertEquals("填写内容过短", toast());
		type(suggestion, R.id.edt_comment, "练车预约能不能再方便一些，谢谢");
		click(suggestion, R.id.btn_sure);
		waitFor(suggestion::isFinishing);
		assertEquals("感谢您提供的宝贵意见", toast());
		assertEquals("练车预约能不能再方便一些，谢谢", server.me.suggestions.get(0).optString("content"));
	}

	@Test
	public void profileShowsAndChangesTheUser() throws Exception {
		loginAs("13800000019");
		LoginActivity me = mePage();
		click(me, R.id.layout_head);
		UserDetailActivity detail = next(me);
		// The stage text comes from the server, so the test waits until it fills in; the phone and
		// nickname rows are then read as already set.
		waitFor(() -> "未缴费".equals(text(detail, R.id.tv_stage)));
		assertEquals("13800000019", text(detail, R.id.tv_phone));
		assertEquals("待付款", text(detail, R.id.tv_detail_nickname));

		// the learner's sign-up, asked of the server
		click(detail, R.id.layout_register_info);
		UserRegisteredInfoActivity info = next(detail);
		// The sign-up fields load from the server. The name is awaited as the sign that the answer
		// has been applied, then the other fields are joined into one space-separated string so
		// that one assertion compares them all.
		waitFor(() -> "赵六".equals(text(info, R.id.tv_user_name)));
		assertEquals("男 1994年08月08日 C1手动挡 北京市海淀区 2026年06月 13800000019", text(info, R.id.tv_sex_select) + " "
				+ text(info, R.id.tv_birthday_select) + " " + text(info, R.id.tv_car_type_select) + " "
				+ text(info, R.id.tv_place_select) + " " + text(info, R.id.tv_learntime_select) + " " + text(info, R.id.tv_mobile));

		click(detail, R.id.layout_register_name);
		NicknameActivity nick = next(detail);
		type(nick, R.id.edt_nickname, "小明同学");
		click(nick, R.id.btn_sure);
		waitFor(nick::isFinishing);
		// The new nickname is checked on the server's user record, not on screen.
		assertEquals("小明同学", server.users.byName("13800000019").getString("nickName"));

		click(detail, R.id.layout_phone);
		PhoneActivity phone = next(detail);
		type(phone, R.id.edt_phone, "12345");
		click(phone, R.id.btn_next);
		// A five-digit number fails the local format check, so no request is sent and the toast
		// shows at once.
		assertEquals("电话格式不对，请重新输入", toast());
		type(phone, R.id.edt_phone, "13699998888");
		click(phone, R.id.btn_next);
		waitFor(phone::isFinishing);
		assertEquals("13699998888", server.users.byName("13800000019").getString("mobile"));

		// avatar: album → crop → compress → upload → UPDATE_PHONE reqType 3
		pickAvatar(detail, R.id.layout_head);
		// This is the server's live record, so the lambda sees userImage change when the upload
		// updates it. The default path means no new avatar has arrived yet.
		JSONObject user = server.users.byName("13800000019");
		waitFor(() -> !"/head/default.png".equals(user.optString("userImage")));
		waitForToast("修改成功");
		assertTrue(user.getString("userImage").startsWith("/head/"));
		// The stored map holds the uploaded bytes under the same path the user record now points
		// at, and the saved preferences copy that path for the me page.
		assertNotNull(server.stored.get(user.getString("userImage")));
		assertEquals(user.getString("userImage"), prefs().getUserPreference().getImage());

		// the camera is left without a picture: nothing is cropped
		click(detail, R.id.layout_head);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_paizhao).performClick();
		Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
		// The camera intent is also drained from the plain started list, so the null check after
		// the cancelled result sees only what that result starts.
		shadowOf(detail).getNextStartedActivity();
		shadowOf(detail).receiveResult(camera, android.app.Activity.RESULT_CANCELED, null);
		// A cancelled camera result must start nothing, in particular no crop.
		assertNull(shadowOf(detail).getNextStartedActivity());

		// an upload the server refuses, and one that does not reach it, are said
		server.on("/FdImageServer/upload//uploadAction!uploadUserHeadFile", req -> StubServer.fail(1, "图片过大"));
		pickAvatar(detail, R.id.layout_head);
		waitForToast("图片过大");
		// Throwing in the handler makes the request fail without any answer, which the app reports
		// with its own generic upload-failed toast.
		server.on("/FdImageServer/upload//uploadAction!uploadUserHeadFile", req -> {
			throw new IllegalStateException("server down");
		});
		pickAvatar(detail, R.id.layout_head);
		waitForToast("图片上传失败");
	}

	@Test
	public void messagesInTwoPages() throws Exception {
		loginAs("13800000019");
		// The saved time is the mark the message list compares against. A message newer than it
		// shows the unread dot, and opening the list moves the mark later, as checked below.
		com.oblanor.learndriving.factory.SharedPreferencesFactory.getSharedPreferences(app()).edit()
				.putString("time", "2026-01-15 00:00:00").commit();
		LoginActivity me = mePage();
		click(me, R.id.layout_other_message);
		MessageActivity messages = next(me);
		ListView[] lists = new ListView[2];
		// The pager creates the fragment view lazily and its list fills from the server, so the
		// wait retries until the list exists and holds two rows. The array hands the list out of
		// the lambda.
		waitFor(() -> {
			lists[0] = list(messages, 0);
			return lists[0] != null && lists[0].getAdapter().getCount() == 2;
		});
		// getView with a null convertView builds a fresh row, so the row can be read without
		// laying out the list.
		View newest = lists[0].getAdapter().getView(0, null, lists[0]);
		assertEquals("请尽快缴费", ((TextView) newest.findViewById(R.id.item_message_title)).getText().toString());
		// The dot shows on the message newer than the saved time and is hidden on the older one.
		assertEquals(View.VISIBLE, newest.findViewById(R.id.tv_message_yuan).getVisibility());
		View older = lists[0].getAdapter().getView(1, null, lists[0]);
		assertEquals(View.GONE, older.findViewById(R.id.tv_message_yuan).getVisibility());
		// Strings in this fixed date-time format compare in time order, so a greater string means
		// the mark moved later.
		assertTrue(pref("time").compareTo("2026-01-15 00:00:00") > 0);

		// The coach radio button turns the pager to its second page, whose list loads on its own.
		click(messages, R.id.rb_coach_out);
		waitFor(() -> {
			lists[1] = list(messages, 1);
			return lists[1] != null && lists[1].getAdapter().getCount() == 2;
		});
		// performItemClick with a null view still reaches the list's item listener, which opens
		// the first coach message.
		lists[1].performItemClick(null, 0, 0);
		MessageItemActivity item = next(messages);
		assertEquals("教练留言", text(item, R.id.title));
		assertEquals("周六上午九点在训练场见。", text(item, R.id.MessageItem_content));
	}

	@Test
	public void profileRowsNeedAStageAndACoach() throws Exception {
		// This user has signed up without paying or choosing a coach, so the stage and coach rows
		// answer with dialogs.
		loginAs("13800000005");
		// Built directly rather than from the me page, since only the detail screen's rows are
		// under test.
		UserDetailActivity early = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
		waitFor(() -> "已报名".equals(text(early, R.id.tv_stage)));
		click(early, R.id.layout_stage);
		assertEquals("您还未开始学车，请选择教练付款后再点击查看", body(ShadowDialog.getLatestDialog()));
		click(early, R.id.layout_coach);
		assertEquals("您还未选择教练，暂时查看不到您的教练", body(ShadowDialog.getLatestDialog()));
		click(early, R.id.layout_register_info);
		Intent info = shadowOf(early).getNextStartedActivity();
		assertEquals(UserRegisteredInfoActivity.class.getName(), info.getComponent().getClassName());
		// The sign-up row passes type "1" to the info screen.
		assertEquals("1", info.getStringExtra("type"));

		loginAs("13800000025");
		// The coach row reads the static LearningActivity.mCoachID, so it is set here and cleared
		// in finally to keep the value from leaking into other tests.
		LearningActivity.mCoachID = "7";
		try {
			UserDetailActivity paid = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
			waitFor(() -> "科目一".equals(text(paid, R.id.tv_stage)));
			click(paid, R.id.layout_stage);
			assertEquals(ScheduleActivity.class.getName(), nextName(paid));
			click(paid, R.id.layout_coach);
			Intent coach = shadowOf(paid).getNextStartedActivity();
			assertEquals(CoachDetailActivity.class.getName(), coach.getComponent().getClassName());
			assertEquals("7", coach.getStringExtra("coachID"));
		} finally {
			LearningActivity.mCoachID = "";
		}
	}

	/**
	 * Reads the text of the app's message dialogs, which hold it in tv_body.
	 */
	private static String body(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.tv_body)).getText().toString();
	}

	/** The legacy personal centre and the collected posts open when started; QQ sign-in is not available. */
	@Test
	public void legacyScreensOpen() {
		// Started on its own with no user, this screen titles itself for login.
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		assertEquals("登录", text(personal, R.id.tv_title_usercenter));
		click(personal, R.id.btn_personal_login);
		// Idling the main looper lets the failed sign-in post its toast before the toast is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("登录失败", toast());
		MyCollectionPostActivity posts = Robolectric.buildActivity(MyCollectionPostActivity.class).setup().get();
		assertEquals("我收藏的帖子", text(posts, R.id.tv_title_matchgo));
	}

	/** The list of the message page at the given position of the pager. */
	private static ListView list(MessageActivity messages, int page) {
		// Asks the pager's adapter for the fragment at the given page. The result is null while
		// that fragment has no view, which the waits above treat as not ready yet.
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) messages.findViewById(R.id.vp_raceDrtail_dataCenter);
		android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
		return f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.list_comment_content);
	}
}
