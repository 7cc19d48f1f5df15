/*
 * Stand-in for the analytics SDK, whose service is not reachable from here: it writes the
 * configuration and each log to logcat under the tag SamsungAnalytics, where a run reads them.
 */
package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class SamsungAnalytics {
    private static final String TAG = "SamsungAnalytics";
    private static final SamsungAnalytics INSTANCE = new SamsungAnalytics();

    public static void setConfiguration(Application application, Configuration configuration) {
        Log.i(TAG, "setConfiguration " + application.getPackageName() + ": " + configuration);
    }

    public static SamsungAnalytics getInstance() {
        return INSTANCE;
    }

    /**
     * Returns 0 once the log is written.
     */
    public int sendLog(Map<String, String> log) {
        Log.i(TAG, "sendLog " + log);
        return 0;
    }
}
