/*
 * Exposes the selected color index in "color_lens_type" as selection data
 * "selected_color_lens_type", the key the color picker sends after a choice. The index refers to
 * the color_lens_entries array, and syncing stores the given index unchanged.
 */
package com.samsung.accessibility.visibility.items;

import android.content.Context;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.AccessibilitySelectedData;

public class ColorLensSelectedColorDataItem extends AccessibilitySelectedData {

    public ColorLensSelectedColorDataItem(final Context context) {
        super(context);
    }

    @Override
    protected int getItemValue() {
        return Settings.Secure.getInt(getContext().getContentResolver(), "color_lens_type", 0);
    }

    @Override
    protected void syncPhoneData(final int value) {
        Settings.Secure.putInt(getContext().getContentResolver(), "color_lens_type", value);
    }

    @Override
    public String getItemKey() {
        return "selected_color_lens_type";
    }
}
