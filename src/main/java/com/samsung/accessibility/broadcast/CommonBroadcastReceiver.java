/*
 * Passes boot-completed and locale-changed broadcasts to each handler from
 * BroadcastReceiverProvider that implements the matching listener interface. Other actions, and
 * handlers that implement neither listener, are ignored.
 */
package com.samsung.accessibility.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.accessibility.core.broadcast.OnHandleBroadcast;
import com.samsung.accessibility.core.broadcast.OnLazyBootCompletedListener;
import com.samsung.accessibility.core.broadcast.OnLocaleChangedListener;

/**
 * Hands boot and locale changes to the handlers of BroadcastReceiverProvider.
 */
public class CommonBroadcastReceiver extends BroadcastReceiver {

    private final BroadcastReceiverProvider provider = new BroadcastReceiverProvider();

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        for (OnHandleBroadcast handler : provider.getHandlers()) {
            // Each handler gets at most one call per broadcast, chosen by the action. Calling
            // equals on the constant means a null action matches neither branch.
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)
                    && handler instanceof OnLazyBootCompletedListener) {
                ((OnLazyBootCompletedListener) handler).onLazyBootCompleted(context);
            } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)
                    && handler instanceof OnLocaleChangedListener) {
                ((OnLocaleChangedListener) handler).onLocaleChanged(context);
            }
        }
    }
}
