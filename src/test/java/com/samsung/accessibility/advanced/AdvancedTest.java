/*
 * Drives the advanced settings screens through real preference clicks under Robolectric and checks
 * what ends up in Settings.System and Settings.Secure. Each test gets a fresh home activity from
 * advanced(). open() turns a click into the SubSettings activity it requested, so screens are
 * reached the way a user reaches them. The shortcut list is one colon-separated Secure string:
 * setTargets writes it and idles the main looper so open screens can react before assertions, and
 * targets() reads it back as a sorted set so entry order never matters.
 */
package com.samsung.accessibility.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.samsung.accessibility.MainAccessibilityActivity;
import com.samsung.accessibility.R;
import com.samsung.accessibility.advanced.directaccess.DirectAccessUtils;
import com.samsung.accessibility.core.winset.activity.SubSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The advanced screen, vibration watch and two-finger triple tap, opened by clicks. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedTest {
    /**
     * Secure key that holds the colon-separated list of two-finger triple tap target components.
     */
    private static final String TARGETS = "accessibility_direct_access_target_service";
    /**
     * Flattened-name prefix shared by the shortcut components; tests append a class name such as
     * "ColorLensShortcut" to build a full entry.
     */
    private static final String SHORTCUT =
            "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Set by each advanced() call; the triple tap test reads the screen reader's component from
     * this home screen's "talkback" preference.
     */
    private MainAccessibilityActivity home;

    @Test
    public void advancedScreenCountsTheShortcuts() {
        final AppCompatActivity advanced = advanced();
        final Preference tap = pref(advanced, "two_finger_triple_tap");
        // Fresh settings hold no target list, so the summary starts at zero.
        assertEquals("0 shortcuts on", tap.getSummary().toString());
        assertEquals("Vibration watch", open(advanced, "vibration_watch").getTitle().toString());

        // The key is written after the screen is already open, so these checks show that the
        // summary follows later changes, not only the value at creation; "a:b" holds two entries.
        setTargets("a:b");
        assertEquals("2 shortcuts on", tap.getSummary().toString());
        setTargets("a");
        assertEquals("1 shortcut on", tap.getSummary().toString());
        // Empty entries are not counted.
        setTargets(":a::b:");
        // ":a::b:" splits into five colon-separated pieces, of which only "a" and "b" are
        // non-empty, so the expected count is 2.
        assertEquals("2 shortcuts on", tap.getSummary().toString());
    }

    @Test
    public void vibrationWatchAsksBeforeTurningOn() {
        final AppCompatActivity watch = open(advanced(), "vibration_watch");
        // The main switch plus two type options that the assertions below expect to act as a radio
        // pair.
        final TwoStatePreference primary = (TwoStatePreference) pref(watch, "vibration_watch_switch");
        final TwoStatePreference digits = (TwoStatePreference) pref(watch, "vibration_watch_type_digits");
        final TwoStatePreference terse = (TwoStatePreference) pref(watch, "vibration_watch_type_terse");
        // The help preference joins both type descriptions with one blank line, which is two
        // newlines.
        assertTrue(pref(watch, "vibration_watch_help").getTitle().toString()
                .matches("Digits: .+\n\nTerse: .+"));
        // While the watch is off, both type options start disabled, and digits starts checked as
        // the default type.
        assertFalse(digits.isEnabled() || terse.isEnabled());
        assertTrue(digits.isChecked() && !terse.isChecked());

        // Turning on shows a confirmation; a negative answer must leave the key unwritten (-1 is
        // system()'s default for a missing key) and the switch off.
        primary.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(-1, system("vibration_watch_enabled"));
        assertFalse(primary.isChecked());
        primary.performClick();
        // A positive answer writes 1 and enables both type options.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, system("vibration_watch_enabled"));
        assertTrue(primary.isChecked() && digits.isEnabled() && terse.isEnabled());

        // Choosing terse writes type 1 and clears digits; idling lets the write and the check
        // updates settle first.
        terse.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, system("vibration_watch_type"));
        assertTrue(terse.isChecked() && !digits.isChecked());
        // Writing 0 directly, not by a click, checks that the screen observes outside changes and
        // moves the check back to digits.
        Settings.System.putInt(resolver, "vibration_watch_type", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(digits.isChecked() && !terse.isChecked());

        // Turning off needs no answer.
        final android.app.Dialog asked = ShadowDialog.getLatestDialog();
        primary.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, ShadowDialog.getLatestDialog());
        // Turning off writes 0 rather than leaving the key absent (-1).
        assertEquals(0, system("vibration_watch_enabled"));
        assertFalse(primary.isChecked() || digits.isEnabled() || terse.isEnabled());
    }

    @Test
    public void twoFingerTripleTapSwitchesEditTheShortcutList() {
        // The advanced screen stays open so its summary can be checked after changes made on the
        // sub-screen.
        final AppCompatActivity advanced = advanced();
        AppCompatActivity taps = open(advanced, "two_finger_triple_tap");
        // With no screen reader installed, its switch is hidden.
        assertFalse(pref(taps, "direct_access_talkback").isVisible());
        final TwoStatePreference lens = (TwoStatePreference) pref(taps, "direct_access_color_lens");
        final TwoStatePreference mute = (TwoStatePreference) pref(taps, "direct_access_mute_all_sounds");
        lens.performClick();
        mute.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each switch clicked on adds its own component to the list.
        assertEquals(Set.of(SHORTCUT + "ColorLensShortcut", SHORTCUT + "MuteAllSoundsShortcut"),
                targets());
        // The summary on the still-open advanced screen already counts both new entries.
        assertEquals("2 shortcuts on", pref(advanced, "two_finger_triple_tap").getSummary().toString());
        // Turning one off removes only its own entry and unchecks it.
        lens.performClick();
        assertEquals(Set.of(SHORTCUT + "MuteAllSoundsShortcut"), targets());
        assertFalse(lens.isChecked());

        // An outside write replaces the list: grayscale becomes checked and mute unchecked because
        // its entry is gone.
        setTargets(SHORTCUT + "GrayscaleShortcut");
        assertTrue(((TwoStatePreference) pref(taps, "direct_access_grayscale")).isChecked());
        assertFalse(mute.isChecked());

        // With the screen reader installed its switch shows, and it works like the others.
        final ComponentName reader = ComponentName.unflattenFromString(pref(home, "talkback")
                .getExtras().getString("component_name"));
        // Builds an AccessibilityServiceInfo whose resolve info names the component taken from the
        // home screen's extras, then registers it as the only installed service.
        final ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = reader.getPackageName();
        resolveInfo.serviceInfo.name = reader.getClassName();
        final AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setResolveInfo(resolveInfo);
        shadowOf(app.getSystemService(AccessibilityManager.class))
                .setInstalledAccessibilityServiceList(List.of(info));
        // The sub-screen is opened again after the install, so its check runs against the new
        // service list.
        taps = open(advanced, "two_finger_triple_tap");
        final Preference talkback = pref(taps, "direct_access_talkback");
        assertTrue(talkback.isVisible());
        talkback.performClick();
        // The grayscale entry written earlier stays alongside the one the click adds.
        assertEquals(Set.of(SHORTCUT + "GrayscaleShortcut", SHORTCUT + "TalkBackShortcut"),
                targets());
    }

    @Test
    public void shortcutListKeepsOtherEntriesOnce() {
        // Calls the utility directly, with no screen; an unset list reports nothing as enabled.
        assertFalse(DirectAccessUtils.isDirectAccessTargetServiceEnabled(app, "a"));
        // Removing an absent entry from an unset list still writes the key, as an empty string.
        DirectAccessUtils.updateDirectAccessTargetService(app, false, "a");
        assertEquals("", Settings.Secure.getString(resolver, TARGETS));
        assertFalse(DirectAccessUtils.isDirectAccessTargetServiceEnabled(app, "a"));
        // "b:a:b" holds a duplicate "b".
        Settings.Secure.putString(resolver, TARGETS, "b:a:b");
        DirectAccessUtils.updateDirectAccessTargetService(app, true, "a");
        // Adding "a" keeps "b"; targets() collapses duplicates, so the count of 2 on the next line
        // is what shows that "b" is stored once.
        assertEquals(Set.of("a", "b"), targets());
        assertEquals(2, DirectAccessUtils.getCountEnabledDirectAccessServices(app));
        DirectAccessUtils.updateDirectAccessTargetService(app, false, "b");
        // Removing "b" leaves exactly "a", with no separators, so no copy of "b" remains.
        assertEquals("a", Settings.Secure.getString(resolver, TARGETS));
    }

    /**
     * Builds a new home activity on each call, stores it in home, and returns the advanced screen
     * opened from it.
     */
    private AppCompatActivity advanced() {
        home = Robolectric.buildActivity(MainAccessibilityActivity.class).setup().get();
        return open(home, "advanced_settings");
    }

    private void setTargets(String value) {
        Settings.Secure.putString(resolver, TARGETS, value);
        // Lets pending main-looper work, such as change callbacks from open screens, run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Set<String> targets() {
        // Sorting into a TreeSet makes comparisons independent of order and drops duplicates;
        // callers use it only after the list has been written, since an unset key reads as null.
        return new TreeSet<>(Arrays.asList(Settings.Secure.getString(resolver, TARGETS).split(":")));
    }

    private int system(String name) {
        // -1 marks an absent key, distinct from 0 for off and 1 for on.
        return Settings.System.getInt(resolver, name, -1);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles so the button's handler and any settings writes complete before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the preference and starts the activity that the click asked for. */
    private static AppCompatActivity open(AppCompatActivity from, String key) {
        // The click only records the intent; getNextStartedActivity takes it, and building
        // SubSettings from it runs the real screen.
        pref(from, key).performClick();
        return Robolectric.buildActivity(SubSettings.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static Preference pref(AppCompatActivity activity, String key) {
        // The screen's preference fragment sits in main_content; an unknown key gives null.
        return ((PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content)).findPreference(key);
    }
}
