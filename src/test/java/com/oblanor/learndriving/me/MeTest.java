package com.oblanor.learndriving.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.oblanor.learndriving.AppTest;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.personal.LoginActivity;
import com.oblanor.learndriving.dialog.ImageDialog;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Helpers of the me-tab tests: clicks, typing, toasts, the saved preferences. */
public abstract class MeTest extends AppTest {

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The me tab's root: the me page. */
	protected static LoginActivity mePage() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " in " + a);
		}
		v.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast with this text (the answer of a request). */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the activity started another one; answers that one's intent without consuming it. */
	protected static Intent waitForStart(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).peekNextStartedActivity();
	}

	/**
	 * The avatar pipeline of the register and profile screens: the view opens the ImageDialog, the album
	 * answers a picture, the crop answers into its MediaStore row (which reads as a small PNG).
	 */
	protected static void pickAvatar(Activity a, int id) throws Exception {
		click(a, id);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (!(dialog instanceof ImageDialog)) {
			throw new AssertionError("no ImageDialog");
		}
		dialog.findViewById(R.id.dialog_xiangce).performClick();
		Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).getNextStartedActivity();
		if (!Intent.ACTION_GET_CONTENT.equals(album.getAction())) {
			throw new AssertionError("no album: " + album);
		}
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).getNextStartedActivity();
		if (!"com.android.camera.action.CROP".equals(crop.getAction())) {
			throw new AssertionError("no crop: " + crop);
		}
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		byte[] png = Files.readAllBytes(Paths.get("stubs/files/head/default.png"));
		shadowOf(app().getContentResolver()).registerInputStreamSupplier(cropped, () -> new ByteArrayInputStream(png));
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	protected static String pref(String key) {
		return SharedPreferencesFactory.getSharedPreferences(app()).getString(key, null);
	}

	protected static LearnDrivingPreferences prefs() {
		return new LearnDrivingPreferences(app());
	}
}
