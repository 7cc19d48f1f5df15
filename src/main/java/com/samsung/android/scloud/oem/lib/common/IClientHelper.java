package com.samsung.android.scloud.oem.lib.common;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.scloud.oem.lib.LOG;

public abstract class IClientHelper {
    private static String TAG =
            IClientHelper.class.getSimpleName();

    /**
     * Returns null when no handler matches method, which is only logged, or when the handler
     * returns null. getClient runs only after a handler is found.
     */
    public Bundle handleRequest(Context context, String method, String requestType,  Bundle extras) {
        Bundle bundle = null;
        IServiceHandler handler = getServiceHandler(method);
        if(handler != null) {
            bundle = handler.handleServiceAction(context, getClient(requestType), requestType, extras);
        } else {
            LOG.i(TAG, "handleRequest can't find method:" + method);
        }
        return bundle;
    }

    public abstract IServiceHandler getServiceHandler(String method);

    public abstract Object getClient(String requestType);

}
