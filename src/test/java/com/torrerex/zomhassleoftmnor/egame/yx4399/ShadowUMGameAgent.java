/*
 * Replaces the Umeng game-analytics calls with static methods that add one line per call to a
 * shared list: the method name, then its arguments separated by spaces. Tests compare that list
 * with the expected lines, and GameRunning empties it before each test. The nested MobclickAgent
 * shadow writes onEvent calls into the same list.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records the analytics calls; com.umeng.analytics must be instrumented where it is used. */
@Implements(UMGameAgent.class)
public class ShadowUMGameAgent {

	/**
	 * Both shadows share this static list, so its order is the order of the calls.
	 */
	static final List<String> records = new ArrayList<String>();

	@Implementation
	protected static void startLevel(String level) {
		records.add("startLevel " + level);
	}

	@Implementation
	protected static void failLevel(String level) {
		records.add("failLevel " + level);
	}

	@Implementation
	protected static void finishLevel(String level) {
		records.add("finishLevel " + level);
	}

	@Implementation
	protected static void pay(double money, double coin, int source) {
		// Doubles concatenate with a decimal part, so pay(6, 14, 7) is recorded as pay 6.0 14.0 7.
		records.add("pay " + money + " " + coin + " " + source);
	}

	@Implementation
	protected static void buy(String item, int number, double price) {
		records.add("buy " + item + " " + number + " " + price);
	}

	/** onEvent is inherited from MobclickAgent, so its shadow records it. */
	@Implements(MobclickAgent.class)
	public static class ShadowMobclickAgent {
		@Implementation
		protected static void onEvent(Context context, String event) {
			records.add("onEvent " + event);
		}
	}
}
