package com.samsung.accessibility.core.controller;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

/**
 * Controls one preference of a screen, found by its key.
 */
public abstract class AbstractPreferenceController {

    protected final Context mContext;

    /**
     * The metrics category of the screen that shows the preference, used for event logs.
     */
    private int mScreenId;

    public AbstractPreferenceController(Context context) {
        mContext = context;
    }

    public abstract boolean isAvailable();

    public abstract String getPreferenceKey();

    /**
     * Hides the preference when the controller is not available.
     */
    public void displayPreference(PreferenceScreen screen) {
        final Preference preference = screen.findPreference(getPreferenceKey());
        if (preference != null) {
            preference.setVisible(isAvailable());
        }
    }

    public void updateState(Preference preference) {
    }

    /**
     * Returns true when the click on the preference is handled here.
     */
    public boolean handlePreferenceTreeClick(Preference preference) {
        return false;
    }

    public void setScreenId(int screenId) {
        mScreenId = screenId;
    }

    protected int getScreenId() {
        return mScreenId;
    }
}
