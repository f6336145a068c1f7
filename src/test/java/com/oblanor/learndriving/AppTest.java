package com.oblanor.learndriving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.activity.personal.DriveLoginActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.factory.VolleyFactory;
import com.oblanor.learndriving.sql.Fullscreen;
import com.oblanor.learndriving.sql.QuestEntity;
import com.oblanor.learndriving.sql.common;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs in-process (started once, on a free port, before Config is
 * read), and before each test the server's data and the app's static state are reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final StubServer server;

	static {
		try {
			server = StubServer.start(0);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		System.setProperty("learndriving.server", server.base());
	}

	@Before
	public void resetState() throws Exception {
		server.reset();
		setStatic(SharedPreferencesFactory.class, "sharedPreferences", null);
		setStatic(VolleyFactory.class, "requestQueue", null);
		MyApplication.list.clear();
		MyApplication.user = null;
		Config.BASE_URL = Config.url;
		resetQuestionBank();
	}

	/**
	 * The question bank's statics start empty, and the bank's file is where DatabaseOperation opens
	 * it: Robolectric gives each test its own external storage (on a device it is one, and it
	 * exists), while Fullscreen keeps the path of the first test in its statics.
	 */
	private static void resetQuestionBank() throws Exception {
		common.classes.clear();
		common.parctisecatalog.clear();
		common.parctiselists.clear();
		QuestEntity.qlist.clear();
		QuestEntity.sqlsize = 0;
		File dir = new File(Environment.getExternalStorageDirectory(), "dictionary");
		dir.mkdirs();
		setStatic(Fullscreen.class, "databaseFilename", new File(dir, "siga.sqlite3").getAbsolutePath());
	}

	protected static void setStatic(Class<?> c, String field, Object value) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until the condition holds (Volley answers come from its own threads), at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Drags a finger over the view by dy pixels (positive: down) and lets go, as a pull does. */
	protected static void pull(View v, float dy) {
		// a moment passes first: scrolls going on (a screen's smooth scroll to the top) end
		later(500);
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = dy > 0 ? 10 : v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Scrolls the list to its first row. */
	protected static void toTop(ListView list) {
		for (int i = 0; i < 50 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) {
			list.scrollListBy(-list.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the main looper's clock run on (postDelayed work, e.g. the pull-down's one-second pause). */
	protected static void later(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The activity that the given one started last, created and resumed. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started by " + from);
		}
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The class name of the activity that the given one started last (without starting it). */
	protected static String nextName(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * Logs in on a fresh install (no user stored before) through the app's login screen, with the account's
	 * password, and returns the stored user.
	 */
	protected static LearnDrivingPreferences.UserPreference loginAs(String account) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("LearnDriving", 0).edit().clear().commit();
		DriveLoginActivity login = Robolectric.buildActivity(DriveLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_user_name)).setText(account);
		((EditText) login.findViewById(R.id.edt_pass)).setText(server.users.byName(account).optString("password"));
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		return new LearnDrivingPreferences(RuntimeEnvironment.getApplication()).getUserPreference();
	}
}
