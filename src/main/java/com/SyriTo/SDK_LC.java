package com.SyriTo;

import android.app.Activity;
import android.app.AlertDialog;

import com.LCSDK.NetStateManager;

import java.util.HashMap;
import java.util.Map;

import billing.BillingService;

/**
 * The LC payment channel, and the answer that every carrier channel turns into the game's result.
 */
public class SDK_LC {
    /** Price in yuan of each pay code of IAPUtil.getPayCode. */
    public static final Map<String, Integer> prices = new HashMap<String, Integer>();
    static {
        prices.put("001", 2);
        prices.put("002", 4);
        prices.put("003", 6);
        prices.put("004", 10);
        prices.put("005", 15);
        prices.put("006", 20);
    }

    static final BillingService.Callback result = new BillingService.Callback() {
        public void onResult(boolean paid) {
            if (paid) {
                SDKControler.buySuccess();
            } else {
                SDKControler.buyFailed();
            }
        }
    };

    public static void onCreate(Activity activity) {
        BillingService.init(activity);
    }

    public static void order(Activity activity, String payCode, int providerType) {
        BillingService.pay("LC", payCode, result);
    }

    public static void CPAorder(Activity activity, String payCode, int providerType) {
        BillingService.pay("LC-CPA", payCode, result);
    }

    /** Asks the player to check the network when there is none. */
    public static void show_DialogCheckNet(Activity activity) {
        if (NetStateManager.isOnline(activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("网络未连接")
                .setMessage("请检查网络配置后再进入游戏")
                .setPositiveButton("确定", null).show();
    }
}
