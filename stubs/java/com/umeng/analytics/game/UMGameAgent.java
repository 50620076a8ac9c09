/*
 * Every method only writes a log line, unlike UMeng's agent, which reports each event to its
 * statistics service.
 */
package com.umeng.analytics.game;

import android.util.Log;

/**
 * Stand-in for UMeng's game statistics agent, which no registry serves: it logs each event.
 */
public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void use(String item, int number, double price) {
        Log.i(TAG, "use " + item + " x" + number + " price " + price);
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "setPlayerLevel " + level);
    }
}
