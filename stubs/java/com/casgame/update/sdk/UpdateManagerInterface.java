package com.casgame.update.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the publisher's update SDK, which is not rebuilt here: it finds no update.
 */
public class UpdateManagerInterface {
    public static void checkAppUpdate(Activity activity) {
        Log.i("UpdateManager", "no update for " + activity.getPackageName());
    }
}
