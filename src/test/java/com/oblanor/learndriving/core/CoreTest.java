/*
 * Tests the request helper and the application's start-up. Requests go through
 * MyVolley.sendRequest with a recording callback, and the recorded answers show the order and
 * source of each reply. The last test stores login JSON in shared preferences and runs the
 * application's onCreate again to see the user restored.
 */
package com.oblanor.learndriving.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.oblanor.learndriving.AppTest;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoreTest extends AppTest {

	/** Answers in the order they reached the callback: "1:body" for the cache, "2:body" fresh, "fail:msg". */
	private final List<String> answers = new ArrayList<String>();

	/**
	 * Every callback appends to the same answers list, and substring(2) later strips the
	 * single-digit source tag and the colon.
	 */
	private MyVolley.MyVolleyCallBack recorder() {
		return new MyVolley.MyVolleyCallBack() {
			@Override
			public void successCallBack(String result, int source) {
				answers.add(source + ":" + result);
			}

			@Override
			public void failCallBack(String result) {
				answers.add("fail:" + result);
			}
		};
	}

	/**
	 * Hashes the password with Util.MD5, sends a GET to the login address and passes the cache
	 * flag through.
	 */
	private void login(Activity activity, String account, String password, boolean cache) {
		Map<String, String> params = new MyHashMap();
		params.put("ul.UserName", account);
		params.put("ul.Password", Util.MD5(password));
		new MyVolley().sendRequest(Config.USER_LOGIN, params, "get", activity, recorder(), cache);
	}

	@Test
	public void cachedAnswerIsReplayedBeforeTheFreshOne() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The first call has no cached answer yet, so exactly one answer arrives.
		login(activity, "13800000005", "123456", true);
		waitFor(() -> answers.size() == 1);
		String first = answers.get(0).substring(2);

		server.users.byName("13800000005").put("nickName", "改过的昵称");
		// After the nickname changes on the server, the second call gives two answers: first the
		// cached earlier body unchanged, then a fresh body with the new nickname.
		login(activity, "13800000005", "123456", true);
		waitFor(() -> answers.size() == 3);
		assertEquals("1:" + first, answers.get(1));
		assertEquals("改过的昵称", new JSONObject(answers.get(2).substring(2)).getJSONObject("data").getString("nickName"));
	}

	@Test
	public void unreachableServerGivesTheFailureMessage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
		// so the request fails and the callback gets FAIL_MSG.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		new MyVolley().sendRequest("http://127.0.0.1:" + port + "/x", new MyHashMap(), "get", activity, recorder(), false);
		waitFor(() -> answers.size() == 1);
		assertEquals("fail:" + MyVolley.FAIL_MSG, answers.get(0));
	}

	@Test
	public void applicationRestoresTheUserFromTheStoredLogin() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.onCreate();
		// With no stored login, onCreate leaves the user null.
		assertNull(MyApplication.user);

		JSONObject data = server.users.info(server.users.byName("13800000025"), server.base());
		// commit writes the preferences before the second onCreate reads them, and that run
		// restores the user with the stored id and nickname.
		SharedPreferencesFactory.getSharedPreferences(app).edit().putString("userInfoJson", data.toString()).commit();
		app.onCreate();
		assertNotNull(MyApplication.user);
		assertEquals(data.getString("usersID"), MyApplication.user.getUsersID());
		assertEquals("科目一", MyApplication.user.getNickName());
	}
}
