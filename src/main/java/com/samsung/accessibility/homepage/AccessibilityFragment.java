package com.samsung.accessibility.homepage;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.fragment.DashboardFragment;

/**
 * The home screen: TalkBack, visibility and hearing enhancements, advanced settings and the
 * installed services, each opening its own screen.
 */
public class AccessibilityFragment extends DashboardFragment {

    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.prefs_accessibility_homepage;
    }

    @Override
    protected String getLogTag() {
        return "AccessibilityFragment";
    }

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_accessibility;
    }
}
