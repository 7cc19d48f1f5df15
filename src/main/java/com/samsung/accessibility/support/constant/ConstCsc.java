/*
 * Name of the feature flag queried by CscAPI.isSupportRTT.
 */
package com.samsung.accessibility.support.constant;

public class ConstCsc {
    public static final String FEATURE_SUPPORT_RTT = "CscFeature_VoiceCall_SupportRTT";
}
