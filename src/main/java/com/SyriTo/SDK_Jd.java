package com.SyriTo;

import android.app.Activity;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

import billing.BillingService;

/**
 * The China Mobile (JiDi) payment channel, and the end of the game.
 */
public class SDK_Jd {
    /** JiDi code of each pay code of IAPUtil.getPayCode. */
    public static final Map<String, String> JiDiPayCodes = new HashMap<String, String>();
    static {
        JiDiPayCodes.put("001", "JD001");
        JiDiPayCodes.put("002", "JD002");
        JiDiPayCodes.put("003", "JD003");
        JiDiPayCodes.put("004", "JD004");
        JiDiPayCodes.put("005", "JD005");
        JiDiPayCodes.put("006", "JD006");
    }

    public static void onCreate(Activity activity) {
        BillingService.init(activity);
    }

    public static void order(Activity activity, String jdPayCode) {
        BillingService.pay("Jd", jdPayCode, SDK_LC.result);
    }

    public static void exitGame(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
