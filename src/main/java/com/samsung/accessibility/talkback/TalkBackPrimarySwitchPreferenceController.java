/*
 * A switch that enables or disables the TalkBack service through its parent controller, logs each
 * change, and sets the battery saver trigger opposite to the switch. It reports the TalkBack task
 * name for exclusive-task handling. A static collector reports the service's enabled state as "1"
 * or "0" for status logging, independent of any controller instance.
 */
package com.samsung.accessibility.talkback;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.exclusive.ExclusiveTaskPopupHandler;
import com.samsung.accessibility.install.ServiceEnableSwitchPreferenceController;
import com.samsung.accessibility.logging.LoggingUtil;
import com.samsung.accessibility.logging.StatusLoggingCollector;
import com.samsung.accessibility.logging.StatusLoggingValueCollector;
import com.samsung.accessibility.support.CommonAPI;
import com.samsung.accessibility.support.constant.ConstComp;
import com.samsung.accessibility.support.constant.ConstTask;

import java.util.Collections;
import java.util.Map;

public class TalkBackPrimarySwitchPreferenceController extends ServiceEnableSwitchPreferenceController
        implements ExclusiveTaskPopupHandler {

    public TalkBackPrimarySwitchPreferenceController(Context context, AccessibilityServiceInfo accessibilityServiceInfo) {
        super(context, accessibilityServiceInfo);
    }

    @Override
    protected void setServiceEnable(boolean newValue) {
        // The parent applies the change first; only then is the event logged and the trigger
        // updated, so turning TalkBack on writes a trigger of 0.
        super.setServiceEnable(newValue);
        LoggingUtil.sendEventLog(mContext, getScreenId(), R.string.logging_event_talkback_primary_switch, newValue);

        CommonAPI.configurePowerSaverMode(mContext, !newValue);
    }

    @Override
    public String getExclusiveTaskName() {
        return ConstTask.TALKBACK;
    }

    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR = new StatusLoggingCollector() {
        @Override
        public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
            return Collections.singletonMap(R.string.logging_status_talkback_primary_switch,
                    this::getTalkBackStatus);
        }

        private String getTalkBackStatus(Context context) {
            // Reads the live setting on each call, so the status shows the current state and not
            // the switch's last value.
            return CommonAPI.isAccessibilityServiceEnabled(
                    context, ConstComp.COMPONENT_NAME_GOOGLE_TALKBACK) ? "1" : "0";
        }
    };

}
