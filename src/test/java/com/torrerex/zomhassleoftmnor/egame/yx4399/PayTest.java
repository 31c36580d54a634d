/*
 * Checks how Function.pay picks a billing screen and how each screen reports the bill's result.
 * The route comes from the BILL_MODE meta-data, or for mode 3 from the IMSI prefix of the SIM, and
 * the chosen screen gets a payCode derived from the item code. A pay that opens a screen blocks
 * further pays until a result sets canPay back to true, so tests reset it before each pay. The
 * stub SDKs fail every bill, while paidBillsReport1 swaps in shadows that succeed. Outcomes are
 * read from the recorded native callbacks and analytics lines.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unicom.dcLoader.Utils;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

public class PayTest extends GameRunning {

	/**
	 * Writing into the package manager's live package info means the app's next read of its
	 * meta-data sees the new BILL_MODE.
	 */
	private void setBillMode(int mode) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("BILL_MODE", mode);
	}

	private Intent startedScreen() {
		// Returns and removes the next intent the game started, or null when it started none.
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void payRoutesByBillMode() {
		// Each row is mode, screen and expected payCode: item code 3 becomes bill id 14, sent as
		// 014 to Mpay and Upay and as TOOL14 to Tpay.
		String[][] routes = { { "0", "Mpay", "014" }, { "1", "Upay", "014" }, { "2", "Tpay", "TOOL14" } };
		for (String[] route : routes) {
			setBillMode(Integer.parseInt(route[0]));
			// Set back to true each round because the previous pay is still pending.
			shootAndroid.canPay = true;
			assertEquals(1, Function.pay(3, 600));
			Intent intent = startedScreen();
			// The short class name begins with a dot, which substring(1) drops.
			assertEquals(route[1], intent.getComponent().getShortClassName().substring(1));
			assertEquals(route[2], intent.getStringExtra("payCode"));
		}
		// pay stores the price and the bill id, which the screens later report.
		assertEquals(600, shootAndroid.pay_money);
		assertEquals(14, shootAndroid.pay_id);
	}

	@Test
	public void codesAbove15OpenNothingAndAllowPaying() {
		// Even with canPay false, a code above 15 starts no screen and sets canPay back to true.
		shootAndroid.canPay = false;
		Function.pay(16, 600);
		assertNull(startedScreen());
		assertTrue(shootAndroid.canPay);
	}

	@Test
	public void pendingPurchaseBlocksASecond() {
		Function.pay(3, 600);
		startedScreen();
		// The first purchase got no result, so the second starts nothing and leaves pay_id at 14.
		Function.pay(4, 800);
		assertNull(startedScreen());
		assertEquals(14, shootAndroid.pay_id);
	}

	@Test
	public void billMode3RoutesBySim() {
		setBillMode(3);
		// IMSI prefixes 46000, 46002 and 46007 go to Mpay, 46001 and 46006 to Upay, and 46003 and
		// 46005 to Tpay.
		String[][] sims = { { "46000", "Mpay" }, { "46002", "Mpay" }, { "46007", "Mpay" }, { "46001", "Upay" },
				{ "46006", "Upay" }, { "46003", "Tpay" }, { "46005", "Tpay" } };
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		for (String[] sim : sims) {
			shadowOf(telephony).setSubscriberId(sim[0] + "1234567890");
			shootAndroid.canPay = true;
			Function.pay(3, 600);
			assertEquals(sim[0], sim[1], startedScreen().getComponent().getShortClassName().substring(1));
		}
		// An unknown prefix or a missing subscriber id opens nothing, sends -1 to the native side,
		// and leaves the game paused with paying allowed again.
		for (String unknown : new String[] { "31026", null }) {
			shadowOf(telephony).setSubscriberId(unknown);
			shootAndroid.canPay = true;
			Function.pay(3, 600);
			assertNull(startedScreen());
		}
		assertEquals(Arrays.asList(-1, -1), ShadowShootAndroid.callBacks);
		assertTrue(shootAndroid.canPay);
		assertTrue(shootAndroid.mIsPause);
	}

	/** Opens the screen for "payCode", lets its 500 ms pass and checks what an unpaid bill leaves: nothing recorded. */
	private void checkUnpaid(Class<? extends Activity> screen, String payCode) {
		shootAndroid.canPay = false;
		// Starting unpaused and blocked shows what the unpaid result changes.
		shootAndroid.setPause(false);
		Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("payCode", payCode)).setup().get();
		// The result comes only after the delay, so nothing is reported during setup.
		assertTrue(ShadowShootAndroid.callBacks.isEmpty());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList(-1), ShadowShootAndroid.callBacks);
		assertTrue(shootAndroid.canPay);
		assertTrue(shootAndroid.mIsPause);
		assertTrue(ShadowUMGameAgent.records.isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mpayReportsUnpaidBill() {
		checkUnpaid(Mpay.class, "014");
	}

	@Test
	public void upayReportsUnpaidBill() {
		checkUnpaid(Upay.class, "014");
	}

	@Test
	public void tpayReportsUnpaidBill() {
		checkUnpaid(Tpay.class, "TOOL14");
	}

	@Test
	@Config(shadows = { PaidGameInterface.class, PaidUtils.class, PaidEgamePay.class })
	public void paidBillsReport1() {
		// The screens report these as money and coin, so 600 and 14 give the line pay 600.0 14.0
		// 7.
		shootAndroid.pay_money = 600;
		shootAndroid.pay_id = 14;
		// Tpay gets TOOL25 here to check the alias and the description it sends.
		Object[][] screens = { { Mpay.class, "014" }, { Upay.class, "014" }, { Tpay.class, "TOOL25" } };
		for (Object[] screen : screens) {
			Robolectric.buildActivity((Class<? extends Activity>) screen[0],
					new Intent().putExtra("payCode", (String) screen[1])).setup();
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		}
		assertEquals(Arrays.asList(1, 1, 1), ShadowShootAndroid.callBacks);
		assertEquals(Arrays.asList("pay 600.0 14.0 7", "pay 600.0 14.0 7", "pay 600.0 14.0 7"), ShadowUMGameAgent.records);
		// PaidEgamePay keeps only the parameters of the last pay, here Tpay's.
		assertEquals("TOOL25", PaidEgamePay.params.get("toolsAlias"));
		assertEquals("获得:终结者礼包", PaidEgamePay.params.get("toolsDesc"));
	}

	/**
	 * Answers every bill with result code 1, which the Mpay screen takes as paid.
	 */
	@Implements(GameInterface.class)
	public static class PaidGameInterface {
		@Implementation
		protected static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
				String cpParam, GameInterface.IPayCallback callback) {
			callback.onResult(1, billingIndex, null);
		}
	}

	/**
	 * Answers every purchase with status 1, which the Upay screen takes as paid.
	 */
	@Implements(Utils.class)
	public static class PaidUtils {
		@Implementation
		protected void pay(Context context, String payCode, Utils.UnipayPayResultListener listener) {
			listener.PayResult(payCode, 1, 0, "paid");
		}
	}

	@Implements(EgamePay.class)
	public static class PaidEgamePay {
		/**
		 * Static, so the test can read it after the screen has called pay, and each call replaces
		 * it.
		 */
		static Map<String, String> params;

		@Implementation
		protected static void pay(Activity activity, Map<String, String> payParams, EgamePayListener listener) {
			params = payParams;
			listener.paySuccess(payParams);
		}
	}
}
