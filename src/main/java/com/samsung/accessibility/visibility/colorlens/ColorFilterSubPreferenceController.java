/*
 * Base for the color filter sub-setting controllers: it reports them as always available and, once
 * the preference is displayed, applies the editable summary color.
 */
package com.samsung.accessibility.visibility.colorlens;

import android.content.Context;

import androidx.preference.PreferenceScreen;

import com.samsung.accessibility.core.controller.BasePreferenceController;

public abstract class ColorFilterSubPreferenceController extends BasePreferenceController {

    public ColorFilterSubPreferenceController(final Context context, final String key) {
        super(context, key);
    }

    /**
     * Always AVAILABLE, whatever the current setting values are.
     */
    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        // Runs after the base display step, so the color is applied on top of whatever that step
        // set up.
        setEditableSummaryColor();
    }
}
