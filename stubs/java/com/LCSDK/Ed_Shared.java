package com.LCSDK;

import android.content.Context;

/**
 * Stand-in for the LC payment SDK's settings: keeps the flag it is given in preferences.
 */
public class Ed_Shared {
    public static void init(Context context, int flag) {
        context.getSharedPreferences("Ed_Shared", Context.MODE_PRIVATE).edit().putInt("flag", flag).apply();
    }
}
