/*
 * Does the same job as Tpay through the Unicom loader SDK. The pay code from the intent goes to
 * Utils.getInstances().pay, and the listener turns the result status into 1 or -1 for
 * reportResult. Unlike Tpay, the lifecycle methods forward nothing to analytics agents.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unicom.dcLoader.Utils;

public class Upay extends Activity {
	private static final String TAG = "cocos2d-x";
	
    private String payCode = null;
    private int payCallback = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        payCode = getIntent().getStringExtra("payCode");
        assert(payCallback != 0);
        Utils.getInstances().pay(this,payCode, new paylistener());
    }
    
    private class paylistener implements Utils.UnipayPayResultListener {
		@Override
		public void PayResult(String paycode, int status, int flag, String desc) {
			// Status 1 is the only success. Status 2 and any other value are both reported as -1,
			// so the native side sees one failure code.
			switch (status) {
			case 1:
				reportResult(1);
				break;
			case 2:
				reportResult(-1);
				break;
			default:
				reportResult(-1);
				break;
			}
		}
	}
    
    @Override
    protected void onPause() {
        // Only calls super; no analytics agent is paused here.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Same teardown as Tpay. After 500 ms on the UI thread it queues the native callback on the GL
     * thread, records the item when paid, and finishes.
     */
    private void reportResult(final int order) {

    		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
    			@Override
    			public void run() {
    				shootAndroid.runPayOver(new Runnable() {
    					public void run() {
    						shootAndroid.canPay = true;
    						Log.d(TAG, "commobi2us3returnyx");
    						shootAndroid.nativeCallBack(order);
    					}
    				});
    				shootAndroid.setPause(true);
    				if (order == 1)
    					Function.recordItem(shootAndroid.pay_money,
    						shootAndroid.pay_id);
    				finish();
    			}
    		}, 500);
    	}
}
