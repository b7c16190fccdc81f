/*
 * Checks the side effects of the plug-in's SaveImageToGallery and onPress through Robolectric's
 * shadows. Each test gets a fresh launcher activity from Example.launch. The rows and broadcasts
 * helpers read the MediaStore inserts and broadcasts recorded for it. The cases are a real PNG, a
 * missing path, no Unity activity, and the share chooser.
 */
package com.fenravel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	private Activity activity;

	@Before
	public void launch() throws Exception {
		activity = Example.launch();
	}

	private List<ShadowContentResolver.InsertStatement> rows() {
		return shadowOf(activity.getContentResolver()).getInsertStatements();
	}

	private List<Intent> broadcasts() {
		return shadowOf(activity.getApplication()).getBroadcastIntents();
	}

	@Test
	public void savesPictureIntoGalleryAndAsksForScan() throws Exception {
		// Writes a real 4x4 PNG into the cache dir so the file exists; PNG is lossless, so the
		// quality of 100 is ignored.
		File png = new File(activity.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		screen.SaveImageToGallery(png.getPath());

		// One row is expected, named after the file and inserted into the external images
		// collection.
		assertEquals(1, rows().size());
		assertEquals("shot.png", rows().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows().get(0).getUri());
		Intent scan = broadcasts().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file://" + png.getPath(), scan.getDataString());
	}

	@Test
	public void missingFileIsLoggedAndStillScanned() {
		screen.SaveImageToGallery("/no/such/file.png");

		// A missing file adds no row but still sends the scan broadcast.
		assertTrue(rows().isEmpty());
		assertEquals("file:///no/such/file.png", broadcasts().get(0).getDataString());
		// Index 1 is the second line logged under that tag; the test expects the path followed by
		// --0.
		assertEquals("/no/such/file.png--0", ShadowLog.getLogsForTag("SaveImageToGallery").get(1).msg);
	}

	@Test
	public void withoutUnityActivityTheCallLogsAndReturns() {
		// Clears the field that launch set, so the plug-in finds no Unity activity; the test then
		// expects no broadcast and an ERROR as the second log line.
		UnityPlayer.currentActivity = null;
		screen.SaveImageToGallery("/no/such/file.png");

		assertTrue(broadcasts().isEmpty());
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("SaveImageToGallery").get(1).type);
	}

	@Test
	public void pressOpensShareChooser() {
		// Registers an activity with a SEND filter for text/plain, so the last assertion can check
		// that the inner intent resolves to it.
		ComponentName share = new ComponentName("org.example.share", "org.example.share.Share");
		IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(share);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(share, filter);
		screen.onPress();

		// The chooser wraps the send intent in EXTRA_INTENT; the title, subject and text are
		// compared as exact literals.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("gongxi", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, target.getAction());
		assertEquals("text/plain", target.getType());
		assertEquals("选择分享方式", target.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("hahahh", target.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(share.getClassName(), activity.getPackageManager().resolveActivity(target, 0).activityInfo.name);
	}
}
