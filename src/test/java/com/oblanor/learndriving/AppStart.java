package com.oblanor.learndriving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The app's start, host part only (run by itself: mvn test -Dtest=AppStart). The stub server is
 * started by AppTest; the app starts from the manifest's launcher and its own classes go on from
 * there: splash (which asks the server's version after 4 s) → welcome → the main screen and its
 * four tabs. Each screen's activity, its visible texts and a PNG are written to target/app-start/
 * (screens.txt and NN-Screen.png; with -Dbuild.dir, below that directory).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	private final File out = new File(buildDir(), "app-start");
	private PrintWriter log;
	private int shot;

	@Test
	public void start() throws Exception {
		out.mkdirs();
		log = new PrintWriter(new File(out, "screens.txt"), "UTF-8");
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			if (launch == null) {
				throw new AssertionError("no launcher activity in the manifest");
			}
			Activity screen = start(launch);
			record(screen);
			while (!screen.getClass().getSimpleName().equals("FooterMenu")) {
				Activity from = screen;
				// the splash's timer and the welcome's delay run in real time and on the looper
				long end = System.currentTimeMillis() + 15000;
				while (shadowOf(from).peekNextStartedActivity() == null) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					Thread.sleep(20);
					if (System.currentTimeMillis() > end) {
						throw new AssertionError(from.getClass().getName() + " started nothing");
					}
				}
				screen = start(shadowOf(from).getNextStartedActivity());
				record(screen);
			}
			// the main screen's tabs, each with its root running inside it
			ActivityGroup menu = (ActivityGroup) screen;
			for (String tab : new String[] { "layout_tab_strategy", "layout_tab_community", "layout_tab_mine", "layout_tab_learning" }) {
				menu.findViewById(menu.getResources().getIdentifier(tab, "id", menu.getPackageName())).performClick();
				settle();
				record(menu);
			}
		} finally {
			log.close();
		}
	}

	/** The build directory (target/, or -Dbuild.dir): the parent of the test classes. */
	private static File buildDir() {
		java.net.URL config = AppStart.class.getClassLoader().getResource("com/android/tools/test_config.properties");
		if (config != null && "file".equals(config.getProtocol())) {
			return new File(config.getPath()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
		}
		return new File("target");
	}

	private Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return a;
	}

	/** Lets the screen's requests to the stub server answer. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	private void record(Activity a) throws IOException {
		String name = a.getClass().getSimpleName();
		if (a instanceof ActivityGroup && ((ActivityGroup) a).getLocalActivityManager().getCurrentActivity() != null) {
			name += "+" + ((ActivityGroup) a).getLocalActivityManager().getCurrentActivity().getClass().getSimpleName();
		}
		View root = a.getWindow().getDecorView();
		int w = 480, h = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = String.format("%02d-%s.png", ++shot, name.replace('+', '-'));
		FileOutputStream png = new FileOutputStream(new File(out, file));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();

		StringBuilder texts = new StringBuilder();
		texts(root, 0, 0, new Rect(0, 0, w, h), texts);
		String line = file + "  " + a.getClass().getName() + "\n    " + texts.toString().trim();
		log.println(line);
		log.flush();
		System.out.println("[app start] " + line);
	}

	/**
	 * The texts of the views shown on the screen: visible, and inside their parents' area (so not the
	 * pages of a pager scrolled off it). x, y: the view's place on the screen; clip: its parent's area.
	 */
	private static void texts(View v, int x, int y, Rect clip, StringBuilder into) {
		Rect area = new Rect(x, y, x + v.getWidth(), y + v.getHeight());
		if (v.getVisibility() != View.VISIBLE || !area.intersect(clip)) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			into.append(" | ").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = ((ViewGroup) v).getChildAt(i);
				texts(c, x + c.getLeft() - v.getScrollX(), y + c.getTop() - v.getScrollY(), area, into);
			}
		}
	}
}
