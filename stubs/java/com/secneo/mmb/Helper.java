package com.secneo.mmb;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for SecNeo's app-protection helper, which is not rebuilt here: install only logs.
 */
public class Helper {
    public static void install(Context context) {
        Log.i("Helper", "install " + context.getPackageName());
    }
}
