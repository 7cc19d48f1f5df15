/*
 * Periodic background job that reports the current value of each registered status setting. It
 * takes the merged map from StatusLoggingProvider and resolves each event id to a string as the
 * log key. It then asks that entry's collector for the value and sends one analytics log per
 * entry.
 */
package com.samsung.accessibility.logging;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import java.util.Map;

public class StatusLoggingWorker extends Worker {

    private static final String TAG = StatusLoggingWorker.class.getSimpleName();

    public StatusLoggingWorker(Context context,
        WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.i(TAG, "send status logging start");

        Context context = getApplicationContext();
        Map<Integer, StatusLoggingValueCollector> statusLoggingMap =
            StatusLoggingProvider.getStatusLoggingMap();
        for (Map.Entry<Integer, StatusLoggingValueCollector> entry : statusLoggingMap.entrySet()) {
            // Keys are string resource ids. An id with no resource makes getString throw, which
            // ends the run before the remaining entries are sent.
            String logKey = context.getString(entry.getKey());
            String logValue = entry.getValue().execute(context);
            SamsungAnalytics.getInstance().sendLog(new LogBuilders.QuickSettingBuilder()
                .set(logKey, logValue)
                .build());
            Log.d(TAG, "sendStatusLog - key: " + logKey + ", value: " + logValue);
        }

        // Success is returned once the loop finishes, without checking any collector's result.
        return ListenableWorker.Result.success();
    }
}
