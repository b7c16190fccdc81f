/*
 * Runs the app under Robolectric as Unity would, and asserts nothing. It starts the launcher
 * activity, passes each path from the image property to screen.SaveImageToGallery, and calls
 * screen.onPress. It then prints what Robolectric's shadows recorded: logs under the
 * SaveImageToGallery tag, MediaStore inserts, broadcasts, and the share chooser with its inner
 * intent. ScreenTest reuses launch as its setup.
 */
package com.fenravel.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part under Robolectric, and no more. It launches the app's launcher
 * activity, saves each image path given as -Dimage=a.png,b.png as the game's scripts do, presses
 * share, and prints what reached Android:
 * mvn -q test -Dtest=Example -Dimage=a.png,b.png
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/** Starts the activity that the manifest names as launcher, as Android does. */
	static Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives the MAIN/LAUNCHER intent from the manifest Robolectric
		// loads, or null when there is none, and then the next line throws NullPointerException.
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives create, start and resume, so onCreate work such as setting
		// UnityPlayer.currentActivity is done before the activity is returned.
		return Robolectric.buildActivity(type, main).setup().get();
	}

	@Test
	public void run() throws Exception {
		Activity activity = launch();
		// With no property, "".split gives one empty string, and a.png,,b.png gives an empty
		// middle entry; the isEmpty check skips both.
		for (String path : System.getProperty("image", "").split(",")) {
			if (!path.isEmpty()) {
				screen.SaveImageToGallery(path);
			}
		}
		screen.onPress();

		for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("SaveImageToGallery")) {
			System.out.println("log: " + line.tag + ": " + line.msg);
		}
		for (ShadowContentResolver.InsertStatement row : shadowOf(activity.getContentResolver()).getInsertStatements()) {
			ContentValues values = row.getContentValues();
			System.out.println("gallery row: " + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
					+ " (" + values.getAsString(MediaStore.MediaColumns.MIME_TYPE) + ")");
		}
		for (Intent broadcast : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			System.out.println("broadcast: " + broadcast.getAction() + " " + broadcast.getDataString());
		}
		// getNextStartedActivity gives null if onPress started nothing; the two-argument
		// getParcelableExtra exists from API 33.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		System.out.println("chooser: " + chooser.getStringExtra(Intent.EXTRA_TITLE) + " -> " + target.getAction()
				+ " " + target.getType() + ", subject " + target.getStringExtra(Intent.EXTRA_SUBJECT)
				+ ", text " + target.getStringExtra(Intent.EXTRA_TEXT));
	}
}
