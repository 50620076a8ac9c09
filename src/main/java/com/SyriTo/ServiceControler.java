/*
 * Holds the switches sent by the game's server and shows short toasts from any thread. setBuyInfo
 * fetches /switch on a new thread, then parses and stores the values on the UI thread. It passes
 * them on with IAPJni.setParam only while IAPJni.isFirstInit is set.
 */
package com.SyriTo;

import android.app.Activity;
import android.widget.Toast;

import org.cocos2dx.cpp.HttpSend;
import org.cocos2dx.cpp.IAPJni;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The switches from the control server. Until it answers, they keep these defaults.
 */
public class ServiceControler {
    public static boolean syriTo = true;
    /**
     * All zero until a server answer sets them.
     */
    public static int a1, c1, d1, d2, g1, h1, j1, v1;

    /**
     * Posts the toast to the UI thread, so background request threads can call it.
     */
    public static void TiShi(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Asks the control server for the switches in the background; the first answer goes on to the game. */
    public static void setBuyInfo(final Activity activity) {
        new Thread(new Runnable() {
            public void run() {
                final String body = new HttpSend().get(activity, "/switch");
                // When there is no answer, every switch keeps its current value and nothing
                // reaches the game.
                if (body == null) {
                    return;
                }
                // Parsing and storing happen on the UI thread, so code running there never reads
                // the switches while they change.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(body);
                            // Only the number 1 turns syriTo on; 0 or any other value turns it
                            // off.
                            syriTo = jo.getInt("syriTo") == 1;
                            a1 = jo.getInt("a1");
                            c1 = jo.getInt("c1");
                            d1 = jo.getInt("d1");
                            d2 = jo.getInt("d2");
                            g1 = jo.getInt("g1");
                            h1 = jo.getInt("h1");
                            j1 = jo.getInt("j1");
                            v1 = jo.getInt("v1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The fields are set one at a time, so a missing or non-integer key
                            // leaves the earlier ones already changed and skips setParam.
                            return;
                        }
                        if (IAPJni.isFirstInit) {
                            IAPJni.setParam();
                        }
                    }
                });
            }
        }).start();
    }
}
