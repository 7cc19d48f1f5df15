/*
 * Sets up logging off the main thread when the process starts, and empties the app's cache
 * directory when the system reports memory pressure in a narrow band of trim levels. onCreate
 * starts a new thread running init, so configuring logging and enqueuing the status worker do not
 * block startup. onTrimMemory filters the level and passes the cache directory to a recursive,
 * depth-first delete.
 */
package com.samsung.accessibility;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.samsung.accessibility.logging.LoggingUtil;
import com.samsung.accessibility.logging.StatusLoggingWorker;

import java.io.File;

/** Application which provides initialization and memory trim behavior. */
public class AccessibilitySettingsApplication extends Application {
    private static final String TAG = "A11yApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize logging on a background thread
        new Thread(this::init).start();
    }

    private void init() {
        LoggingUtil.setLoggingConfiguration(this);

        LoggingUtil.enqueueStatusLoggingWorker(this, StatusLoggingWorker.class);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d(TAG, "onTrimMemory level:" + level);

        // Only levels from TRIM_MEMORY_RUNNING_CRITICAL (15) through TRIM_MEMORY_UI_HIDDEN (20)
        // clear the cache; for example, TRIM_MEMORY_BACKGROUND (40) or TRIM_MEMORY_RUNNING_LOW
        // (10) returns here.
        if (level < TRIM_MEMORY_RUNNING_CRITICAL || level > TRIM_MEMORY_UI_HIDDEN) {
            return;
        }
        deleteCache(this);
    }

    private void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            // Any exception from reading or deleting the directory is caught and logged, so
            // trimming memory never throws out of the callback.
            Log.d(TAG, "deleteCache: " + deleteDir(dir));
        } catch (Exception e) {
            Log.e(TAG, "exception", e);
        }
    }

    /**
     * Deletes children before their parent and stops at the first failure, which leaves the rest
     * in place. The cache directory itself is removed too when every child succeeds. A null or
     * nonexistent path gives false.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
