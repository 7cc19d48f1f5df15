/*
 * Gives a preference the description that the given accessibility service declares, loaded through
 * the package manager, and reports the preference as available in every case.
 */
package com.samsung.accessibility.install;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;

import com.samsung.accessibility.core.controller.BasePreferenceController;

/**
 * Shows the description that an accessibility service declares.
 */
public class ServiceDescriptionPreferenceController extends BasePreferenceController {

    static final String PREF_KEY = "service_description";

    private final AccessibilityServiceInfo info;

    public ServiceDescriptionPreferenceController(Context context, AccessibilityServiceInfo info) {
        super(context, PREF_KEY);
        this.info = info;
    }

    @Override
    protected CharSequence getTitle() {
        // The text is loaded on each call, so it follows the current locale; a service that
        // declares no description gives a null title.
        return info.loadDescription(mContext.getPackageManager());
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
