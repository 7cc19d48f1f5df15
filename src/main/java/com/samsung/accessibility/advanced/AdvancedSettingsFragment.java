/*
 * Advanced accessibility settings screen that supplies the preference XML to inflate, its log tag,
 * and a string resource id used as its metrics category.
 */
package com.samsung.accessibility.advanced;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.fragment.DashboardFragment;

public class AdvancedSettingsFragment extends DashboardFragment {

    private static final String TAG = "VisibilityEnhancementFragment";

    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.prefs_accessibility_advanced;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_advanced_settings;
    }
}
