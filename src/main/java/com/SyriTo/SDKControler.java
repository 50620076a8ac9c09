/*
 * Routes in-game purchases from the native layer to a payment SDK and reports the result back
 * through IAPJni. onCreate must run first, since it stores the activity that later calls use and
 * sets up the SDKs for the detected carrier. pay_LC records the pay code in lcPayCode, which
 * buyFailed and TongJi read later, then chooses an SDK from the carrier type and the
 * ServiceControler flags.
 */
package com.SyriTo;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.LCSDK.CheckLacTool;
import com.LCSDK.Ed_Shared;
import com.LCSDK.NetStateManager;
import com.LCSDK.TelephoneUtils;
import com.casgame.update.sdk.UpdateManagerInterface;
import com.gu.game.sdk.CasgameInterface;

import java.util.Date;

import org.cocos2dx.cpp.IAPJni;

public class SDKControler {
    public static Activity mActivity;

    public static void onCreate(Activity activity) {
        mActivity = activity;
        if ((TelephoneUtils.getProvidersType(activity) == 1)) {
            SDK_LC.show_DialogCheckNet(activity);
        }
        SDK_Jd.onCreate(activity);
        SDK_LC.onCreate(activity);
        if (TelephoneUtils.getProvidersType(activity) == 2) {
            SDK_WoShangDian.onCreate(activity);
        }
        UpdateManagerInterface.checkAppUpdate(activity);
        Ed_Shared.init(activity, ServiceControler.g1);
        ServiceControler.setBuyInfo(activity);
    }

    /**
     * Pay code of the latest pay_LC call; a buyFailed retry and TongJi's price lookup read it, and
     * the next purchase overwrites it.
     */
    public static String lcPayCode=" ";

    public static void pay_LC(final Activity sContext, String paycode) {
        Log.i("", "apple-pay-paycode=" + paycode);
        lcPayCode = paycode;
        // With syriTo false no payment starts; the warning and failure report happen only when a1
        // is 6.
        if (!ServiceControler.syriTo) {
            if (ServiceControler.a1 == 6) {
                ServiceControler.TiShi(sContext, "非法包，可能对您手机及资料造成损坏，请到正规渠道下载游戏包！");
                IAPJni.payFailed();
            }
            return;
        }
        if (ServiceControler.h1 == 1) {
            CasgameInterface.setIsFilterSMS(sContext, false);
        } else {
            CasgameInterface.setIsFilterSMS(sContext, true);
        }
        // Without a usable SIM, carrier billing is skipped and SDK_HuaWei_pay takes the purchase.
        if (!TelephoneUtils.getSimUsable(sContext)) {
            sContext.runOnUiThread(new Runnable() {
                public void run() {
                    SDK_HuaWei_pay.pay(mActivity, paycode, pHuaWei);
                }
            });
            return;
        }
        sContext.runOnUiThread(new Runnable() {
            public void run() {
                int type = TelephoneUtils.getProvidersType(sContext);
                Log.i("", "apple-type" + type);
                // Being offline aborts only when isGoodLac returns nonzero; a zero result lets the
                // SDK choice below go ahead.
                if (!NetStateManager.isOnline(sContext)) {
                    if (CheckLacTool.isGoodLac(sContext, type) != 0) {
                        sContext.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(sContext,
                                        "支付失败，请检查网络配置！", Toast.LENGTH_SHORT)
                                        .show();
                                IAPJni.payFailed();
                            }
                        });
                        return;
                    }
                }
                // j1 == 2 sends any carrier to SDK_HuaWei_pay; otherwise carrier 3 uses
                // SDK_AiYouXi, carriers 1 and 2 use SDK_Jd and SDK_WoShangDian only when j1 is 1,
                // and the rest reach SDK_LC.order.
                if (ServiceControler.j1 == 2) {
                    SDK_HuaWei_pay.pay(mActivity, paycode, pHuaWei);
                } else if (type == 1 && ServiceControler.j1 == 1) {
                    SDK_Jd.order(sContext, SDK_Jd.JiDiPayCodes.get(paycode));
                } else if (type == 2 && ServiceControler.j1 == 1) {
                    SDK_WoShangDian.preorder(sContext, paycode);
                } else if (type == 3) {
                    SDK_AiYouXi.order(sContext, paycode);
                } else if ((type == 3) && NetStateManager.isOnline(sContext) && (ServiceControler.c1 == 0)) {
                    SDK_LC.CPAorder(sContext, paycode, type);
                } else {
                    SDK_LC.order(sContext, paycode, type);
                }
            }
        });
    }

    public static void buySuccess() {
        IAPJni.paySuccess();
        ServiceControler.TiShi(IAPJni.getAppActivity(), "购买成功");
        IAPJni.prelongTim = new Date().getTime();
        ServiceControler.setBuyInfo(IAPJni.getAppActivity());
    }

    public static void buyFailed() {
        // Retries the last pay code via SDK_HuaWei_pay when g1 is 1, or when h1 is 1 with c1 at 0;
        // for example h1 = 1, c1 = 1, g1 = 0 reports failure instead.
        if (((ServiceControler.h1 == 1) && (ServiceControler.c1 == 0)) || (ServiceControler.g1 == 1)) {
            SDK_HuaWei_pay.pay(mActivity, lcPayCode, pHuaWei);
        } else {
            IAPJni.payFailed();
            ServiceControler.TiShi(IAPJni.getAppActivity(), "购买失败");
            IAPJni.prelongTim = new Date().getTime();
            ServiceControler.setBuyInfo(IAPJni.getAppActivity());
        }
    }

    /**
     * Both outcomes refresh buy info and log a TongJi code, 20 for success and 30 for failure.
     */
    static SDK_HuaWei_pay.pay_callback_huaWei pHuaWei = new SDK_HuaWei_pay.pay_callback_huaWei() {

        @Override
        public void paySucess() {
            buySuccess();
            ServiceControler.setBuyInfo(mActivity);
            TongJi(20);
        }

        @Override
        public void payFailed(String res) {
            IAPJni.payFailed();
            ServiceControler.setBuyInfo(mActivity);
            TongJi(30);
        }
    };
    /**
     * Logs num plus the price of lcPayCode, except that a price of 10 on carrier 1 or 2 with j1 ==
     * 1 counts as 9, so TongJi(20) in that case logs 29.
     */
    public static void TongJi(int num) {
        int pr = num + SDK_LC.prices.get(lcPayCode);
        if(
        (SDK_LC.prices.get(lcPayCode) == 10) && 
        (
        ((TelephoneUtils.getProvidersType(mActivity) == 1) && (ServiceControler.j1 == 1)) 
        || 
        ((TelephoneUtils.getProvidersType(mActivity) == 2) && (ServiceControler.j1 == 1))
        )) {
            pr = num + 9;
        }
        Log.i("", "apple-TongJi-prices="+pr);
    }
}
