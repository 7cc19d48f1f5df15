package com.samsung.accessibility;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of the app's start, which Robolectric uses as the application. On a device each
 * start is a new process named after the package (the manifest names no other), holding no
 * WorkManager of an earlier start, and the manifest's InitializationProvider starts WorkManager
 * before Application.onCreate.
 */
public class TestAccessibilitySettingsApplication extends AccessibilitySettingsApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().processName = getPackageName();
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        WorkManagerImpl.setDelegate(null);
        Trackers.setInstance(null);
        AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer.class);
        super.onCreate();
    }
}
