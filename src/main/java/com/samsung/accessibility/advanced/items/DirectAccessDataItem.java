/*
 * Serves as the shared base for the direct-access toggle items. An item reads as on when the
 * secure target-service string contains the subclass's shortcut component, and changes go back
 * through DirectAccessUtils with that same component.
 */
package com.samsung.accessibility.advanced.items;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.samsung.accessibility.advanced.directaccess.DirectAccessUtils;
import com.samsung.accessibility.core.datalayer.AccessibilityToggleData;

public abstract class DirectAccessDataItem extends AccessibilityToggleData {
    public DirectAccessDataItem(Context context) {
        super(context);
    }

    @Override
    protected boolean getItemValue() {
        final String component = Settings.Secure.getString(getContext().getContentResolver(), "accessibility_direct_access_target_service");
        // A null or empty setting means off. Otherwise this is a plain substring test, so the
        // component may appear anywhere in a longer value.
        return !TextUtils.isEmpty(component) && component.contains(getShortcutKey());
    }

    @Override
    protected void syncPhoneData(boolean value) {
        // The new state and the component are passed on together, and DirectAccessUtils decides
        // how the setting string is edited.
        DirectAccessUtils.updateDirectAccessTargetService(getContext(), value, getShortcutKey());
    }

    protected abstract String getShortcutKey();
}
