/*
 * Integer setting sent and received under the percent key, since getItemType returns PERCENT;
 * subclasses supply and apply the value.
 */
package com.samsung.accessibility.core.datalayer;

import android.content.Context;

/**
 * An AccessibilityData keeps a stepped slider data.
 */
public abstract class AccessibilitySliderData extends AccessibilityIntegerData {

    public AccessibilitySliderData(Context context) {
        super(context);
    }

    @Override
    protected int getItemType() {
        return PERCENT;
    }
}
