/*
 * Ties a toggle item to the TalkBack service. Its value is whether the service's component is in
 * the enabled services setting. Syncing writes that setting and then sets the battery saver
 * trigger the opposite way: 0 while TalkBack is on and the configured level while it is off. The
 * item key is the shared TalkBack task key.
 */
package com.samsung.accessibility.talkback;

import android.content.ComponentName;
import android.content.Context;

import com.samsung.accessibility.core.datalayer.AccessibilityToggleData;
import com.samsung.accessibility.support.CommonAPI;
import com.samsung.accessibility.support.constant.ConstComp;
import com.samsung.accessibility.support.constant.ConstTask;

public class TalkBackDataItem extends AccessibilityToggleData {

    public TalkBackDataItem(Context context) {
        super(context);
    }

    @Override
    protected boolean getItemValue() {
        return CommonAPI.isAccessibilityServiceEnabled(getContext(), ConstComp.COMPONENT_NAME_GOOGLE_TALKBACK);
    }

    @Override
    protected void syncPhoneData(boolean value) {
        CommonAPI.setAccessibilityServiceState(getContext(), ComponentName.unflattenFromString(ConstComp.COMPONENT_NAME_GOOGLE_TALKBACK), value);
        CommonAPI.configurePowerSaverMode(getContext(), !value);
    }

    @Override
    public String getItemKey() {
        return ConstTask.TALKBACK;
    }
}
