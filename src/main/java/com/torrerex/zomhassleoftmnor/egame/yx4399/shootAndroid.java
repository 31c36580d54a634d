/*
 * Hosts the cocos2d-x game, loads the native library and starts the billing SDKs chosen by
 * Function.getBillMode. Its static fields are state shared with the payment activities.
 * td_activity exposes the live instance, and canPay gates the next purchase. pay_money and pay_id
 * describe the pending item, and mIsPause holds the pause flag. Tpay and Upay send their results
 * through runPayOver to the GL thread, where nativeCallBack passes them to native code.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class shootAndroid extends Cocos2dxActivity {
    
	/**
	 * Set in onCreate. Until then getActivity returns null.
	 */
	public static shootAndroid td_activity = null;
    public static boolean mIsPause = true;
    
    public static boolean canPay = true;
    public static int pay_money = 0;
    public static int pay_id = 0;
    
    public static int cancelFlag = 0;
    
    public static int channel_mode = 0;
    
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    static
    {
    	// Runs when the class is first initialised, before any instance is created, so the native
    	// library is loaded before nativeCallBack can be called.
    	System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A full wake lock keeps the screen on. It is acquired in onResume and released in
        // onPause, so each acquire is paired with one release.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,  
                "My Lock");
        
        td_activity = this;
        canPay = true;
        
        UMGameAgent.init(this);
        
        //初始化计费SDK
        int mode = Function.getBillMode();
        channel_mode = mode;
        // Mode 2 starts EgamePay only, 0 starts GameInterface only, and 3 starts both. Any other
        // value starts neither here.
        if(mode == 2 || mode == 3){
        		EgamePay.init(this);
        }
        
        if(mode == 0 || mode == 3){
        		GameInterface.initializeApp(this);
        }
    }
    
    public static Activity getActivity() {
		return td_activity;
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        EgameAgent.onResume(this);
        UMGameAgent.onResume(this);
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EgameAgent.onPause(this);
        UMGameAgent.onPause(this);
        wakeLock.release();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
    		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
    		// buffer.
    		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    		return glSurfaceView;
    }
    
    public static String getCountFilePath(){ 
    			// Produces "<external storage root>/<package name>/count.txt". getResouceFilePath
    			// below uses the same prefix and ends in "/resource".
    			return new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append(ShootApplication.getAppContext().getPackageName()).append("/count.txt").toString(); 
    }
    
    public static String getResouceFilePath() {
    		return new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append(ShootApplication.getAppContext().getPackageName()).append("/resource").toString(); 
    }
    
    public static int testCallJni() {
		return 1;
	}

	
	/**
	 * Both helpers cast the Cocos2dxActivity context to this class. runPay posts to the UI thread,
	 * and runPayOver posts to the GL thread, where native game code can be called.
	 */
	public static void runPay(Runnable action){
		((shootAndroid)shootAndroid.getContext()).runOnUiThread(action);
	}
	
	public static void runPayOver(Runnable action){
		((shootAndroid)shootAndroid.getContext()).runOnGLThread(action);
	}
	
	public static void setPause(boolean isPause) {
		mIsPause = isPause;
	}
	
	/**
	 * Implemented in the loaded native library. It receives 1 for a paid item and -1 for a failure
	 * or cancel from Tpay and Upay.
	 */
	public static native void nativeCallBack(int order);
	
  
}
