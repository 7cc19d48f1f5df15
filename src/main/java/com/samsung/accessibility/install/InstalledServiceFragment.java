/*
 * Fills the placeholder screen with one preference per installed accessibility service, titled
 * with the service's label and keyed by its flattened component name. Each preference names
 * InstalledServiceDetailFragment and carries the component name in its extras. A click therefore
 * goes, through DashboardFragment's default handling, to the preference library's fragment-start
 * callback. STATUS_LOGGING_COLLECTOR reports how many services are enabled in settings.
 */
package com.samsung.accessibility.install;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.view.accessibility.AccessibilityManager;

import androidx.preference.Preference;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.fragment.DashboardFragment;
import com.samsung.accessibility.logging.StatusLoggingCollector;
import com.samsung.accessibility.logging.StatusLoggingValueCollector;
import com.samsung.accessibility.support.CommonAPI;

import java.util.Collections;
import java.util.Map;

/**
 * Lists the installed accessibility services; each opens its InstalledServiceDetailFragment.
 */
public class InstalledServiceFragment extends DashboardFragment {

    /**
     * Reports how many accessibility services are enabled.
     */
    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR =
            new StatusLoggingCollector() {
                @Override
                public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
                    // The map has a single entry: the status key maps to a lambda that counts, at
                    // collection time, the services CommonAPI reads as enabled from settings. For
                    // example, two enabled services report "2".
                    return Collections.singletonMap(R.string.logging_status_installed_services,
                            context -> String.valueOf(
                                    CommonAPI.getEnabledServicesFromSettings(context).size()));
                }
            };

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        // The new Preference objects are built with the preference manager's context, the same
        // context the screen's own preferences use.
        final Context context = getPreferenceManager().getContext();
        final AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        for (AccessibilityServiceInfo info
                : accessibilityManager.getInstalledAccessibilityServiceList()) {
            final ServiceInfo serviceInfo = info.getResolveInfo().serviceInfo;
            // For a service class pkg.Svc in package pkg, flattenToString gives "pkg/pkg.Svc". The
            // same string is used as both the key and the extra.
            final String componentName =
                    new ComponentName(serviceInfo.packageName, serviceInfo.name).flattenToString();
            final Preference preference = new Preference(context);
            preference.setKey(componentName);
            preference.setTitle(info.getResolveInfo().loadLabel(context.getPackageManager()));
            preference.setFragment(InstalledServiceDetailFragment.class.getName());
            // getExtras creates the bundle on its first call, so putting into it directly is
            // enough.
            preference.getExtras()
                    .putString(InstalledServiceDetailFragment.KEY_COMPONENT_NAME, componentName);
            getPreferenceScreen().addPreference(preference);
        }
    }

    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.placeholder_prefs;
    }

    @Override
    protected String getLogTag() {
        return "InstalledServiceFragment";
    }

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_installed_services;
    }
}
