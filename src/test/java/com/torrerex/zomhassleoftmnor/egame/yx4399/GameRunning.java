/*
 * Base for tests that need a started game screen. Before each test it grants the phone-state
 * permission, sets up a fresh shootAndroid activity and empties the static lists and flag that
 * earlier tests may have filled. The class config swaps nativeCallBack and the Umeng agents for
 * shadows that record their calls.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The game screen up, with what reaches the native game and Umeng recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowShootAndroid.class, ShadowUMGameAgent.class,
		ShadowUMGameAgent.ShadowMobclickAgent.class }, instrumentedPackages = "com.umeng.analytics")
public abstract class GameRunning {

	Application app;
	shootAndroid game;

	@Before
	public void startGame() {
		app = RuntimeEnvironment.getApplication();
		// Lets the telephony reads of device id and subscriber id go through in the tests.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		game = Robolectric.buildActivity(shootAndroid.class).setup().get();
		// These lists and the flag are static and outlive a test, so they are reset after setup,
		// which also drops anything recorded while the screen started.
		ShadowShootAndroid.callBacks.clear();
		ShadowUMGameAgent.records.clear();
		shootAndroid.cancelFlag = 0;
	}
}
