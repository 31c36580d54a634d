/*
 * An activity that runs one GameInterface billing request for the "payCode" extra set by
 * Function.pay, then reports the result back to shootAndroid and closes itself. Only result code 1
 * counts as success; every other code is reported as -1.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

public class Mpay extends Activity
{
	private final static String TAG = "cocos2d-x";
	private String payCode = null;
	private int payCallback = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		payCode = getIntent().getStringExtra("payCode");
		
		assert payCallback != 0;

		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback()
		{
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				switch (resultCode) {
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
		};
		// Code "001" is billed with the third doBilling argument false; every other code passes
		// true.
		if(payCode.equals("001")){
			GameInterface.doBilling(this, true, false, payCode, null, payCallback);
		}else{
			GameInterface.doBilling(this, true, true, payCode, null, payCallback);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Waits 500 ms on the main looper, then has runPayOver re-enable canPay and hand order to
	 * nativeCallBack. It restores the pause flag cleared in Function.pay, records analytics only
	 * when order is 1, and finishes this activity.
	 */
	private void reportResult(final int order){
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				shootAndroid.runPayOver(new Runnable()
				{
					@Override
					public void run()
					{
						shootAndroid.canPay = true;
						shootAndroid.nativeCallBack(order);
					}
				});
				shootAndroid.setPause(true);
				if(order == 1)
					Function.recordItem(shootAndroid.pay_money, shootAndroid.pay_id);
				Mpay.this.finish();
			}
		}, 500);
	}
}
