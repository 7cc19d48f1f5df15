/*
 * Supplies the color filter color names from color_lens_entries as the array data item
 * "color_lens_color_type_list". The names keep the same index order that "color_lens_type" stores.
 */
package com.samsung.accessibility.visibility.items;

import android.content.Context;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.datalayer.AccessibilityArrayData;

public class ColorLensColorListDataItem extends AccessibilityArrayData {

    public ColorLensColorListDataItem(final Context context) {
        super(context);
    }

    @Override
    protected String[] getItemValue() {
        return getContext().getResources().getStringArray(R.array.color_lens_entries);
    }

    @Override
    public String getItemKey() {
        return "color_lens_color_type_list";
    }
}
