/*
 * A settings-entry controller for TalkBack that logs a click event before passing the click on to
 * its parent.
 */
package com.samsung.accessibility.talkback;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;

import androidx.preference.Preference;

import com.samsung.accessibility.R;
import com.samsung.accessibility.install.ServiceSettingsPreferenceController;
import com.samsung.accessibility.logging.LoggingUtil;

public class TalkBackSettingsPreferenceController extends ServiceSettingsPreferenceController {
    public TalkBackSettingsPreferenceController(Context context, AccessibilityServiceInfo accessibilityServiceInfo) {
        super(context, accessibilityServiceInfo);
    }

    @Override
    public boolean handlePreferenceTreeClick(Preference preference) {
        // Only a click on this controller's own preference is logged and passed to the parent; a
        // click on any other preference returns false without calling the parent.
        if (getPreferenceKey().equals(preference.getKey())) {
            LoggingUtil.sendEventLog(mContext, getScreenId(), R.string.logging_event_talkback_settings);
        } else {
            return false;
        }
        return super.handlePreferenceTreeClick(preference);
    }
}
