/*
 * Toggles the accessibility service named by tbService, but only when CommonAPI returns info for
 * it. It then reports through DataLayerUtil as "talkback" in both cases.
 */
package com.samsung.accessibility.advanced.directaccess.shortcut;

import android.content.ComponentName;

import com.samsung.accessibility.core.datalayer.DataLayerUtil;
import com.samsung.accessibility.support.CommonAPI;

public class TalkBackShortcut extends BaseShortcutActivity {
    @Override
    protected void performShortcutOperation() {
        final String tbService = "com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService";
        // When there is no info for the service, nothing is toggled, but the data item is still
        // sent.
        if (CommonAPI.getAccessibilityServiceInfo(this, tbService) != null) {
            final boolean isEnabled = CommonAPI.isAccessibilityServiceEnabled(this, tbService);
            // The flattened "package/class" string becomes a ComponentName, and the service is set
            // to the opposite of its current enabled state.
            CommonAPI.setAccessibilityServiceState(this, ComponentName.unflattenFromString(tbService), !isEnabled);
        }

        DataLayerUtil.sendDataItem(this, "talkback");
    }
}
