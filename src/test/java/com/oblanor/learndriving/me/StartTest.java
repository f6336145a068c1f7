/*
 * Runs the app's start path under Robolectric. The splash asks the stub server for the version,
 * then either goes on to the welcome screen and the four-tab main screen or shows an update
 * dialog. The @Before step sets the server's version to the installed one as optional, and single
 * tests raise it to reach the optional and the forced dialog. The forced case follows the download
 * service from its start intent through the stored file and the install intent to its own stop.
 * The last test checks the main screen's silent login, the image address it loads and the service
 * it starts on resume.
 */
package com.oblanor.learndriving.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.main.FooterMenu;
import com.oblanor.learndriving.activity.main.LoginActivity;
import com.oblanor.learndriving.activity.main.WelcomeActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.dialog.Version_YesOrNo_Dialog;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.dialog.Version_Yes_Dialog;
import com.oblanor.learndriving.https.DownloadFileService;
import com.oblanor.learndriving.util.notification.NotificationService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

/** The splash and its version check, the welcome screen, the main screen's four tabs. */
public class StartTest extends MeTest {

	/** The server's current version (settings outlive the server's reset): the installed one, optional. */
	@Before
	public void installedVersionIsCurrent() {
		// Settings outlive the server's reset between tests, so every test gets this baseline back
		// before its own changes.
		server.settings.put("version", "1.0.0");
		server.settings.put("versionsRequire", "0");
	}

	private LoginActivity splash() {
		LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Checks that the splash image is set, so the layout was inflated before the version check
		// runs.
		assertNotNull(((ImageView) splash.findViewById(R.id.img_flash)).getDrawable());
		return splash;
	}

	@Test
	public void splashGoesOnToWelcomeAndTheFourTabs() {
		LoginActivity splash = splash();
		// the timer asks VERSION after 4 s; the server's version is the installed one
		assertEquals(WelcomeActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
		WelcomeActivity welcome = next(splash);
		assertNotNull(((ImageView) welcome.findViewById(R.id.img_welcome)).getDrawable());
		// Idling two seconds of main-looper time lets the welcome screen's delayed start of the
		// main screen run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		FooterMenu menu = next(welcome);

		TabHost tabs = menu.getTabHost();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertEquals(FooterMenu.TAB_LEARN, tabs.getCurrentTabTag());
		assertTrue(menu.getLocalActivityManager().getCurrentActivity() instanceof LearningActivity);

		// Tabs switch by clicking the footer layouts. The chosen tab's label turns blue and the
		// others turn grey.
		click(menu, R.id.layout_tab_mine);
		assertTrue(menu.getLocalActivityManager().getCurrentActivity()
				instanceof com.oblanor.learndriving.activity.personal.LoginActivity);
		assertEquals(Color.parseColor("#1ca4df"), ((TextView) menu.findViewById(R.id.tv_mine)).getCurrentTextColor());
		assertEquals(Color.parseColor("#717183"), ((TextView) menu.findViewById(R.id.tv_learning)).getCurrentTextColor());
		click(menu, R.id.layout_tab_strategy);
		assertEquals(FooterMenu.TAB_STRATEGY, tabs.getCurrentTabTag());
		click(menu, R.id.layout_tab_community);
		assertEquals(FooterMenu.TAB_COMMUNITY, tabs.getCurrentTabTag());
	}

	@Test
	public void optionalUpdateCanBeDeclined() {
		// A server version one patch above the installed one, with versionsRequire left at 0,
		// makes the update optional.
		server.settings.put("version", "1.0.1");
		LoginActivity splash = splash();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof Version_YesOrNo_Dialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		// Declining still leads to the welcome screen and closes the splash.
		dialog.findViewById(R.id.btn_exit_no).performClick();
		assertEquals(WelcomeActivity.class.getName(), nextName(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void forcedUpdateDownloadsTheNewVersion() throws Exception {
		// versionsRequire 1 turns the dialog into the forced one, which has only the accept
		// button.
		server.settings.put("version", "2.0");
		server.settings.put("versionsRequire", "1");
		LoginActivity splash = splash();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof Version_Yes_Dialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// only the update: no way on to the welcome screen
		assertNull(dialog.findViewById(R.id.btn_exit_no));
		dialog.findViewById(R.id.btn_exit_yes).performClick();
		// Accepting starts no activity; the download runs in a service.
		assertNull(nextName(splash));

		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(DownloadFileService.class.getName(), start.getComponent().getClassName());
		assertEquals("xueche.apk", start.getStringExtra("fileName"));
		// The service is built from the very intent the app started. onStartCommand is called by
		// hand so that it runs inside the locale change below.
		ServiceController<DownloadFileService> controller = Robolectric.buildService(DownloadFileService.class, start).create();
		DownloadFileService service = controller.get();
		// on a device whose numbers use a decimal comma
		Locale locale = Locale.getDefault();
		// Germany's locale writes decimals with a comma, which the progress figures must cope
		// with. The old default is put back in finally so other tests keep theirs.
		Locale.setDefault(Locale.GERMANY);
		try {
			service.onStartCommand(start, 0, 1);
			assertTrue(DownloadFileService.isDownload);
			// the progress notification, and its ticks (every 500 ms) while the download ends
			assertNotNull(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
			// The sleep lets at least two of the 500 ms progress ticks pass before the install
			// start is awaited.
			Thread.sleep(1200);
			waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
		} finally {
			Locale.setDefault(locale);
		}
		// The apk lands under external storage in a folder named after the package, and must match
		// the stub's file byte for byte.
		File apk = new File(Environment.getExternalStorageDirectory(), app().getPackageName() + "/xueche.apk");
		assertArrayEquals(Files.readAllBytes(new File("stubs/files/apk/xueche.apk").toPath()), Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// then it stops itself, and once ended no download runs
		assertTrue(shadowOf(service).isStoppedBySelf());
		controller.destroy();
		// Destroying the service clears the static isDownload flag, so a later download may start.
		assertFalse(DownloadFileService.isDownload);
	}

	@Test
	public void mainScreenLoadsServersAndLogsInSilently() throws Exception {
		JSONObject fresh = server.users.add("13912345678", "123456");
		// An empty stored ID, together with the saved name and password below, makes the main
		// screen log in on its own. IMAGE_URL is blanked so that its reload from the server can be
		// seen.
		prefs().getUserPreference().setID("");
		SharedPreferencesFactory.getSharedPreferences(app()).edit()
				.putString("name", "13912345678").putString("pass", "123456").commit();
		Config.IMAGE_URL = "";

		ActivityController<FooterMenu> controller = Robolectric.buildActivity(FooterMenu.class).setup();
		FooterMenu menu = controller.get();
		// Waits for both the device token the server recorded and the logged-in flag, since they
		// arrive from separate requests.
		waitFor(() -> server.me.tokens.size() == 1 && prefs().getLoginedPreference().getLogined());
		assertEquals(server.base() + "/FdImageServer", Config.IMAGE_URL);
		assertEquals(fresh.getString("usersID"), prefs().getUserPreference().getID());
		// the device goes under the user just logged in, and the main screen stays
		assertEquals(fresh.getString("usersID"), server.me.tokens.get(0).getString("userID"));
		// The token ends with the user ID after an ampersand.
		assertTrue(server.me.tokens.get(0).getString("token").endsWith("&" + fresh.getString("usersID")));
		assertFalse(menu.isFinishing());

		// Clearing the started services leaves only the NotificationService start that the resume
		// triggers.
		shadowOf(app()).clearStartedServices();
		controller.pause().resume();
		assertEquals(NotificationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}
}
