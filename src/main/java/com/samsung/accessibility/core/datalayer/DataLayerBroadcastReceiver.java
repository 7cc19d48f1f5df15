package com.samsung.accessibility.core.datalayer;

import android.content.Context;
import android.util.Log;

import com.samsung.accessibility.core.broadcast.OnHandleBroadcast;
import com.samsung.accessibility.core.broadcast.OnLazyBootCompletedListener;
import com.samsung.accessibility.core.broadcast.OnLocaleChangedListener;

/**
 * Sends data items on lazy boot completion and on locale change.
 */
public class DataLayerBroadcastReceiver implements OnHandleBroadcast, OnLazyBootCompletedListener,
        OnLocaleChangedListener{

    private static final String TAG = "DataLayerBroadcastReceiver";

    /**
     * Send all of the DataItems.
     * @param context context
     */
    @Override
    public void onLazyBootCompleted(Context context) {
        // The first call builds the shared item map, creating every data item class.
        DataLayerUtil.sendAllDataItems(context);
        Log.d(TAG, "onLazyBootCompleted - all dataItems have been sent.");
    }

    /**
     * Send all of the array DataItems.
     * @param context context
     */
    @Override
    public void onLocaleChanged(Context context) {
        // Only array items are resent, with their lists rebuilt for the new locale. Toggle and
        // integer items are not sent again.
        DataLayerUtil.sendArrayDataItems(context);
        Log.d(TAG, "onLocaleChanged - array dataItems have been sent for new locale.");
    }
}
