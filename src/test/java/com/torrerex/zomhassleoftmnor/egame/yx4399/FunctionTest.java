/*
 * Checks the static helpers of Function and shootAndroid on a running game screen: the exit dialog
 * chosen by channel_mode, the network name, the device-info JSON with its id fallbacks, screen
 * size, package name, analytics calls, storage paths and the native callback. Exits end in
 * System.exit, so tests that reach it install ExitTrap first and allowExit removes it after each
 * test. Results are read back from Robolectric shadows: the latest alert dialog, the connectivity,
 * telephony and wifi services, and the lists kept by ShadowUMGameAgent and ShadowShootAndroid.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.Permission;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

public class FunctionTest extends GameRunning {

	/**
	 * Runs after every test, even a failing one, so a trap left installed cannot turn a later exit
	 * of the runner into an exception.
	 */
	@After
	public void allowExit() {
		System.setSecurityManager(null);
	}

	/** Turns System.exit into a SecurityException, so that the test JVM goes on. */
	@DoNotInstrument
	static class ExitTrap extends SecurityManager {
		/**
		 * Every other permission check passes, so only exits are stopped.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// The exception comes out of the System.exit call itself, where the tests catch it
			// with assertThrows.
			throw new SecurityException("System.exit(" + status + ")");
		}
	}

	private static void trapExit() {
		System.setSecurityManager(new ExitTrap());
	}

	/**
	 * Idling the main looper after the press makes any work the click posts run before the test
	 * checks its effects.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitAppShowsTheChannelsDialog() {
		trapExit();
		Object[][] channels = { { 0, "China Mobile" }, { 2, "China Telecom" } };
		for (Object[] channel : channels) {
			// Each round needs a fresh screen because the confirmed exit of the round before left
			// the old one finishing.
			game = Robolectric.buildActivity(shootAndroid.class).setup().get();
			shootAndroid.channel_mode = (Integer) channel[0];
			Function.ExitApp();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(channel[1], shadowOf(dialog).getTitle().toString());
			// A second ExitApp while the dialog is up shows no new one, so the latest dialog stays
			// the same object.
			Function.ExitApp();
			assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
			click(dialog, DialogInterface.BUTTON_NEGATIVE);
			// Cancelling keeps cancelFlag at 0, the value GameRunning sets before each test.
			assertEquals(0, shootAndroid.cancelFlag);

			Function.ExitApp();
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			// Confirming reaches System.exit, which ExitTrap turns into a SecurityException, and
			// by then the screen has been asked to finish.
			assertThrows(SecurityException.class, () -> click(confirm, DialogInterface.BUTTON_POSITIVE));
			assertTrue(game.isFinishing());
		}
	}

	@Test
	public void exitAppWithoutDialogExitsAtOnce() {
		trapExit();
		// Mode 1 shows no dialog, so ExitApp goes straight to System.exit.
		shootAndroid.channel_mode = 1;
		assertThrows(SecurityException.class, Function::ExitApp);
		assertTrue(game.isFinishing());
		assertEquals(0, shootAndroid.cancelFlag);
	}

	@Test
	public void networkTypeNamesTheConnection() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected wifi network counts as no connection and gives an empty name.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.DISCONNECTED));
		assertEquals("", Function.getNetwrokType(app));
		// Each pair is a network type and a mobile subtype, matched in order to names: wifi with
		// subtype 0 gives wifi, LTE gives 4G, HSPAP gives 3G and EDGE gives 2G.
		int[][] networks = { { ConnectivityManager.TYPE_WIFI, 0 },
				{ ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE },
				{ ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP },
				{ ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE } };
		String[] names = { "wifi", "4G", "3G", "2G" };
		for (int i = 0; i < networks.length; i++) {
			shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, networks[i][0], networks[i][1], true,
					NetworkInfo.State.CONNECTED));
			assertEquals(names[i], Function.getNetwrokType(app));
		}
	}

	@Test
	public void deviceInfoFallsBackFromDeviceIdToMacToAndroidId() throws Exception {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("00:11:22:33:44:55");
		shadowOf(wifi).setConnectionInfo(info);
		shadowOf(telephony).setDeviceId("860000000000001");
		// With both a mac and a telephony device id present, the JSON carries each under its own
		// key.
		JSONObject json = new JSONObject(Function.getDeviceInfo(app));
		assertEquals("00:11:22:33:44:55", json.getString("mac"));
		assertEquals("860000000000001", json.getString("device_id"));

		// Without a device id, device_id takes the mac instead.
		shadowOf(telephony).setDeviceId(null);
		assertEquals("00:11:22:33:44:55", new JSONObject(Function.getDeviceInfo(app)).getString("device_id"));

		// When the mac is empty as well, device_id falls back to ANDROID_ID from Settings.Secure.
		shadowOf(info).setMacAddress("");
		shadowOf(wifi).setConnectionInfo(info);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", new JSONObject(Function.getDeviceInfo(app)).getString("device_id"));
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void screenSizeAndPackageName() {
		// At mdpi one dp is one pixel, so the qualifiers w320dp and h480dp give 320 and 480.
		assertEquals(320, Function.getPhoneWidth(game.getWindowManager()));
		assertEquals(480, Function.getPhoneHeight(game.getWindowManager()));
		assertEquals("com.torrerex.zomhassleoftmnor.egame.yx4399", Function.getPackageName());
	}

	@Test
	public void analyticsRecordsReachUmeng() {
		// The second argument picks the call: 1 starts, 2 fails and 3 finishes a level named GK
		// plus the level padded to two digits (5 gives GK05), and 4 records nothing.
		Function.recordPass(5, 1);
		Function.recordPass(12, 2);
		Function.recordPass(12, 3);
		Function.recordPass(12, 4);
		// recordGun(4) becomes a buy of one GUN4 at 4.0, and recordItem(6, 14) a pay of 6.0 money
		// for 14.0 coin from source 7.
		Function.recordGun(4);
		Function.recordItem(6, 14);
		Function.recordEvent("boss");
		assertEquals(Arrays.asList("startLevel GK05", "failLevel GK12", "finishLevel GK12", "buy GUN4 1 4.0",
				"pay 6.0 14.0 7", "onEvent boss"), ShadowUMGameAgent.records);
	}

	@Test
	public void pathsLieUnderExternalStorage() {
		String base = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + app.getPackageName();
		// Both paths sit in the package-name folder under external storage.
		assertEquals(base + "/count.txt", shootAndroid.getCountFilePath());
		assertEquals(base + "/resource", shootAndroid.getResouceFilePath());
	}

	@Test
	public void jniChecks() {
		// testCallJni and testCallBack each answer 1, and testCallBack also hands -1 to
		// nativeCallBack, which the shadow records.
		assertEquals(1, shootAndroid.testCallJni());
		assertEquals(1, Function.testCallBack());
		assertEquals(Arrays.asList(-1), ShadowShootAndroid.callBacks);
	}
}
