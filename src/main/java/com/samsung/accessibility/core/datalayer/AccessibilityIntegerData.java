package com.samsung.accessibility.core.datalayer;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

/**
 * An AccessibilityData keeps an integer data.
 */
public abstract class AccessibilityIntegerData extends AccessibilityData {

    public AccessibilityIntegerData(Context context) {
        super(context);
    }

    @Override
    protected void putRequestData(PutDataMapRequest putDataMapRequest) {
        final String key = getTypeKey();
        if (!TextUtils.isEmpty(key)) {
            // Slider and selection items share this code. Only the key differs: intPercent or
            // intSelectedItem.
            putDataMapRequest.getDataMap().putInt(key, getItemValue());
        }
    }

    /**
     * Receive the data item and sends to the corresponding setting item.
     * @param dataMap received dataMap
     */
    @Override
    public final void syncPhoneData(DataMap dataMap) {
        final String key = getTypeKey();
        if (!TextUtils.isEmpty(key)) {
            // DataMap.getInt returns 0 for an absent key. A map without this key therefore syncs 0
            // instead of being skipped.
            syncPhoneData(dataMap.getInt(key));
        }
    }

    /**
     * Gets integer value when sending the data item.
     * @return integer value of the setting item
     */
    protected abstract int getItemValue();

    /**
     * Synchronizes datamap item that received from phone.
     * @param value integer value of received item
     */
    protected abstract void syncPhoneData(int value);
}
