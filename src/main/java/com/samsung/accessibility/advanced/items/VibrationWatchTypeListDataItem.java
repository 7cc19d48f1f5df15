/*
 * Supplies the string array R.array.vibration_watch_type as the list value under the key
 * "vibration_watch_type_list". Here the list is only read from resources and never written to any
 * setting.
 */
package com.samsung.accessibility.advanced.items;

import android.content.Context;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.datalayer.AccessibilityArrayData;

public class VibrationWatchTypeListDataItem extends AccessibilityArrayData {
    public VibrationWatchTypeListDataItem(Context context) {
        super(context);
    }

    @Override
    protected String[] getItemValue() {
        return getContext().getResources().getStringArray(R.array.vibration_watch_type);
    }

    @Override
    public String getItemKey() {
        return "vibration_watch_type_list";
    }
}
