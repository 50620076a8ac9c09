package com.LCSDK;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the LC payment SDK's phone helper: the SIM's carrier and state.
 */
public class TelephoneUtils {

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none, from the SIM operator. */
    public static int getProvidersType(Context context) {
        String op = manager(context).getSimOperator();
        if (op == null) {
            return 0;
        }
        if (op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46007") || op.startsWith("46020")) {
            return 1;
        }
        if (op.startsWith("46001") || op.startsWith("46006")) {
            return 2;
        }
        if (op.startsWith("46003") || op.startsWith("46005") || op.startsWith("46011")) {
            return 3;
        }
        return 0;
    }

    public static boolean getSimUsable(Context context) {
        return manager(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    static TelephonyManager manager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
