/*
 * Gives the game its version name, the SIM's subscriber id and the pay code of each of the six
 * goods, all through IAPJni's context.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class IAPUtil {
    // 计费点：商品 1 到 6
    private static final String[] PAY_CODES = { "001", "002", "003", "004", "005", "006" };

    public static String getVersionName() {
        Context c = IAPJni.getContext();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty name instead of an exception.
            return "";
        }
    }

    /** The SIM's subscriber id (IMSI), whose first digits name the carrier; null without one. */
    public static String getProvidersName() {
        TelephonyManager tm = (TelephonyManager) IAPJni.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    public static String getPayCode(int goodsId) {
        // goodsId counts from 1, so goods 1 gives "001" and goods 6 gives "006"; 0 or 7 throws
        // ArrayIndexOutOfBoundsException.
        return PAY_CODES[goodsId - 1];
    }
}
