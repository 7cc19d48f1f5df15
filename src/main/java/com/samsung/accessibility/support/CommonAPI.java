/*
 * Reads and writes device settings for the accessibility screens through static helpers. Enabled
 * accessibility services live in one Secure setting as colon-joined flattened component names:
 * getEnabledServicesFromSettings parses it into a set, setAccessibilityServiceState edits that set
 * and writes the whole list back, and the isAccessibilityServiceEnabled overloads search it. The
 * other helpers look up installed service info, format percentages, set the battery saver trigger
 * level, and read hardware, locale and setup state.
 */
package com.samsung.accessibility.support;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.samsung.accessibility.support.constant.ConstSettings;
import com.samsung.accessibility.support.utils.PkgMgrAPI;

import java.io.File;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CommonAPI {
    private static final String BEZEL_HAL_DIR_PATH = "/sys/class/sensors/digital_hall";
    private static final String LOG_TAG = "CommonAPI";

    public static final char ENABLED_ACCESSIBILITY_SERVICES_SEPARATOR = ':';

    public static Set<ComponentName> getEnabledServicesFromSettings(Context context) {
        final String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabledServicesSetting)) {
            return Collections.emptySet();
        }
        final Set<ComponentName> enabledServices = new HashSet<>();
        final String[] componentNames = enabledServicesSetting.split(String.valueOf(ENABLED_ACCESSIBILITY_SERVICES_SEPARATOR));
        for (String componentNameString : componentNames) {
            // Pieces without a '/', such as the empty piece in "a/b::c/d", give null and are
            // skipped.
            final ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);
            if (enabledService != null) {
                enabledServices.add(enabledService);
            }
        }
        return enabledServices;
    }

    public static void setAccessibilityServiceState(Context context, ComponentName componentName, boolean enabled) {
        Set<ComponentName> enabledServices = getEnabledServicesFromSettings(context);
        // An empty result is the immutable Collections.emptySet(), so it is replaced by a mutable
        // set before add is called.
        if (enabledServices.isEmpty()) {
            enabledServices = new ArraySet<>(1);
        }

        // Re-adding an entry that is already present, or removing one that is absent, still
        // rewrites the setting.
        if (enabled) {
            enabledServices.add(componentName);
        } else {
            enabledServices.remove(componentName);
        }

        final StringBuilder enabledServicesBuilder = new StringBuilder();
        for (ComponentName enabledService : enabledServices) {
            enabledServicesBuilder.append(enabledService.flattenToString());
            enabledServicesBuilder.append(ENABLED_ACCESSIBILITY_SERVICES_SEPARATOR);
        }
        // Drops the trailing separator, so "p/p.A:q/q.B:" becomes "p/p.A:q/q.B"; an empty set
        // skips this and writes an empty string. Entry order follows set iteration, not the old
        // string.
        final int enabledServicesBuilderLength = enabledServicesBuilder.length();
        if (enabledServicesBuilderLength > 0) {
            enabledServicesBuilder.deleteCharAt(enabledServicesBuilderLength - 1);
        }

        Settings.Secure.putString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, enabledServicesBuilder.toString());
    }

    /**
     * Compares against flattenToString, which gives the full class name, so the target must look
     * like "pkg/pkg.Cls" rather than "pkg/.Cls". Returns the first match, or null when the
     * manager, the list or a match is missing.
     */
    public static AccessibilityServiceInfo getAccessibilityServiceInfo(Context context, String targetComponentName) {
        // Get the AccessibilityManager service
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager == null) {
            return null;
        }

        Log.d(LOG_TAG,"targetComponentName: " + targetComponentName);

        // Get the list of installed accessibility services
        List<AccessibilityServiceInfo> installedServices = accessibilityManager.getInstalledAccessibilityServiceList();
        if (installedServices == null) {
            return null;
        }

        for (AccessibilityServiceInfo info : installedServices) {
            ResolveInfo resolveInfo = info.getResolveInfo();

            final ComponentName componentName = new ComponentName(
                    resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name);
            Log.d(LOG_TAG,"componentName.flattenToString()" + componentName.flattenToString());

            if (targetComponentName.equals(componentName.flattenToString())) {
                Log.d(LOG_TAG,"return info" + info);
                return info;
            }
        }
        return null;
    }

    public static boolean isAccessibilityServiceEnabled(Context context, String targetComponentName) {
        // Parsing accepts the short "pkg/.Cls" form and expands it against the package.
        return isAccessibilityServiceEnabled(context, ComponentName.unflattenFromString(targetComponentName));
    }

    public static boolean isAccessibilityServiceEnabled(Context context, ComponentName targetComponentName) {
        final Set<ComponentName> enabledServices = CommonAPI.getEnabledServicesFromSettings(context);
        // An enabled entry matches only when both its package and its class name equal the
        // target's.
        if (enabledServices.isEmpty()) {
            return false;
        }
        for (ComponentName enabledService : enabledServices) {
            if (enabledService.getClassName().equals(targetComponentName.getClassName())
                    && enabledService.getPackageName().equals(targetComponentName.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static String formatPercentage(int amount) {
        // The percent formatter multiplies by 100, so 15 becomes 0.15 and prints as "15%" when the
        // default locale is English.
        return formatPercentage(amount / 100.0);
    }

    private static String formatPercentage(double amount) {
        return NumberFormat.getPercentInstance().format(amount);
    }

    public static void configurePowerSaverMode(Context context, boolean enableTrigger) {
        // Only applies to devices without a speaker that are not in traditional watch mode
        if (PkgMgrAPI.hasSpeaker(context) || PkgMgrAPI.useTwm(context)) {
            return;
        }

        // A false enableTrigger writes 0, which the platform treats as no automatic trigger; true
        // restores the configured resource level.
        final int defaultTrigger = enableTrigger ?
                context.getResources().getInteger(
                        R.integer.config_lowPowerModeTriggerLevel) : 0;

        Log.d(LOG_TAG,"Changing automatic battery save trigger level to " + defaultTrigger + "%");
        Settings.Global.putInt(context.getContentResolver(),
                ConstSettings.Global.LOW_POWER_MODE_TRIGGER_LEVEL, defaultTrigger);
    }

    public static boolean isSupportHWBezel(){
        // Only the existence of the sensor directory is checked; nothing is read from it.
        return new File(BEZEL_HAL_DIR_PATH).exists();
    }

    public static Context createEnLocaleContext(Context context) {
        // Copying the configuration leaves the caller's resources unchanged; the new context
        // differs only in locale.
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale("en"));
        return context.createConfigurationContext(configuration);
    }

    public static boolean isDeviceProvisioned(Context context) {
        // A missing setting defaults to 0 and reads as not provisioned.
        return Settings.System.getInt(context.getContentResolver(),
                "setup_wizard_has_run", 0) != 0;
    }
}
