/*
 * Supplies the hearing enhancements screen to DashboardFragment: its log tag, the preference XML
 * resource it shows, and a string resource id used as its metrics category.
 */
package com.samsung.accessibility.hearing;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.fragment.DashboardFragment;

/** Provides Hearing enhancements settings entrance. */
public class HearingEnhancementFragment extends DashboardFragment {

    private static final String TAG = "HearingEnhancementFragment";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.prefs_accessibility_hearing;
    }

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_hearing_enhancements;
    }
}
