/*
 * Runs one purchase through the EgamePay SDK for the item code passed in the launching intent,
 * then reports the outcome back to the game. The code and a display description go into a
 * parameter map for EgamePay.pay. Each listener outcome goes to reportResult, with 1 for success
 * and -1 for failure or cancel. reportResult works only through shootAndroid's static members: it
 * queues the native callback on the GL thread, sets the pause flag, records the item from
 * pay_money and pay_id on success, and closes this activity.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

public class Tpay extends Activity {
	private static final String TAG = "cocos2d-x";
	
    private String payCode = null;
    private int payCallback = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        payCode = getIntent().getStringExtra("payCode");
        assert(payCallback != 0);
        Log.d(TAG, "commobi2us4" + payCode);
        
        HashMap<String, String> payParams = new HashMap<String, String>();
        payParams.put("toolsAlias", payCode);
        String object_res = "";
        // Codes TOOL13 to TOOL26 each map to a fixed item name. Any other code leaves object_res
        // empty, so toolsDesc is sent with the prefix alone.
        if(payCode.equals("TOOL13")){
        		object_res = "新手礼包";
        }else if(payCode.equals("TOOL14")){
        		object_res = "3000金币";
        }else if(payCode.equals("TOOL15")){
        		object_res = "8800金币";
        }else if(payCode.equals("TOOL16")){
        		object_res = "25800金币";
        }else if(payCode.equals("TOOL17")){
        		object_res = "30钻石";
        }else if(payCode.equals("TOOL18")){
        		object_res = "88钻石";
        }else if(payCode.equals("TOOL19")){
        		object_res = "258钻石";
        }else if(payCode.equals("TOOL20")){
        		object_res = "普通枪一键满级";
        }else if(payCode.equals("TOOL21")){
        		object_res = "中级枪一键满级";
        }else if(payCode.equals("TOOL22")){
        		object_res = "高级枪一键满级";
        }else if(payCode.equals("TOOL23")){
        		object_res = "1个重生石";
        }else if(payCode.equals("TOOL24")){
        		object_res = "10个重生石";
        }else if(payCode.equals("TOOL25")){
        		object_res = "终结者礼包";
        }else if(payCode.equals("TOOL26")){
		    	object_res = "补及优惠包";
		}
		
        payParams.put("toolsDesc", "获得:" + object_res);
 	     // All three listener outcomes end in reportResult. reportResult posts to the main looper
 	     // itself, so these callbacks may arrive on any thread.
 	     EgamePay.pay(this, payParams, new EgamePayListener() {
 	    	 @Override
 				public void paySuccess(Map params) {
 					Log.d(TAG, "commobi2us success");
                     reportResult(1);
 				}
 				@Override
 				public void payFailed(Map params, int errorCode) {
 					Log.d(TAG, "commobi2us failor"+ errorCode);
 					// Logs the description that was sent, so the log shows which item failed.
 					Log.d(TAG, "commobi2us failor"+ params.get("toolsDesc"));
                     reportResult(-1);
                      
 				}
				@Override
				public void payCancel(Map params) {
					Log.d(TAG, "commobi2us cancel");
                    // A cancel is reported the same way as a failure: the native side gets -1 and
                    // no item is recorded.
                    reportResult(-1);
				}
 	     });
 	     
        
    }

    
    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle to both analytics agents, as shootAndroid does, while this
        // activity covers the game.
        EgameAgent.onPause(this);
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EgameAgent.onResume(this);
        UMGameAgent.onResume(this);

    }


    /**
     * order is 1 for a paid item and -1 otherwise. canPay goes back to true only inside the
     * GL-thread runnable, just before nativeCallBack, so it is still false when the delayed
     * main-thread code returns. setPause(true) runs on the main thread right after the runnable is
     * queued, so it may take effect before the native callback.
     */
    private void reportResult(final int order) {

    		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
    			@Override
    			public void run() {
    				shootAndroid.runPayOver(new Runnable() {
    					public void run() {
    						shootAndroid.canPay = true;
    						Log.d(TAG, "commobi2us callback");
    						shootAndroid.nativeCallBack(order);
    					}
    				});
    				shootAndroid.setPause(true);
    				// The item is recorded only when paid, using the amount and id held in
    				// shootAndroid's static fields.
    				if (order == 1)
    					Function.recordItem(shootAndroid.pay_money,
    						shootAndroid.pay_id);
    				finish();
    			}
    		}, 500);
    	}
}
