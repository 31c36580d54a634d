// Stand-in for the China Telecom billing SDK: it never takes payment, every purchase is answered
// as failed.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {

	/** Error code of a purchase that was not paid. */
	public static final int PAY_FAILED = -1;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> payParams, EgamePayListener listener) {
		listener.payFailed(payParams, PAY_FAILED);
	}
}
