/*
 * Checks startup in a plain Robolectric run, without GameRunning's shadows. The application seeds
 * count.txt under external storage and leaves an existing file alone. The game screen sets
 * channel_mode, shows the cocos2d-x GL view as its content, and holds a wake lock from setup until
 * it is paused.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchSeedsCountFileAndSetsUpTheGameScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File count = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/count.txt");
		// Robolectric has already run the application's onCreate, which wrote {} into the missing
		// file.
		assertEquals("{}", Files.readString(count.toPath()));
		Files.writeString(count.toPath(), "{\"level\":3}");
		// A second onCreate finds the file present and keeps its contents.
		app.onCreate();
		assertEquals("{\"level\":3}", Files.readString(count.toPath()));

		ActivityController<shootAndroid> controller = Robolectric.buildActivity(shootAndroid.class).setup();
		shootAndroid activity = controller.get();
		// setup runs create, start and resume, and by then the screen has set channel_mode to 2.
		assertEquals(2, shootAndroid.channel_mode);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The lock is held after resume and released by pause.
		assertTrue(activity.wakeLock.isHeld());
		controller.pause();
		assertFalse(activity.wakeLock.isHeld());
	}
}
