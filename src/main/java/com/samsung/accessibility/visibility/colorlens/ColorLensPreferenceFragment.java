/*
 * Color filter settings screen built from the prefs_color_lens XML; it reports the color filter
 * screen as its metrics category and uses "ColorLensPrefFragment" as its log tag.
 */
package com.samsung.accessibility.visibility.colorlens;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.fragment.DashboardFragment;

public class ColorLensPreferenceFragment extends DashboardFragment {

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_color_filter;
    }

    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.prefs_color_lens;
    }

    @Override
    protected String getLogTag() {
        return "ColorLensPrefFragment";
    }
}
