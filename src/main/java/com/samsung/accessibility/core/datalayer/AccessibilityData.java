/*
 * Base for one accessibility setting mirrored over the Wearable Data Layer. sendDataItem builds a
 * request at a path ending in getItemKey and stamps it with the time and sender. It then lets the
 * subclass add its value under the key chosen by getItemType, and puts the request urgently.
 * syncPhoneData is the reverse path, for a DataMap received from the phone.
 */
package com.samsung.accessibility.core.datalayer;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.samsung.accessibility.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An abstract class of AccessibilityData. An AccessibilityData presents the data of each accessibility setting.
 */
public abstract class AccessibilityData {

    private static final String DELIMITER = "/";

    private static final String TAG = "A11yData";
    private static final String FROM = "from";
    private static final String TIME = "time";

    /**
     * DataMap keys for the value, one per item type; getTypeKey maps each type constant to one of
     * these.
     */
    private static final String KEY_TOGGLE = "booleanIsChecked";
    private static final String KEY_SLIDER = "intPercent";
    private static final String KEY_SELECTED_ITEM = "intSelectedItem";
    private static final String KEY_ARRAY_LIST = "arrayItemList";

    public static final int ON_OFF = 0;
    public static final int PERCENT = 1;
    public static final int SELECT = 2;
    public static final int ARRAY_ITEM = 3;

    @ItemType
    protected abstract int getItemType();

    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType{}

    private final Context context;

    public AccessibilityData(Context context) {
        this.context = context;
    }

    public abstract String getItemKey();

    protected final Context getContext() {
        return context;
    }

    protected abstract void putRequestData(PutDataMapRequest putDataMapRequest);

    public abstract void syncPhoneData(DataMap dataMap);

    /**
     * Joins the resource root and the item key; with a root of "/a11y" and a key of "talkback" the
     * path is "/a11y/talkback".
     */
    private String getUriString() {
        String uriRoot = context.getString(R.string.data_layer_uri_root);
        return uriRoot + DELIMITER + getItemKey();
    }

    /**
     * Returns null for a type outside 0 to 3; the subclasses' putRequestData and syncPhoneData
     * check for an empty key and then skip the value, so the item is still sent, just without a
     * value.
     */
    protected final String getTypeKey() {
        int itemType = getItemType();
        switch (itemType) {
            case ON_OFF:
                return KEY_TOGGLE;
            case PERCENT:
                return KEY_SLIDER;
            case SELECT:
                return KEY_SELECTED_ITEM;
            case ARRAY_ITEM:
                return KEY_ARRAY_LIST;
            default:
                Log.e(TAG, "getTypeKey: getWrongItemType - " + itemType);
                return null;
        }
    }

    public final void sendDataItem() {
        // Create a PutDataRequest for this item's uri
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(getUriString());
        DataMap dataMap = putDataMapRequest.getDataMap();

        // The timestamp makes each put's content differ, so a send carries new content even when
        // the setting has not changed.
        dataMap.putLong(TIME, System.currentTimeMillis());
        dataMap.putString(FROM, "watch");
        putRequestData(putDataMapRequest);

        // setUrgent asks the Data Layer to deliver now instead of batching.
        PutDataRequest request = putDataMapRequest.asPutDataRequest().setUrgent();

        // Both listeners only log; a failed put is not retried.
        Task<DataItem> task = Wearable.getDataClient(getContext()).putDataItem(request);
        task.addOnFailureListener(e ->
                Log.e(TAG, "sendDataItem failed.  uri : " + getUriString(), e));

        task.addOnSuccessListener(dataItem ->
                Log.d(TAG, "sendDataItem succeed.  uri : " + getUriString()));
    }
}
