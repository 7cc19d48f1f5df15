/*
 * Callback that CommonBroadcastReceiver invokes when it receives a locale-changed broadcast.
 */
package com.samsung.accessibility.core.broadcast;

import android.content.Context;

public interface OnLocaleChangedListener {
    void onLocaleChanged(Context context);
}
