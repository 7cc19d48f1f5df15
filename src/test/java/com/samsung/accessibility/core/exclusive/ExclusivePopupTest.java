/*
 * Checks that turning on a feature the platform reports as conflicting first shows a confirmation
 * dialog, and that other changes act at once. open() walks from home through SubSettings screens
 * by clicks, and before each screen is set up it installs a runtime subclass of
 * AccessibilityManager in the base context, so the screen's conflict query reaches platform().
 * That subclass records each task it is asked about in asked and returns the current conflicts
 * field, which tests reassign between clicks. Analytics events are checked through the log.
 */
package com.samsung.accessibility.core.exclusive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.IAccessibilityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.samsung.accessibility.MainAccessibilityActivity;
import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.activity.SubSettings;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.implementation.InvocationHandlerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Turning on a feature that the platform reports as conflicting asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class ExclusivePopupTest {

    /**
     * Flattened component of the mute shortcut, in the form stored in the target list.
     */
    private static final String MUTE = "com.samsung.accessibility/com.samsung.accessibility"
            + ".advanced.directaccess.shortcut.MuteAllSoundsShortcut";
    /**
     * Task names passed to the conflict query, in call order.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Read at call time, so reassigning it changes later answers without a new manager.
     */
    private List<String> conflicts;
    private FragmentActivity screen;

    /**
     * The platform's part: the watch's AccessibilityManager answers semGetExclusiveTaskList. The
     * class is final at compile time only (Robolectric's instrumented copy is not), so its
     * subclass is made at run time.
     */
    private AccessibilityManager platform(Context context) throws Exception {
        return (AccessibilityManager) new ByteBuddy().subclass(AccessibilityManager.class)
                .defineMethod("semGetExclusiveTaskList", List.class, Visibility.PUBLIC)
                .withParameters(Context.class, String.class)
                .intercept(InvocationHandlerAdapter.of((proxy, method, args) -> {
                    // args[1] is the String parameter, the task being turned on.
                    asked.add((String) args[1]);
                    return conflicts;
                }))
                .make().load(AccessibilityManager.class.getClassLoader()).getLoaded()
                .getConstructor(Context.class, IAccessibilityManager.class, int.class)
                .newInstance(context, ReflectionHelpers.createNullProxy(
                        IAccessibilityManager.class), 0);
    }

    @Test
    public void muteAllSoundsAsksFirstAndOkEnablesIt() throws Exception {
        // The reported conflict is "talkback", so turning mute on should ask first.
        open(List.of("talkback"), "hearing_enhancements");
        final TwoStatePreference mute = toggle("mute_all_sounds");

        // Exactly one query, made with the item's task name.
        assertEquals(List.of("mute_all_sound"), asked);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Turn off TalkBack?", text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("TalkBack will be turned off to turn on Mute all sounds.",
                text(dialog, android.R.id.message));
        // The switch and setting stay off until the user answers.
        assertFalse(mute.isChecked());
        assertEquals(0, allSoundOff());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(mute.isChecked());
        assertEquals(1, allSoundOff());
        // The OK answer is logged with the feature's title as detail.
        assertTrue(analytics().contains(
                "{cd={det=Mute all sounds}, en=exclusive_popup_ok, pn=exclusive_popup, t=ev}"));
    }

    @Test
    public void cancelLeavesItOffAndLogsWhileOtherChangesActAtOnce() throws Exception {
        open(List.of("talkback"), "hearing_enhancements");
        final TwoStatePreference mute = toggle("mute_all_sounds");
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog, keeps the feature off and logs a cancel event.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(mute.isChecked());
        assertEquals(0, allSoundOff());
        assertTrue(analytics().contains("{en=exclusive_popup_cancel, pn=exclusive_popup, t=ev}"));

        // Mono audio has no exclusive task: it turns on despite the conflict, unasked.
        assertTrue(toggle("mono_audio").isChecked());
        // asked still holds one entry, so mono audio made no query.
        assertEquals(List.of("mute_all_sound"), asked);

        // A conflict without a known title, or none at all, asks nothing.
        for (List<String> reported : List.of(List.of("unknown_task"), List.<String>of())) {
            // An unknown task gets no dialog because it has no known title, and an empty list gets
            // none because nothing conflicts; both turn on directly.
            conflicts = reported;
            assertTrue(toggle("mute_all_sounds").isChecked());
            assertEquals(1, allSoundOff());
            // Turning it off never asks.
            conflicts = List.of("talkback");
            assertFalse(toggle("mute_all_sounds").isChecked());
            assertEquals(0, allSoundOff());
        }
        // The cancelled dialog is still the newest, so the whole loop created none.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void twoFingerTripleTapShortcutAsksWithItsOwnText() throws Exception {
        // Same conflict, reached via advanced settings and the triple tap screen.
        open(List.of("talkback"), "advanced_settings", "two_finger_triple_tap");
        final TwoStatePreference mute = toggle("direct_access_mute_all_sounds");
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The two finger triple tap shortcut for Mute all sounds turns off TalkBack.",
                text(dialog, android.R.id.message));
        assertFalse(mute.isChecked());
        // Until confirmed, the target list is not written at all, so it reads as null.
        assertNull(targets());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(mute.isChecked());
        assertTrue(targets().contains(MUTE));
    }

    /** Opens the screen reached from home by clicking the given entries, as a user does. */
    private void open(List<String> conflicts, String... entries) throws Exception {
        // Set before the first screen is built, so the very first query sees it.
        this.conflicts = conflicts;
        screen = Robolectric.setupActivity(MainAccessibilityActivity.class);
        for (String entry : entries) {
            click(entry);
            final ActivityController<SubSettings> next = Robolectric.buildActivity(
                    SubSettings.class, shadowOf(screen).getNextStartedActivity());
            // Unwraps each ContextWrapper layer to reach the ContextImpl, whose shadow holds
            // system services; this must happen before setup so the screen finds the subclass when
            // it creates itself.
            Context base = next.get().getBaseContext();
            while (base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            ((ShadowContextImpl) Shadow.extract(base))
                    .setSystemService(Context.ACCESSIBILITY_SERVICE, platform(base));
            screen = next.setup().get();
        }
    }

    private TwoStatePreference toggle(String key) {
        return (TwoStatePreference) click(key);
    }

    private Preference click(String key) {
        final Preference preference = ((PreferenceFragmentCompat) screen.getSupportFragmentManager()
                .findFragmentById(R.id.main_content)).findPreference(key);
        preference.performClick();
        // Idles so any dialog appears and any writes land before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return preference;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private int allSoundOff() {
        // 0 when the key is absent.
        return Settings.System.getInt(screen.getContentResolver(), "all_sound_off", 0);
    }

    private String targets() {
        return Settings.Secure.getString(screen.getContentResolver(),
                "accessibility_direct_access_target_service");
    }

    private static String analytics() {
        return ShadowLog.getLogsForTag("SamsungAnalytics").toString();
    }
}
