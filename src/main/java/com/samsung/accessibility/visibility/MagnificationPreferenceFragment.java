/*
 * Dashboard screen built from prefs_magnification that reports a string resource id as its metrics
 * category and uses its simple class name as its log tag.
 */
package com.samsung.accessibility.visibility;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.fragment.DashboardFragment;

public class MagnificationPreferenceFragment extends DashboardFragment {

    private static final String TAG =
            MagnificationPreferenceFragment.class.getSimpleName();

    @Override
    public int getMetricsCategory() {
        // The metrics category is a string resource id, not a separate numeric constant.
        return R.string.logging_screen_magnification;
    }

    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.prefs_magnification;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
