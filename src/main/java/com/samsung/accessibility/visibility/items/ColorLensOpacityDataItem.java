/*
 * Exposes the raw opacity level in "color_lens_opacity" as slider data under the same key, and
 * syncPhoneData stores its value unchanged. The value is the level, 0 when unset, not the
 * percentage the settings screens display.
 */
package com.samsung.accessibility.visibility.items;

import android.content.Context;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.AccessibilitySliderData;

public class ColorLensOpacityDataItem extends AccessibilitySliderData {

    public ColorLensOpacityDataItem(final Context context) {
        super(context);
    }

    @Override
    protected int getItemValue() {
        return Settings.Secure.getInt(getContext().getContentResolver(), "color_lens_opacity", 0);
    }

    @Override
    protected void syncPhoneData(final int value) {
        Settings.Secure.putInt(getContext().getContentResolver(), "color_lens_opacity", value);
    }

    @Override
    public String getItemKey() {
        return "color_lens_opacity";
    }
}
