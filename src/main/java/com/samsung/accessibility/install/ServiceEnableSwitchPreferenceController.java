/*
 * Backs a switch for one accessibility service, named by the package and class of its resolved
 * service. isChecked rereads the enabled state through CommonAPI on every call, setChecked writes
 * the new state the same way, and getDbUris names the secure setting to watch for changes from any
 * writer.
 */
package com.samsung.accessibility.install;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.samsung.accessibility.core.controller.TogglePreferenceController;
import com.samsung.accessibility.support.CommonAPI;

/**
 * Switch that enables or disables one accessibility service in enabled_accessibility_services.
 */
public class ServiceEnableSwitchPreferenceController extends TogglePreferenceController {

    static final String PREF_KEY = "service_enable";

    private final ComponentName componentName;

    public ServiceEnableSwitchPreferenceController(Context context, AccessibilityServiceInfo info) {
        super(context, PREF_KEY);
        // Both parts come from the service's ResolveInfo; info must carry one, or this line
        // throws.
        componentName = new ComponentName(info.getResolveInfo().serviceInfo.packageName,
                info.getResolveInfo().serviceInfo.name);
    }

    @Override
    public boolean isChecked() {
        return CommonAPI.isAccessibilityServiceEnabled(mContext, componentName);
    }

    @Override
    public boolean setChecked(boolean isChecked) {
        // Reports success whatever the write did; the shown state comes from isChecked, which
        // rereads the setting.
        setServiceEnable(isChecked);
        return true;
    }

    protected void setServiceEnable(boolean newValue) {
        CommonAPI.setAccessibilityServiceState(mContext, componentName, newValue);
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[]{Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)};
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
