/*
 * Builds the TalkBack service detail screen from the AccessibilityServiceInfo that the parent
 * fragment supplies. When that info exists, the screen shows three controllers in order, the
 * primary switch, the settings entry and the description, each given the same info; without it,
 * the parent's own controller list is used. It also names its log tag and returns a string
 * resource id as its metrics category.
 */
package com.samsung.accessibility.talkback;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.controller.AbstractPreferenceController;
import com.samsung.accessibility.install.InstalledServiceDetailFragment;
import com.samsung.accessibility.install.ServiceDescriptionPreferenceController;

import java.util.ArrayList;
import java.util.List;

public class TalkBackFragment extends InstalledServiceDetailFragment {

    public TalkBackFragment() {

    }

    @Override
    protected List<AbstractPreferenceController> createPreferenceControllers(Context context) {
        final AccessibilityServiceInfo accessibilityServiceInfo = getAccessibilityServiceInfo();
        // Without the info none of the TalkBack controllers can be built, since each one needs it.
        if (accessibilityServiceInfo == null) {
            return super.createPreferenceControllers(context);
        }

        final List<AbstractPreferenceController> controllers = new ArrayList<>();

        controllers.add(new TalkBackPrimarySwitchPreferenceController(context, accessibilityServiceInfo));
        controllers.add(new TalkBackSettingsPreferenceController(context, accessibilityServiceInfo));
        controllers.add(new ServiceDescriptionPreferenceController(context, accessibilityServiceInfo));

        return controllers;
    }

    @Override
    protected String getLogTag() {
        return "TalkBackFragment";
    }

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_talkback;
    }

}
