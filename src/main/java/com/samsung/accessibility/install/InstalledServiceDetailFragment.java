/*
 * Looks up the accessibility service named by the component_name argument. When the service is
 * found, enable-switch, settings and description controllers for it are added to those
 * DashboardFragment builds from the screen XML. With no argument, or a name CommonAPI does not
 * resolve, none of these controllers are added and the screen shows only what its XML provides.
 */
package com.samsung.accessibility.install;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.os.Bundle;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.controller.AbstractPreferenceController;
import com.samsung.accessibility.core.winset.fragment.DashboardFragment;
import com.samsung.accessibility.support.CommonAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * One installed accessibility service, named by the KEY_COMPONENT_NAME argument: its enable
 * switch, its settings link and its description.
 */
public class InstalledServiceDetailFragment extends DashboardFragment {

    /**
     * InstalledServiceFragment puts each service's flattened component name under this key in the
     * preference extras.
     */
    public static final String KEY_COMPONENT_NAME = "component_name";

    /**
     * Null when the argument is missing or the service is not installed.
     */
    protected AccessibilityServiceInfo getAccessibilityServiceInfo() {
        final Bundle arguments = getArguments();
        final String componentName =
                arguments == null ? null : arguments.getString(KEY_COMPONENT_NAME);
        return componentName == null ? null
                : CommonAPI.getAccessibilityServiceInfo(getContext(), componentName);
    }

    @Override
    protected List<AbstractPreferenceController> createPreferenceControllers(Context context) {
        final List<AbstractPreferenceController> controllers = new ArrayList<>();
        // Called from the base class's onCreatePreferences, so the arguments must already be set.
        // All three controllers share the same info object.
        final AccessibilityServiceInfo info = getAccessibilityServiceInfo();
        if (info != null) {
            controllers.add(new ServiceEnableSwitchPreferenceController(context, info));
            controllers.add(new ServiceSettingsPreferenceController(context, info));
            controllers.add(new ServiceDescriptionPreferenceController(context, info));
        }
        return controllers;
    }

    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.prefs_installed_service_detail;
    }

    @Override
    protected String getLogTag() {
        return "InstalledServiceDetailFragment";
    }

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_installed_service_detail;
    }
}
