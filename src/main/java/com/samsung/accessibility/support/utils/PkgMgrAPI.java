/*
 * Probes package manager system features: audio output stands for a speaker, and the feature named
 * by TWM_HARDWARE_FEATURE stands for traditional watch mode. CommonAPI.configurePowerSaverMode
 * skips its work when either one is present.
 */
package com.samsung.accessibility.support.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PkgMgrAPI {
    static final String TWM_HARDWARE_FEATURE = "com.google.clockwork.hardware.traditional_watch_mode";

    public static boolean hasSpeaker(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT);
    }

    public static boolean useTwm(Context context) {
        return context.getPackageManager().hasSystemFeature(TWM_HARDWARE_FEATURE);
    }

}
