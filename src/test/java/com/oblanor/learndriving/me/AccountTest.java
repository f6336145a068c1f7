/*
 * Walks the account screens reached from the me page (LoginActivity). It checks both the screens
 * and the stub server after each step: a login that fills the preferences and MyApplication.user,
 * registration through the phone, verify and details screens, a password reset, a password change
 * from the settings, and logout. Each flow also goes through its refusals, with toasts compared as
 * shown. loginScreen and verify are the steps shared between tests: verify reads the code the stub
 * server recorded for the mobile and submits it with a password.
 */
package com.oblanor.learndriving.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.activity.learning.SignActivity;
import com.oblanor.learndriving.activity.main.FooterMenu;
import com.oblanor.learndriving.activity.personal.DriveLoginActivity;
import com.oblanor.learndriving.activity.personal.FindPassPhoneActivity;
import com.oblanor.learndriving.activity.personal.FindPassVerifyActivity;
import com.oblanor.learndriving.activity.personal.LoginActivity;
import com.oblanor.learndriving.activity.personal.RegisterActivityPhone;
import com.oblanor.learndriving.activity.personal.RegisterActivityVerify;
import com.oblanor.learndriving.activity.personal.RegisterOverActivity;
import com.oblanor.learndriving.activity.personal.SettingActivity;
import com.oblanor.learndriving.activity.personal.UpdatePassPhoneActivity;
import com.oblanor.learndriving.activity.personal.UpdatePassVerifyActivity;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.util.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import android.content.Intent;

/** Login, registration, forgotten and changed password, from the me page; and their rules. */
public class AccountTest extends MeTest {

	/** The me page of a guest, and its login screen. */
	private DriveLoginActivity loginScreen(LoginActivity me) {
		click(me, R.id.layout_head);
		return next(me);
	}

	/** The verify screen that the phone screen opened: the code the server sent to the mobile, a password, next. */
	private RegisterActivityVerify verify(Activity phone, String mobile, String pass) {
		// The verify screen is built from the intent the phone screen starts, so that start is
		// awaited first. Opening the verify screen sends the code, which the toast confirms before
		// the code is read.
		waitForStart(phone);
		RegisterActivityVerify verify = next(phone);
		waitForToast("验证码已发送");
		type(verify, R.id.edt_verify, server.me.lastCode(mobile));
		type(verify, R.id.edt_pass, pass);
		click(verify, R.id.btn_next);
		return verify;
	}

	@Test
	public void loginFromTheMePage() {
		ActivityController<LoginActivity> me = Robolectric.buildActivity(LoginActivity.class).setup();
		assertEquals("点击登录/注册", text(me.get(), R.id.tv_click_prompt));
		DriveLoginActivity login = loginScreen(me.get());
		type(login, R.id.edt_user_name, "13800000019");
		type(login, R.id.edt_pass, "123456");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);

		// A successful login stores the name and the plain password, marks the login, and saves
		// the user's id 104, state 19 and info JSON.
		assertEquals("13800000019", pref("name"));
		assertEquals("123456", pref("pass"));
		assertTrue(prefs().getLoginedPreference().getLogined());
		assertEquals("104", prefs().getUserPreference().getID());
		assertEquals(19, prefs().getUserPreference().getState());
		assertNotNull(pref("userInfoJson"));
		assertEquals("104", MyApplication.user.getUsersID());
		// Pausing and resuming the me page makes it redraw from the new login.
		me.pause().resume();
		assertEquals("待付款", text(me.get(), R.id.tv_user_name));
		assertEquals("登录账号：13800000019", text(me.get(), R.id.tv_user_id));
	}

	@Test
	public void loginRules() {
		DriveLoginActivity login = Robolectric.buildActivity(DriveLoginActivity.class).setup().get();
		// Empty fields are refused before any request, so the toast is read at once, while a wrong
		// password needs the server's answer and is waited for.
		click(login, R.id.btn_login);
		assertEquals("账号不能为空", toast());
		type(login, R.id.edt_user_name, "13800000019");
		click(login, R.id.btn_login);
		assertEquals("密码不能为空", toast());
		type(login, R.id.edt_pass, "654321");
		click(login, R.id.btn_login);
		waitForToast("用户名或密码错误");
		assertFalse(prefs().getLoginedPreference().getLogined());

		// from the sign-up page (type "1") the login goes on to the sign-up form
		Intent fromSignUp = new Intent(app(), DriveLoginActivity.class).putExtra("type", "1");
		login = Robolectric.buildActivity(DriveLoginActivity.class, fromSignUp).setup().get();
		type(login, R.id.edt_user_name, "13800000000");
		type(login, R.id.edt_pass, "123456");
		click(login, R.id.btn_login);
		assertEquals(SignActivity.class.getName(), waitForStart(login).getComponent().getClassName());

		// the login, from this screen and the main screen's silent one, carries the password in its body
		List<String> methods = new ArrayList<String>();
		// The handler records the HTTP method of each login request and fails it, so neither login
		// succeeds and both requests are counted.
		server.on("/FdInfoServer/user/userAction!login", req -> {
			methods.add(req.method);
			return StubServer.fail(1, "用户名或密码错误");
		});
		login = Robolectric.buildActivity(DriveLoginActivity.class).setup().get();
		type(login, R.id.edt_user_name, "13800000019");
		type(login, R.id.edt_pass, "123456");
		click(login, R.id.btn_login);
		// Setting up FooterMenu makes the main screen send its own login, which makes the second
		// request awaited below.
		Robolectric.buildActivity(FooterMenu.class).setup();
		waitFor(() -> methods.size() == 2);
		assertEquals(Arrays.asList("POST", "POST"), methods);
	}

	@Test
	public void registerANewLearner() throws Exception {
		DriveLoginActivity login = loginScreen(mePage());
		click(login, R.id.btn_register);
		RegisterActivityPhone phone = next(login);
		type(phone, R.id.edt_phone, "13911112222");
		click(phone, R.id.btn_next);
		RegisterActivityVerify verify = verify(phone, "13911112222", "abc123");
		waitForStart(verify);
		RegisterOverActivity over = next(verify);
		// Once the details screen starts, the verify screen has finished and the chosen password
		// has been stored.
		assertTrue(verify.isFinishing());
		assertEquals("abc123", pref("pass"));

		pickAvatar(over, R.id.image_mark);
		// the upload's answer (the stored path) replaces the "uploading" mark "1"
		java.lang.reflect.Field image = RegisterOverActivity.class.getDeclaredField("image");
		image.setAccessible(true);
		waitFor(() -> {
			try {
				return String.valueOf(image.get(over)).startsWith("/head/");
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		click(over, R.id.tv_detail_sex);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_woman).performClick();
		assertEquals("女", text(over, R.id.tv_detail_sex));
		type(over, R.id.tv_detail_nickname, "新同学");
		click(over, R.id.btn_continue);
		assertEquals(SignActivity.class.getName(), waitForStart(over).getComponent().getClassName());
		assertEquals("登录成功", toast());

		JSONObject user = server.users.byName("13911112222");
		assertEquals("新同学", user.getString("nickName"));
		assertEquals("0", user.getString("sex"));
		assertNotNull(server.stored.get(user.getString("userImage")));
		// The server holds an MD5 of the password, so the match is made against Util.MD5 of the
		// one typed.
		assertTrue(server.users.passwordMatches(user, Util.MD5("abc123")));
		assertEquals(user.getString("usersID"), prefs().getUserPreference().getID());
		assertTrue(prefs().getLoginedPreference().getLogined());
		// the login screen under the registration closes when shown again
		login.onResume();
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerRules() throws Exception {
		RegisterActivityPhone phone = Robolectric.buildActivity(RegisterActivityPhone.class).setup().get();
		click(phone, R.id.tv_sign_url);
		assertEquals(server.base() + "/FdInfoServer/weburl/agreement.html", shadowOf(phone).getNextStartedActivity().getStringExtra("url"));
		// A seven-digit number is refused locally at once, while a number already registered is
		// refused only after the server answers.
		type(phone, R.id.edt_phone, "1391111");
		click(phone, R.id.btn_next);
		assertEquals("电话格式不对，请重新输入", toast());
		type(phone, R.id.edt_phone, "13800000019");
		click(phone, R.id.btn_next);
		waitForToast("该号码已存在！");

		Intent intent = new Intent(app(), RegisterActivityVerify.class).putExtra("mobile", "13911113333");
		RegisterActivityVerify verify = Robolectric.buildActivity(RegisterActivityVerify.class, intent).setup().get();
		waitForToast("验证码已发送");
		String code = server.me.lastCode("13911113333");
		// The typed code always differs from the real one: 111111 if the server sent 000000,
		// otherwise 000000.
		type(verify, R.id.edt_verify, code.equals("000000") ? "111111" : "000000");
		type(verify, R.id.edt_pass, "abc123");
		click(verify, R.id.btn_next);
		waitForToast("验证码错误");
		type(verify, R.id.edt_verify, code);
		// With the right code but a three-character password the length rule refuses, and no user
		// is created on the server.
		type(verify, R.id.edt_pass, "abc");
		click(verify, R.id.btn_next);
		assertEquals("密码不能少于6位", toast());
		assertEquals(null, server.users.byName("13911113333"));

		UserEntity registered = new UserEntity();
		registered.setNickName("");
		registered.setSex("1");
		RegisterOverActivity over = Robolectric.buildActivity(RegisterOverActivity.class,
				new Intent(app(), RegisterOverActivity.class).putExtra("mUserEntity", registered)).setup().get();
		type(over, R.id.tv_detail_nickname, "a");
		click(over, R.id.btn_continue);
		assertEquals("昵称过短", toast());

		// the camera is left without a picture: nothing is cropped
		click(over, R.id.image_mark);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_paizhao).performClick();
		Intent camera = shadowOf(over).getNextStartedActivityForResult().intent;
		// startActivityForResult also records the camera intent among started activities, so that
		// record is drained here. The null check after the cancel then sees only activities
		// started in response to it.
		shadowOf(over).getNextStartedActivity();
		shadowOf(over).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(over).getNextStartedActivity());

		// the head's upload fails: it is said, and the learner can go on without it
		server.on("/FdImageServer/upload//uploadAction!uploadUserHeadFile", req -> {
			throw new IllegalStateException("server down");
		});
		// With the upload handler throwing, the failure toast appears. Toasts are then reset so
		// that the null afterwards shows that continuing raised no message.
		pickAvatar(over, R.id.image_mark);
		waitForToast("图片上传失败");
		type(over, R.id.tv_detail_nickname, "新同学");
		ShadowToast.reset();
		click(over, R.id.btn_continue);
		assertNull(toast());
	}

	@Test
	public void forgottenPasswordIsReset() throws Exception {
		DriveLoginActivity login = loginScreen(mePage());
		click(login, R.id.tv_find_pass);
		FindPassPhoneActivity find = next(login);
		type(find, R.id.edt_phone, "13911119999");
		click(find, R.id.btn_next);
		waitForToast("该号码不存在！");
		type(find, R.id.edt_phone, "13800000025");
		click(find, R.id.btn_next);
		RegisterActivityVerify verify = verify(find, "13800000025", "newpass");
		// The reset flow reuses the verify helper; its screen is FindPassVerifyActivity, a subtype
		// of RegisterActivityVerify.
		assertTrue(verify instanceof FindPassVerifyActivity);
		waitFor(verify::isFinishing);
		assertTrue(server.users.passwordMatches(server.users.byName("13800000025"), Util.MD5("newpass")));
	}

	@Test
	public void passwordIsChangedFromTheSettings() throws Exception {
		loginAs("13800000019");
		LoginActivity me = mePage();
		click(me, R.id.layout_other_setting);
		SettingActivity setting = next(me);
		click(setting, R.id.layout_update_pass);
		UpdatePassPhoneActivity check = next(setting);
		assertEquals("修改密码", text(check, R.id.title));
		// On this screen edt_phone takes the current password, and a wrong one is refused before
		// the new-password screen opens.
		type(check, R.id.edt_phone, "123457");
		click(check, R.id.btn_next);
		assertEquals("输入密码错误，请重新输入！", toast());
		type(check, R.id.edt_phone, "123456");
		click(check, R.id.btn_next);
		UpdatePassVerifyActivity change = next(check);
		type(change, R.id.edt_pass, "abcdef");
		type(change, R.id.edt_pass_again, "abcdeg");
		click(change, R.id.btn_next);
		assertEquals("两次输入的密码不一致", toast());
		type(change, R.id.edt_pass_again, "abcdef");
		click(change, R.id.btn_next);
		waitFor(change::isFinishing);
		assertEquals("abcdef", pref("pass"));
		assertTrue(server.users.passwordMatches(server.users.byName("13800000019"), Util.MD5("abcdef")));
	}

	@Test
	public void logoutResetsTheLogin() throws Exception {
		loginAs("13800000019");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Confirming the exit dialog finishes the settings screen and clears the login flag, sets
		// the id to "" and the state to 0, removes the password and user info, and nulls
		// MyApplication.user.
		click(setting, R.id.layout_exit);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_exit_yes).performClick();
		assertTrue(setting.isFinishing());
		assertFalse(prefs().getLoginedPreference().getLogined());
		assertEquals("", prefs().getUserPreference().getID());
		assertEquals(0, prefs().getUserPreference().getState());
		assertEquals(null, pref("pass"));
		assertEquals(null, pref("userInfoJson"));
		assertEquals(null, MyApplication.user);
	}
}
