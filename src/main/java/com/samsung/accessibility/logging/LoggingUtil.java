package com.samsung.accessibility.logging;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoggingUtil {

    private static final String LOG_TAG = "A11yLogging";
    private static final String TRACKING_ID = "YOUR_TRACKING_ID";
    /**
     * Detail strings sent when a boolean preference changes.
     */
    static final String DETAIL_OFF = "Off";
    static final String DETAIL_ON = "On";
    /**
     * Fixed name, so repeated enqueues refer to one periodic job.
     */
    static final String UNIQUE_WORK_NAME = "A11y_StatusLogging";

    public static void setLoggingConfiguration(Application application) {
        SamsungAnalytics.setConfiguration(application, new Configuration()
            .setTrackingId(TRACKING_ID)
            .setVersion(getSepPlatformVersion())
            .enableAutoDeviceId());
    }

    private static String getSepPlatformVersion() {
        // The leading "" makes both + concatenate rather than add. Major is value / 10000 and
        // minor is (value % 10000) / 100, so 80100 gives "8" + "1" = "81" and 90500 gives "95".
        // Values below 80100 give an empty version.
        if (Build.VERSION.SEM_PLATFORM_INT >= 80100) {
            return "" + Build.VERSION.SEM_PLATFORM_INT / 10000
                + Build.VERSION.SEM_PLATFORM_INT % 10000 / 100;
        }
        return "";
    }

    /**
     * Sends screen log when user navigates to a subsettings fragment
     * @param context Context, should not be null
     * @param metricsId metricsId of fragment, should be resource id
     */
    public static void sendScreenLog(Context context, int metricsId) {
        // Null means a null context, the unknown category 0 or a missing string. Nothing is sent
        // in that case, and the reason was already logged.
        String screenName = getScreenId(context, metricsId);
        if (screenName == null) {
            return;
        }
        LogBuilders.ScreenViewBuilder screenViewBuilder = new LogBuilders.ScreenViewBuilder()
            .setScreenView(screenName);
        SamsungAnalytics.getInstance().sendLog(screenViewBuilder.build());
        Log.d(LOG_TAG, "sendScreenLog - screen: " + screenName);
    }

    /**
     * Turns a string resource id into its text. It returns null, after logging, for a null
     * context, for METRICS_CATEGORY_UNKNOWN, or for an id with no string resource.
     */
    private static String getScreenId(Context context, int metricsId) {
        if (context == null) {
            Log.w(LOG_TAG, "getScreenId - context is null");
            return null;
        }
        if (metricsId == Instrumentable.METRICS_CATEGORY_UNKNOWN) {
            Log.w(LOG_TAG, "getScreenId - return value of getMetricsCategory should be changed");
            return null;
        }
        try {
            return context.getString(metricsId);
        } catch (Resources.NotFoundException e) {
            Log.e(LOG_TAG, "getScreenId - exception occurred", e);
            return null;
        }
    }

    /**
     * Sends event log without detail value
     * @param context Context for converting event id to string, should not be null
     * @param screenId screen id of fragment where event is triggered, should be resource id
     * @param eventId id of event, should be resource id
     */
    public static void sendEventLog(Context context, int screenId, int eventId) {
        String screenName = getScreenId(context, screenId);
        String eventName = getEventId(context, eventId);
        // Both ids must resolve; if either fails, no event is sent.
        if (screenName == null || eventName == null) {
            return;
        }
        sendEventLogInner(screenName, eventName, null, null);
    }

    /** Sends event log when boolean preference is changed */
    public static void sendEventLog(Context context, int screenId, int eventId, boolean value) {
        // The boolean is sent as the detail "On" or "Off".
        sendEventLog(context, screenId, eventId, value ? DETAIL_ON : DETAIL_OFF);
    }

    /**
     * Sends event log when preference is changed to specific value
     * @param context Context for converting event id to string, should not be null
     * @param screenId screen id of fragment where event is triggered, should be resource id
     * @param eventId id of event, should be resource id
     * @param value value which implies some meaning
     */
    public static void sendEventLog(Context context, int screenId, int eventId, String value) {
        String screenName = getScreenId(context, screenId);
        String eventName = getEventId(context, eventId);
        if (screenName == null || eventName == null) {
            return;
        }
        sendEventLogInner(screenName, eventName, value, null);
    }

    /**
     * Same lookup as getScreenId but without the unknown-category check. It returns null on a null
     * context or a missing resource.
     */
    private static String getEventId(Context context, int metricsId) {
        if (context == null) {
            Log.w(LOG_TAG, "getEventId - context is null");
            return null;
        }
        try {
            return context.getString(metricsId);
        } catch (Resources.NotFoundException e) {
            Log.e(LOG_TAG, "getEventId - exception occurred", e);
            return null;
        }
    }

    private static void sendEventLogInner(String screenName, String eventName, String detail,
        Long value) {
        LogBuilders.EventBuilder eventBuilder = new LogBuilders.EventBuilder()
            .setScreenView(screenName)
            .setEventName(eventName);
        // The detail goes under dimension key "det" only when given; otherwise only screen and
        // event are sent.
        if (detail != null) {
            Map<String, String> dimensionMap = new HashMap<>();
            dimensionMap.put("det", detail);
            eventBuilder.setDimension(dimensionMap);
        }
        if (value != null) {
            eventBuilder.setEventValue(value);
        }
        SamsungAnalytics.getInstance().sendLog(eventBuilder.build());
        Log.d(LOG_TAG, "sendEventLogInner - screen: " + screenName + ", event: " + eventName +
            ", detail: " + detail + ", value: " + value);
    }

    public static void enqueueStatusLoggingWorker(Context context,
        Class<? extends ListenableWorker> classType) {
        // Runs at most once every 7 days, and only while on an unmetered network.
        PeriodicWorkRequest request =
            new PeriodicWorkRequest.Builder(classType,
                7L, TimeUnit.DAYS)
                .setConstraints(new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.UNMETERED).build())
                .build();

        // KEEP leaves an already scheduled job with this name untouched. Repeated calls therefore
        // neither reset the 7-day period nor replace the worker class.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(UNIQUE_WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
