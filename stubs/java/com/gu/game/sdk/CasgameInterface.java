package com.gu.game.sdk;

import android.content.Context;

/**
 * Stand-in for the publisher's game SDK: keeps the SMS-filter flag.
 */
public class CasgameInterface {
    public static boolean isFilterSMS;

    public static void setIsFilterSMS(Context context, boolean filter) {
        isFilterSMS = filter;
    }
}
