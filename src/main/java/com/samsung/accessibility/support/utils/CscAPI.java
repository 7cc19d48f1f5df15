/*
 * Reports whether the RTT feature is on by reading the ConstCsc flag's boolean from SemCscFeature.
 */
package com.samsung.accessibility.support.utils;

import com.samsung.accessibility.support.constant.ConstCsc;
import com.samsung.android.feature.SemCscFeature;

public class CscAPI {
    public static boolean isSupportRTT() {
        return SemCscFeature.getInstance().getBoolean(ConstCsc.FEATURE_SUPPORT_RTT);
    }
}
