/*
 * An Application subclass that keeps the application Context in a static field for getAppContext.
 * On start it prepares a package-named folder and a count.txt file on external storage, then
 * initializes the billing libraries chosen by the BILL_MODE metadata. Mode 3 initializes both
 * libraries, since Function.pay may pick either one from the SIM at purchase time.
 */
package com.torrerex.zomhassleoftmnor.egame.yx4399;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.unicom.dcLoader.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShootApplication extends Application {
	
	/**
	 * Null until onCreate runs; Function.getPackageName and the path below depend on it being set
	 * first.
	 */
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		Log.d("mobi2us", "begin0");
		// getAppContext can be used here only because context was assigned just above; the path is
		// the external storage root plus "/" plus the package name.
		String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ShootApplication.getAppContext().getPackageName();
		File dir = new File(SDPATH);
		if(!dir.exists()){
			if(dir.mkdir()){
				Log.d("ShootApplication", "创建更新文件夹成功");
			}else{
				Log.d("ShootApplication", "更新文件夹已存在");
			}
		}
		String countFileString = SDPATH+"/count.txt";
		File cFile = new File(countFileString);
		// count.txt is created only when absent and seeded with "{}", an empty JSON object; an
		// existing file is left unchanged.
		if(!cFile.exists()){
			try {
				if(cFile.createNewFile()){
					FileOutputStream fo = new FileOutputStream(cFile);
					fo.write("{}".getBytes());
					fo.flush();
					fo.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The same BILL_MODE lookup as Function.getBillMode, with 0 as the default when the
		// package lookup fails.
		int billMode = 0;
		try {
			ApplicationInfo info = getApplicationContext().getPackageManager()
					.getApplicationInfo(
							getApplicationContext().getPackageName(),
							PackageManager.GET_META_DATA);
			billMode = info.metaData.getInt("BILL_MODE");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Modes 0 and 3 load the native library "megjb", and modes 1 and 3 initialize Utils below;
		// mode 2 sets up neither here.
		if(billMode == 0 || billMode == 3){
			Log.d("mobi2us", "begin01");
			System.loadLibrary("megjb");
			Log.d("mobi2us", "begin02");
			try{
				System.loadLibrary("megjb");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(billMode == 1 || billMode == 3){
			 Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
				
				@Override
				public void PayResult(String paycode, int status, int flag, String desc) {
					
				}
			});
		}
		
	}
	public static Context getAppContext() {
		return context;
	}
}
