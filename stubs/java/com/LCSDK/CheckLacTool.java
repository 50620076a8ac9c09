package com.LCSDK;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * Stand-in for the LC payment SDK's location-area check: 0 when the phone reports a location area
 * code, 1 when it does not.
 */
public class CheckLacTool {
    public static int isGoodLac(Context context, int providerType) {
        CellLocation location = TelephoneUtils.manager(context).getCellLocation();
        if (location instanceof GsmCellLocation && ((GsmCellLocation) location).getLac() > 0) {
            return 0;
        }
        return 1;
    }
}
