/*
 * Defines a single handler contract: IClientHelper.handleRequest looks up a handler by method name
 * and passes it getClient(requestType).
 */
package com.samsung.android.scloud.oem.lib.common;

import android.content.Context;
import android.os.Bundle;

public interface IServiceHandler {

    Bundle handleServiceAction(Context context, Object client, String requestType, Bundle extras);

}
