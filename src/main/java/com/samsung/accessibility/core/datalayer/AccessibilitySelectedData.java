/*
 * Integer setting sent and received under the selected-item key, since getItemType returns SELECT;
 * subclasses supply and apply the value.
 */
package com.samsung.accessibility.core.datalayer;

import android.content.Context;

/**
 * An AccessibilityData keeps an selectable data.
 */
public abstract class AccessibilitySelectedData extends AccessibilityIntegerData {

    public AccessibilitySelectedData(Context context) {
        super(context);
    }

    @Override
    protected int getItemType() {
        return SELECT;
    }
}
