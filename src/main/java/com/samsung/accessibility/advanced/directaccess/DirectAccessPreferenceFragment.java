/*
 * Backs the two-finger triple-tap settings screen: supplies prefs_direct_access as its preference
 * screen resource, a log tag, and the two-finger triple-tap screen string id as its metrics
 * category.
 */
package com.samsung.accessibility.advanced.directaccess;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.fragment.DashboardFragment;

public class DirectAccessPreferenceFragment extends DashboardFragment {
    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.prefs_direct_access;
    }

    @Override
    protected String getLogTag() {
        return "DirectAccessPreferenceFragment";
    }

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_two_finger_triple_tap;
    }
}
