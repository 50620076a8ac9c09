/*
 * Sends China Unicom orders to BillingService; the answer reaches SDKControler's buySuccess or
 * buyFailed through SDK_LC.result.
 */
package com.SyriTo;

import android.app.Activity;

import billing.BillingService;

/**
 * The China Unicom (WoShangDian) payment channel.
 */
public class SDK_WoShangDian {
    public static void onCreate(Activity activity) {
        BillingService.init(activity);
    }

    public static void preorder(Activity activity, String payCode) {
        BillingService.pay("WoShangDian", payCode, SDK_LC.result);
    }
}
