/*
 * Finds the app's launcher activity through the package manager, as a launcher would, starts it
 * with that explicit intent, and checks the titles of the top-level preferences in its
 * main_content fragment, printing the activity title and entries on the way.
 */
package com.samsung.accessibility;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does and prints what its home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherIntentShowsTheFiveEntries() {
        final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.samsung.accessibility");
        // get(0) throws if the manifest declares no launcher activity for the package.
        final ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        // Naming the resolved class makes the intent explicit, so the started activity is the one
        // the manifest marks.
        launcher.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);

        final ActivityController<MainAccessibilityActivity> controller =
                Robolectric.buildActivity(MainAccessibilityActivity.class, launcher).setup();
        final MainAccessibilityActivity activity = controller.get();
        final PreferenceScreen screen = ((PreferenceFragmentCompat) activity
                .getSupportFragmentManager().findFragmentById(R.id.main_content))
                .getPreferenceScreen();

        final List<String> entries = new ArrayList<>();
        // Only direct children of the screen are counted, so preferences nested in a category
        // would not be listed.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            entries.add(screen.getPreference(i).getTitle().toString());
        }
        System.out.println("== " + activity.getTitle() + " ==");
        entries.forEach(entry -> System.out.println("  " + entry));
        assertEquals(List.of("TalkBack", "Visibility enhancements", "Hearing enhancements",
                "Advanced settings", "Installed services"), entries);
    }
}
