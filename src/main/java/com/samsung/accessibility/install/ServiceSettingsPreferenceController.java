/*
 * Shows an accessibility service's own settings screen as a preference. The controller reports
 * itself available only when the service names a settings activity. A click on the preference with
 * its key starts that activity through an explicit component.
 */
package com.samsung.accessibility.install;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.samsung.accessibility.core.controller.AbstractPreferenceController;

/**
 * Preference controller that opens a service's settings activity.
 */
public class ServiceSettingsPreferenceController extends
    AbstractPreferenceController {

  static final String PREF_KEY = "service_settings";

  private final AccessibilityServiceInfo info;

  public ServiceSettingsPreferenceController(Context context,
      AccessibilityServiceInfo info) {
    super(context);
    this.info = info;
  }

  @Override
  public boolean isAvailable() {
    // TextUtils.isEmpty treats null and "" alike, so a service that names no settings activity
    // reports unavailable either way.
    return !TextUtils.isEmpty(info.getSettingsActivityName());
  }

  @Override
  public boolean handlePreferenceTreeClick(Preference preference) {
    if (getPreferenceKey().equals(preference.getKey())) {
      // The activity class is resolved inside the service's own package, so the settings name must
      // be a class in that package.
      ComponentName componentName = new ComponentName(
          info.getResolveInfo().serviceInfo.packageName,
          info.getSettingsActivityName());
      // An ACTION_MAIN intent with a set component targets exactly that activity and is started
      // from the inherited context.
      mContext.startActivity(
          new Intent(Intent.ACTION_MAIN).setComponent(componentName));
      return true;
    }
    return false;
  }

  @Override
  public String getPreferenceKey() {
    return PREF_KEY;
  }
}
