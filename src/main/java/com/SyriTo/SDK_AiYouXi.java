package com.SyriTo;

import android.app.Activity;

import billing.BillingService;

/**
 * The China Telecom (AiYouXi) payment channel.
 */
public class SDK_AiYouXi {
    public static void order(Activity activity, String payCode) {
        BillingService.pay("AiYouXi", payCode, SDK_LC.result);
    }
}
