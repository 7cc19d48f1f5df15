/*
 * Stand-in for the watch platform's SemCscFeature, which reads the customer-specific features
 * that a device's firmware carries. This host has none, so every feature reads as not set.
 */
package com.samsung.android.feature;

public class SemCscFeature {
    private static final SemCscFeature INSTANCE = new SemCscFeature();

    public static SemCscFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String tag) {
        return false;
    }
}
