package com.SyriTo;

import android.app.Activity;
import android.content.Context;

import billing.BillingService;

/**
 * The HuaWei payment channel: hands the order to the billing service and answers through the
 * callback it is given.
 */
public class SDK_HuaWei_pay {

    public interface pay_callback_huaWei {
        void paySucess();

        void payFailed(String res);
    }

    public static void init(Context context) {
        BillingService.init(context);
    }

    public static void pay(Activity activity, String payCode, final pay_callback_huaWei callback) {
        BillingService.pay("HuaWei", payCode, new BillingService.Callback() {
            public void onResult(boolean paid) {
                if (paid) {
                    callback.paySucess();
                } else {
                    callback.payFailed("unpaid");
                }
            }
        });
    }
}
