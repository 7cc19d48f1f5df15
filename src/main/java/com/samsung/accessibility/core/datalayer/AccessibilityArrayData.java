package com.samsung.accessibility.core.datalayer;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An AccessibilityData keeps an array list data.
 */
public abstract class AccessibilityArrayData extends AccessibilityData {

    public AccessibilityArrayData(Context context) {
        super(context);
    }

    @Override
    protected void putRequestData(PutDataMapRequest putDataMapRequest) {
        final String key = getTypeKey();
        if (!TextUtils.isEmpty(key)) {
            // The data map takes an ArrayList, so the array is wrapped and copied. A null array
            // from getItemValue throws here.
            putDataMapRequest.getDataMap().putStringArrayList(key, new ArrayList<>(Arrays.asList(getItemValue())));
        }
    }

    /**
     * Receive the data item and do nothing.
     */
    @Override
    public final void syncPhoneData(DataMap dataMap) {
    }

    @Override
    protected int getItemType() {
        // The ARRAY_ITEM type is what DataLayerUtil.sendArrayDataItems uses to pick the items it
        // resends on a locale change.
        return ARRAY_ITEM;
    }

    /**
     * Gets list value to each item when sending the data item.
     * @return list value to each item
     */
    protected abstract String[] getItemValue();
}
