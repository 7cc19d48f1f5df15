/*
 * Dashboard screen loaded from prefs_accessibility_visibility that reports a string resource id as
 * its metrics category and uses its simple class name as its log tag.
 */
package com.samsung.accessibility.visibility;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.fragment.DashboardFragment;

public class VisibilityEnhancementFragment extends DashboardFragment {

    private final static String TAG = VisibilityEnhancementFragment.class.getSimpleName();

    @Override
    public int getMetricsCategory() {
        // The metrics category is a string resource id, not a separate numeric constant.
        return R.string.logging_screen_visibility_enhancements;
    }

    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.prefs_accessibility_visibility;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
