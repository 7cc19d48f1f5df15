package com.samsung.accessibility.core.datalayer;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

/**
 * An AccessibilityData keeps an on/off data.
 */
public abstract class AccessibilityToggleData extends AccessibilityData {

    public AccessibilityToggleData(Context context) {
        super(context);
    }

    @Override
    protected void putRequestData(PutDataMapRequest putDataMapRequest) {
        final String key = getTypeKey();
        if (!TextUtils.isEmpty(key)) {
            // The value is written under booleanIsChecked.
            putDataMapRequest.getDataMap().putBoolean(key, getItemValue());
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
            // DataMap.getBoolean returns false for an absent key. A map without this key therefore
            // syncs false instead of being skipped.
            syncPhoneData(dataMap.getBoolean(key));
        }
    }

    /**
     * This is not final. A subclass returning another type would change the key used here.
     */
    @Override
    protected int getItemType() {
        return ON_OFF;
    }

    /**
     * Gets boolean value when sending the data item.
     * @return boolean value of the setting item
     */
    protected abstract boolean getItemValue();

    /**
     * Synchronizes datamap item that received from phone.
     * @param value boolean value of received item
     */
    protected abstract void syncPhoneData(boolean value);
}
