/*
 * Launches each two-finger triple tap shortcut activity by its explicit component, as the gesture
 * does, and checks the setting it flips; run() also asserts that each launch finishes immediately.
 * The shortcuts act as toggles, so running the same set twice is expected to turn things on and
 * then off again. The screen reader helpers come from TalkBackTest and the home fragment lookup
 * from ScreensTest.
 */
package com.samsung.accessibility.advanced.directaccess.shortcut;

import static com.samsung.accessibility.ScreensTest.fragment;
import static com.samsung.accessibility.talkback.TalkBackTest.READER;
import static com.samsung.accessibility.talkback.TalkBackTest.TALKBACK;
import static com.samsung.accessibility.talkback.TalkBackTest.enabled;
import static com.samsung.accessibility.talkback.TalkBackTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.accessibility.MainAccessibilityActivity;
import com.samsung.accessibility.homepage.AccessibilityFragment;
import com.samsung.accessibility.support.CommonAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The two-finger triple tap shortcut activities. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /** Starts the shortcut by its manifest component, as the gesture does; it finishes at once. */
    private Activity run(Class<? extends Activity> shortcut) {
        // setClassName gives the explicit component intent the gesture sends; setup runs the
        // activity through to resume.
        final Activity activity = Robolectric.buildActivity(shortcut,
                new Intent().setClassName(app, shortcut.getName())).setup().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void shortcutsToggleTheirSettingAndFinish() {
        // A nonzero daltonizer mode is written first, so the zero expected below shows that the
        // lens shortcut writes mode 0 rather than keeping the old value.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_DISPLAY_DALTONIZER, 11);
        // The first pass expects each toggle on (1), and the second expects it off again (0).
        for (int on : new int[]{1, 0}) {
            run(ColorInversionShortcut.class);
            run(GrayscaleShortcut.class);
            run(ColorLensShortcut.class);
            run(MuteAllSoundsShortcut.class);
            assertEquals(on, secure(Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED));
            assertEquals(on, secure(Settings.Secure.ACCESSIBILITY_DISPLAY_DALTONIZER_ENABLED));
            assertEquals(0, secure(Settings.Secure.ACCESSIBILITY_DISPLAY_DALTONIZER));
            assertEquals(on, secure("color_lens_switch"));
            assertEquals(on, Settings.System.getInt(resolver, "all_sound_off", -1));
            final List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            // The newest broadcast is expected to be the mute announcement, carrying the new state
            // in its "mute" extra.
            final Intent mute = broadcasts.get(broadcasts.size() - 1);
            assertEquals("android.settings.ALL_SOUND_MUTE", mute.getAction());
            assertEquals(on, mute.getIntExtra("mute", -1));
        }
    }

    @Test
    public void talkBackShortcutTogglesOnlyAnInstalledTalkBack() {
        // Only READER starts enabled, so any change to the list comes from the shortcut.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, READER);
        // TALKBACK is not installed yet, so this run must leave the enabled list unchanged.
        run(TalkBackShortcut.class);
        assertEquals(enabled(READER), CommonAPI.getEnabledServicesFromSettings(app));
        install(TALKBACK, READER);
        run(TalkBackShortcut.class);
        // Once installed, the first run adds TALKBACK after READER and the next run removes it
        // again, leaving READER untouched.
        assertEquals(enabled(READER, TALKBACK), CommonAPI.getEnabledServicesFromSettings(app));
        run(TalkBackShortcut.class);
        assertEquals(enabled(READER), CommonAPI.getEnabledServicesFromSettings(app));
    }

    @Test
    public void homepageShortcutOpensTheHomeScreen() {
        final Intent intent = shadowOf(run(HomepageShortcut.class)).getNextStartedActivity();
        // Exactly these two flags are expected, no more.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags());
        // Resolving through the package manager checks that the intent really targets the home
        // activity.
        assertEquals(MainAccessibilityActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        final ActivityController<MainAccessibilityActivity> home =
                Robolectric.buildActivity(MainAccessibilityActivity.class, intent).setup();
        assertTrue(fragment(home.get()) instanceof AccessibilityFragment);
        // Sent again while the home screen runs, it keeps the one home screen.
        home.newIntent(intent);
        // Idles after the new intent, then expects one fragment, which shows that a repeat intent
        // adds no second home fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().size());
    }

    private int secure(String name) {
        // -1 marks an absent key.
        return Settings.Secure.getInt(resolver, name, -1);
    }
}
