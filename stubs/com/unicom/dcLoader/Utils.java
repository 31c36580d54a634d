// Stand-in for the Unicom billing SDK: it never takes payment, every purchase is answered as
// failed.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	/** Status of a purchase that was not paid. */
	public static final int PAY_FAILED = 2;

	private static final Utils INSTANCE = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int status, int flag, String desc);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, PAY_FAILED, 0, "not paid");
	}
}
