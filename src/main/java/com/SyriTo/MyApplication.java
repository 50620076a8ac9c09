/*
 * Prepares the app process: after attach it installs Helper, and onCreate loads native libraries,
 * starts crash reporting and initialises SDK_HuaWei_pay. The megjb library loads only in the main
 * process, found by matching the running process name against the package name.
 */
package com.SyriTo;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.secneo.mmb.Helper;
import com.tencent.bugly.crashreport.CrashReport;
import com.unicom.shield.UnicomApplicationWrapper;

import java.util.List;

public class MyApplication extends UnicomApplicationWrapper {

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapper's attach runs first, so Helper.install gets an application whose base
        // context is already set.
        super.attachBaseContext(base);
        Helper.install(MyApplication.this);
    }

    @Override
    public void onCreate() {
    	Log.e("", "apple-进入StartApplication:onCreate函数" );
        super.onCreate();
        String pro = getProcessName(this, android.os.Process.myPid());

        // A null name from getProcessName fails this test, so megjb is skipped.
        if (getPackageName().equals(pro)) {

            try {
                System.loadLibrary("megjb");
                Log.e("", "apple-StartApplication:onCreate2" );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.loadLibrary("gugame108");
        Log.e("", "apple-StartApplication:onCreate1" );
 
         CrashReport.initCrashReport(getApplicationContext(), "900017039",
	    		false);
  	Log.e("", "apple-StartApplication:onCreate 游戏相关加载" );
        SDK_HuaWei_pay.init(MyApplication.this);
    	Log.e("", "apple-StartApplication:onCreate函数结束" );
    }

    /**
     * Scans the running processes for the pid and returns null if the list is null or nothing
     * matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
