/*
 * Tells whether the current layout runs right to left, by masking screenLayout down to its
 * layout-direction bits and comparing them with the RTL value.
 */
package com.samsung.accessibility.support.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ResAPI {

    public static boolean isRTL(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
    }
}
