/*
 * Callback that CommonBroadcastReceiver invokes when it receives a boot-completed broadcast.
 */
package com.samsung.accessibility.core.broadcast;

import android.content.Context;

public interface OnLazyBootCompletedListener {
    void onLazyBootCompleted(Context context);
}
