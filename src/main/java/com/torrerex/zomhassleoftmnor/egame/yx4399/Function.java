/*
 * Static helpers report device, network and package details, start a carrier billing purchase,
 * send analytics through UMGameAgent and handle app exit, sharing static state held on
 * shootAndroid. pay() checks and clears shootAndroid.canPay, stores the amount and code, then
 * passes shootAndroid.runPay a Runnable that picks a billing activity from the BILL_MODE metadata
 * or, in mode 3, from the SIM prefix. The chosen activity reports the result later through
 * shootAndroid.nativeCallBack; Mpay, for one, also sets canPay back to true. ExitApp guards with
 * shootAndroid.cancelFlag so only one exit prompt is open at a time, and picks the prompt by
 * shootAndroid.channel_mode.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class Function {
	static int callDownloadNum = 0;
	static HashMap<Integer,Boolean> downloadTaskStatus;
	static int downLoadFileSize = 0;
	
	static int fileSize  = 0;
	private final static String TAG = "cocos2d-x";  
	public static int ifCharge(){
		return 1;
	}
	public static String getPhoneBrand(){
		return android.os.Build.BRAND;
	}
	public static String getOsVersion(){
		return android.os.Build.VERSION.RELEASE;
	}
	public static String getPhoneModel(){
		return android.os.Build.MODEL;
	}
	@SuppressWarnings("deprecation")
	public static int getPhoneWidth(WindowManager wmanager){
		DisplayMetrics dm = new DisplayMetrics();
        wmanager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
	}
	@SuppressWarnings("deprecation")
	public static int getPhoneHeight(WindowManager wmanager){
		DisplayMetrics dm = new DisplayMetrics();
        wmanager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
	}
	/**
	 * Returns "" when there is no active network or it is not connected, and also for connection
	 * types other than Wi-Fi and mobile; mobile subtypes not listed below, including unknown ones,
	 * count as "2G".
	 */
	public static String getNetwrokType(Context context){
		 ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
		String netWorkType="";
		if(networkInfo==null || !networkInfo.isConnected()){
			return netWorkType;
		}
		if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI){
			netWorkType="wifi";
		}
		else if (networkInfo.getType()==ConnectivityManager.TYPE_MOBILE) {
			switch (networkInfo.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				netWorkType="3G";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				netWorkType="4G";
				break;
			default:
				netWorkType="2G";
				break;
			}
		}
		return netWorkType;
	}
	public static String getServiceProvider(){
		return "ChinaTelecom";
	}
	/**
	 * Reads the integer BILL_MODE from the application's meta-data and returns 0 if the package
	 * lookup fails; pay() treats 0, 1 and 2 as a direct choice of billing activity and 3 as
	 * "decide from the SIM".
	 */
	public static int getBillMode() {
		int billMode = 0;
		try {
			ApplicationInfo info = shootAndroid.td_activity.getPackageManager()
					.getApplicationInfo(
							shootAndroid.td_activity.getPackageName(),
							PackageManager.GET_META_DATA);
			billMode = info.metaData.getInt("BILL_MODE");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return billMode;
	}
	/**
	 * Maps the subscriber ID's prefix to order type 0, 1 or 2, and returns -1 when there is no
	 * subscriber ID or no prefix matches; for example "46001…" gives 1.
	 */
	public static int judgeSim(){
		int orderType = -1;
		TelephonyManager telephonyManager = (TelephonyManager) shootAndroid.td_activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		if (null != imsi) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				orderType = 0;
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				orderType = 1;
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				orderType = 2;
			}
		}
		return orderType;
	}
	
	/**
	 * Always returns 1 at once; the purchase outcome arrives later through
	 * shootAndroid.nativeCallBack, so a caller must wait for that callback rather than use the
	 * return value.
	 */
	public static int pay(int pay_code,final int money){
		if(pay_code > 15){
			shootAndroid.canPay = true;
			return 1;
		}
		// canPay is false while a purchase is in flight, so a second request is ignored until the
		// billing activity sets it back to true.
		if(shootAndroid.canPay == false){
			return 1;
		}
		Log.d(TAG, "commobi2us1_"+pay_code);
		shootAndroid.canPay = false;
		// Shifts the game's code into the billing code range: pay_code 3 becomes 14, sent as "014"
		// for order types 0 and 1 and as "TOOL14" for type 2. For pay_code 0 to 15 the result is
		// 11 to 26, so the "0" prefix applies; "00" is used only when payCode is below 10.
		pay_code = pay_code+11;
		Log.d(TAG, "commobi2us1_"+pay_code);
		final int payCode =pay_code; 
		
		// Stored so that Mpay can record the purchase with Function.recordItem once billing
		// succeeds.
		shootAndroid.pay_money = money;
		shootAndroid.pay_id = payCode;
		shootAndroid.runPay(new Runnable() {
			@Override
			public void run() {
				Intent intent = null;
				int orderType = getBillMode();
				// Cleared before billing starts; both the failure branch below and
				// Mpay.reportResult set it back to true.
				shootAndroid.setPause(false);
				if(orderType == 3){
					orderType = judgeSim();
				}
				// Any other value, including judgeSim's -1, reports failure (-1) without opening a
				// billing screen, restores the pause flag and allows paying again.
				if(orderType > 2 || orderType < 0){
					shootAndroid.canPay = true;
					shootAndroid.setPause(true);
					shootAndroid.nativeCallBack(-1);
					return;
				}
				if(orderType == 0){
					intent = new Intent(shootAndroid.getActivity(),
							Mpay.class);
					if(payCode < 10){
						intent.putExtra("payCode", "00"+String.valueOf(payCode));
					}else{
						intent.putExtra("payCode", "0"+String.valueOf(payCode));
					}
					
				}else if(orderType == 1){
					intent = new Intent(shootAndroid.getActivity(),
							Upay.class);
					if(payCode < 10){
						intent.putExtra("payCode", "00"+String.valueOf(payCode));
					}else{
						intent.putExtra("payCode", "0"+String.valueOf(payCode));
					}
					
				}else{
					intent = new Intent(shootAndroid.getActivity(),
							Tpay.class);
					intent.putExtra("payCode", "TOOL"+String.valueOf(payCode));	
				}
				Log.d(TAG, "commobi2us1_payCode="+String.valueOf(payCode));
				shootAndroid.getActivity().startActivity(intent);
			}
		});
		
		
		return 1;
	}
	/**
	 * Asks PackageManager for the application's own PackageInfo and returns its package name; it
	 * relies on ShootApplication.onCreate having set the static context.
	 */
	public static String getPackageName(){
		Context context = ShootApplication.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo pi = null;
        try {
			pi = packageManager.getPackageInfo(ShootApplication.getAppContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return pi.packageName;
	}
	
	public static float getCurMillSeconds() {
		return System.currentTimeMillis();
	}
    
	/**
	 * Builds JSON with "mac" and "device_id". device_id falls back to the Wi-Fi MAC when the
	 * telephony ID is empty, and then to Settings.Secure.ANDROID_ID; any exception, such as a
	 * missing permission, makes it return null.
	 */
	public static String getDeviceInfo(Context context) {  
	    try{  
	      org.json.JSONObject json = new org.json.JSONObject();  
	      TelephonyManager tm = (TelephonyManager)  
	          context.getSystemService(Context.TELEPHONY_SERVICE);  
	      String device_id = tm.getDeviceId();  
	      WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
	      String mac = wifi.getConnectionInfo().getMacAddress();
	      json.put("mac", mac);
	      if( TextUtils.isEmpty(device_id) ){  
	        device_id = mac;  
	      }  
	      if( TextUtils.isEmpty(device_id) ){  
	        device_id = android.provider.Settings.Secure.getString(  
	            context.getContentResolver(),  
	            android.provider.Settings.Secure.ANDROID_ID);  
	      }     
	      json.put("device_id", device_id);  
	      return json.toString();  
	    }catch(Exception e){  
	      e.printStackTrace();  
	    }  
	    return null;  
	}

	/**
	 * Forwards the amount and pay id to UMGameAgent.pay with a fixed source value of 7; Mpay calls
	 * it only after a successful purchase.
	 */
	public static int recordItem(int money, int payId) {
		UMGameAgent.pay(money, payId, 7);
		return 1;
	}

	/**
	 * Logs one purchase of an item named from the id, with the id also used as the price: mID 5
	 * gives "GUN5".
	 */
	public static int recordGun(int mID) {
		String GunName;
		GunName = "GUN" + String.valueOf(mID);
		UMGameAgent.buy(GunName, 1, mID);
		return 1;
	}

	/**
	 * Zero-pads level ids below 10 to two digits, so 7 gives "GK07" and 12 gives "GK12"; an
	 * unknown eventType only logs an error and sends nothing.
	 */
	public static int recordPass(int ID, int eventType) {
		String GKID;
		if (ID < 10)
			GKID = "GK0" + String.valueOf(ID);
		else
			GKID = "GK" + String.valueOf(ID);
		switch (eventType) {
		case 1: // 游戏开始
			UMGameAgent.startLevel(GKID);
			break;
		case 2: // 游戏失败
			UMGameAgent.failLevel(GKID);
			break;
		case 3: // 游戏成功
			UMGameAgent.finishLevel(GKID);
			break;
		default:
			Log.e("cocosd-x", "recordPass para #2 eventTy=" + eventType);
		}
		return 1;
	}

	public static void recordEvent(String SJID) {
		UMGameAgent.onEvent(shootAndroid.getActivity(), SJID);
	}
	
	/**
	 * Sends the failure code -1 to the native callback without any billing, as pay() does when no
	 * order type matches.
	 */
	public static int testCallBack() {
		shootAndroid.nativeCallBack(-1);
		return 1;
	}
	
	public static void ExitApp() {
		if (shootAndroid.cancelFlag == 1)
			return;
		// Set before the prompt is shown so that repeated calls while it is open return early;
		// each prompt callback resets it to 0.
		shootAndroid.cancelFlag = 1;
		if (shootAndroid.channel_mode == 0) {
			// The exit prompts are posted to the UI thread because they show dialogs.
			shootAndroid.td_activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					GameInterface.exit(shootAndroid.td_activity, new GameInterface.GameExitCallback() {

						public void onCancelExit() {
							shootAndroid.cancelFlag = 0;
						}

						public void onConfirmExit() {
							shootAndroid.cancelFlag = 0;
							shootAndroid.td_activity.finish();
							// finish() alone would leave the process running; System.exit ends it
							// after the activity closes.
							System.exit(0);
						}
					});
				}
			});
		} else if (shootAndroid.channel_mode == 2) {
			shootAndroid.td_activity.runOnUiThread(new Runnable() {
				public void run() {
					CheckTool.exit(shootAndroid.td_activity, new ExitCallBack() {
						public void exit() {
							shootAndroid.cancelFlag = 0;
							shootAndroid.td_activity.finish();
							System.exit(0);
						}

						public void cancel() {
							shootAndroid.cancelFlag = 0;
						}
					});
				}
			});
		} else {
			// Channel modes other than 0 and 2 exit at once, with no prompt.
			shootAndroid.cancelFlag = 0;
			shootAndroid.td_activity.finish();
			System.exit(0);
		}
	}
}
