/*
 * Robolectric tests of the TalkBack screen and of the installed accessibility services list with
 * its detail screens. Each test first calls install to load chosen services into the shadow
 * AccessibilityManager. It then opens screens from home through the shared ScreensTest helpers and
 * clicks preferences. It checks what the clicks wrote: the colon-separated
 * ENABLED_ACCESSIBILITY_SERVICES secure setting, read back as an order-free set by
 * enabledServices; the global low_power_trigger_level; log lines under the analytics tag; and the
 * next started activity. Changes made outside a screen are written to settings and delivered by
 * idling the main looper.
 */
package com.samsung.accessibility.talkback;

import static com.samsung.accessibility.ScreensTest.fragment;
import static com.samsung.accessibility.ScreensTest.home;
import static com.samsung.accessibility.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.TwoStatePreference;

import com.samsung.accessibility.core.winset.activity.SubSettings;
import com.samsung.accessibility.install.InstalledServiceDetailFragment;
import com.samsung.accessibility.support.constant.ConstComp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The TalkBack screen and the installed services with their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class TalkBackTest {

    /**
     * Flattened "package/class" component string; install gives the TalkBack label, settings
     * activity and description only to an exact match with this string.
     */
    public static final String TALKBACK = ConstComp.COMPONENT_NAME_GOOGLE_TALKBACK;
    /**
     * A second service in the same flattened form; as a component other than TALKBACK, install
     * gives it the label Reader, no settings activity and the description Reads aloud.
     */
    public static final String READER = "org.example.reader/org.example.reader.ReaderService";
    /**
     * Class name installed as TalkBack's settings activity; the settings entry is expected to
     * start it in the package com.google.android.marvin.talkback.
     */
    private static final String TALKBACK_SETTINGS = "com.google.android.marvin.talkback.Settings";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /** The host's part: the accessibility services that the platform reports as installed. */
    public static void install(String... components) {
        // One AccessibilityServiceInfo per argument, kept in argument order; the list screen is
        // expected to show its entries in this same order.
        final AccessibilityServiceInfo[] infos = new AccessibilityServiceInfo[components.length];
        for (int i = 0; i < components.length; i++) {
            // unflattenFromString returns null for a string without a slash, so every argument
            // must be in package/class form or the next line throws.
            final ComponentName name = ComponentName.unflattenFromString(components[i]);
            final ServiceInfo service = new ServiceInfo();
            service.packageName = name.getPackageName();
            service.name = name.getClassName();
            service.applicationInfo = new ApplicationInfo();
            service.applicationInfo.packageName = name.getPackageName();
            final boolean talkBack = components[i].equals(TALKBACK);
            service.nonLocalizedLabel = talkBack ? "TalkBack" : "Reader";
            final ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.serviceInfo = service;
            infos[i] = new AccessibilityServiceInfo();
            infos[i].setResolveInfo(resolveInfo);
            // These fields are private with no public setters, so they are set by reflection; a
            // null settings activity makes the detail screen hide its settings entry.
            ReflectionHelpers.setField(infos[i], "mSettingsActivityName",
                    talkBack ? TALKBACK_SETTINGS : null);
            ReflectionHelpers.setField(infos[i], "mNonLocalizedDescription",
                    talkBack ? "Speaks the screen" : "Reads aloud");
        }
        // Replaces the whole installed list on each call rather than adding to it, which lets a
        // later call make an earlier service disappear.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AccessibilityManager.class))
                .setInstalledAccessibilityServiceList(Arrays.asList(infos));
    }

    /**
     * A set, so comparisons with enabledServices ignore order and duplicates; no arguments give an
     * empty set.
     */
    public static Set<ComponentName> enabled(String... components) {
        final Set<ComponentName> names = new HashSet<>();
        for (String component : components) {
            names.add(ComponentName.unflattenFromString(component));
        }
        return names;
    }

    @Test
    public void talkBackSwitchSettingsAndDescription() {
        install(TALKBACK);
        // Reader is already enabled, so turning TalkBack on must append to the setting rather than
        // overwrite it, and turning it off must leave Reader in place.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, READER);
        final SubSettings talkBack = open(home(), "talkback");
        final PreferenceFragmentCompat screen = fragment(talkBack);
        final TwoStatePreference primary = screen.findPreference("service_enable");
        // The switch's title carries its state, Off or On.
        assertEquals("Off", primary.getTitle().toString());

        // Cleared so that the first line read below under the analytics tag is the one this click
        // logged.
        ShadowLog.clear();
        primary.performClick();
        assertEquals(enabled(READER, TALKBACK), enabledServices());
        // Turning TalkBack on writes low_power_trigger_level 0, and turning it off again writes
        // 15.
        assertEquals(0, lowPowerTrigger());
        final String log = ShadowLog.getLogsForTag("SamsungAnalytics").get(0).msg;
        assertTrue(log, log.contains("en=talkback_switch") && log.contains("det=On"));
        primary.performClick();
        assertEquals(enabled(READER), enabledServices());
        assertEquals(15, lowPowerTrigger());

        // The settings entry starts the activity that install gave TalkBack; Robolectric only
        // records the intent, it does not launch it.
        screen.findPreference("service_settings").performClick();
        assertEquals(new ComponentName("com.google.android.marvin.talkback", TALKBACK_SETTINGS),
                shadowOf(talkBack).getNextStartedActivity().getComponent());
        assertEquals("Speaks the screen",
                screen.findPreference("service_description").getTitle().toString());

        // Turned on elsewhere, the switch follows.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, TALKBACK);
        // Lets queued main-looper work, such as the screen's reaction to the settings change, run
        // before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("On", primary.getTitle().toString());
    }

    @Test
    public void lowPowerTriggerOnlyOnWatchesWithoutSpeakerOrTraditionalMode() {
        install(TALKBACK);
        // Each feature is turned on alone and then off again, so each pass sees only its own
        // feature.
        for (String feature : List.of(PackageManager.FEATURE_AUDIO_OUTPUT,
                "com.google.clockwork.hardware.traditional_watch_mode")) {
            shadowOf(context.getPackageManager()).setSystemFeature(feature, true);
            ((TwoStatePreference) fragment(open(home(), "talkback"))
                    .findPreference("service_enable")).performClick();
            // With either feature present, the click leaves low_power_trigger_level unwritten, so
            // the default -1 comes back.
            assertEquals(-1, lowPowerTrigger());
            shadowOf(context.getPackageManager()).setSystemFeature(feature, false);
        }
        // Each pass opens a fresh screen and clicks once: the first pass turns TalkBack on and the
        // second, seeing it on, turns it off, so nothing stays enabled.
        assertEquals(enabled(), enabledServices());
    }

    @Test
    public void talkBackScreenWhileTalkBackIsNotInstalled() {
        install(READER);
        final TwoStatePreference primary =
                fragment(open(home(), "talkback")).findPreference("service_enable");
        // With TalkBack not installed the click writes nothing: the setting stays null, not even
        // an empty string, and no low-power trigger is set.
        primary.performClick();
        assertNull(Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));
        assertEquals(-1, lowPowerTrigger());
    }

    @Test
    public void installedServicesListAndDetail() {
        install(TALKBACK, READER);
        final SubSettings list = open(home(), "installed_services");
        final PreferenceScreen entries = fragment(list).getPreferenceScreen();
        // Two installed services give exactly two entries, in install order.
        assertEquals(2, entries.getPreferenceCount());
        assertEquals("TalkBack", entries.getPreference(0).getTitle().toString());
        assertEquals("Reader", entries.getPreference(1).getTitle().toString());

        // Entries are keyed by the flattened component string, so the READER constant opens its
        // detail screen.
        final SubSettings detail = open(list, READER);
        final PreferenceFragmentCompat screen = fragment(detail);
        assertEquals(InstalledServiceDetailFragment.class, screen.getClass());
        // The detail activity takes its title from the service label.
        assertEquals("Reader", detail.getTitle().toString());
        ((TwoStatePreference) screen.findPreference("service_enable")).performClick();
        assertEquals(enabled(READER), enabledServices());
        // Enabling a service other than TalkBack sets no low-power trigger.
        assertEquals(-1, lowPowerTrigger());
        // Reader was installed with no settings activity, so its settings entry is hidden.
        assertFalse(screen.findPreference("service_settings").isVisible());
        assertEquals("Reads aloud", screen.findPreference("service_description").getTitle().toString());

        // The service is gone by the time its detail opens: the screen shows, nothing is written.
        fragment(list).findPreference(TALKBACK).performClick();
        // Takes the intent the click recorded without starting it, so the installed list can
        // change before the detail opens.
        final Intent gone = shadowOf(list).getNextStartedActivity();
        // Replaces the installed list with Reader alone, removing TalkBack.
        install(READER);
        ((TwoStatePreference) fragment(Robolectric.buildActivity(SubSettings.class, gone).setup().get())
                .findPreference("service_enable")).performClick();
        // The click on the vanished service's switch leaves the setting as it was, with Reader
        // alone.
        assertEquals(enabled(READER), enabledServices());
    }

    private Set<ComponentName> enabledServices() {
        final String value = Settings.Secure.getString(resolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Null or empty means nothing is enabled; otherwise the value is split on the colon
        // between components, so "READER:TALKBACK" gives a two-element set.
        return value == null || value.isEmpty() ? enabled() : enabled(value.split(":"));
    }

    private int lowPowerTrigger() {
        // -1 stands for a setting that was never written.
        return Settings.Global.getInt(resolver, "low_power_trigger_level", -1);
    }
}
