/*
 * Drives the home and visibility screens under Robolectric: preferences are clicked as a user
 * would, the intent each click starts is taken from the shadow activity and used to build the next
 * activity, and results are read back from secure settings, titles, summaries and the analytics
 * log.
 */
package com.samsung.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.samsung.accessibility.advanced.AdvancedSettingsFragment;
import com.samsung.accessibility.core.winset.activity.SubSettings;
import com.samsung.accessibility.hearing.HearingEnhancementFragment;
import com.samsung.accessibility.install.InstalledServiceFragment;
import com.samsung.accessibility.support.constant.ConstComp;
import com.samsung.accessibility.talkback.TalkBackFragment;
import com.samsung.accessibility.visibility.MagnificationPreferenceFragment;
import com.samsung.accessibility.visibility.VisibilityEnhancementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The home screen's entries, Up and back, visibility and magnification. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    public static PreferenceFragmentCompat fragment(AppCompatActivity activity) {
        // Returns null when no fragment occupies main_content, and throws if it is not a
        // preference fragment.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content);
    }

    /** Clicks the preference as the user does and starts the SubSettings that the click asks for. */
    public static SubSettings open(AppCompatActivity from, String key) {
        // A missing key makes this throw NullPointerException.
        fragment(from).findPreference(key).performClick();
        // Takes the intent off the shadow's queue, so each started activity is seen once.
        final Intent intent = shadowOf(from).getNextStartedActivity();
        // Each click must lead to SubSettings, never straight to another activity.
        assertEquals(SubSettings.class.getName(), intent.getComponent().getClassName());
        // The intent, with its extras, tells SubSettings which fragment to show.
        return Robolectric.buildActivity(SubSettings.class, intent).setup().get();
    }

    public static MainAccessibilityActivity home() {
        return Robolectric.buildActivity(MainAccessibilityActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static Activities.AccessibilityVisibilityActivity visibility() {
        final Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                Activities.AccessibilityVisibilityActivity.class.getName());
        return Robolectric.buildActivity(Activities.AccessibilityVisibilityActivity.class, intent)
                .setup().get();
    }

    @Test
    public void homeEntriesOpenTheirScreensWithTheirTitles() {
        // Every entry is opened from the same home activity.
        final MainAccessibilityActivity home = home();
        final List<String> keys = List.of("talkback", "visibility_enhancements",
                "hearing_enhancements", "advanced_settings", "installed_services");
        final List<Class<?>> screens = List.of(TalkBackFragment.class,
                VisibilityEnhancementFragment.class, HearingEnhancementFragment.class,
                AdvancedSettingsFragment.class, InstalledServiceFragment.class);
        // keys and screens pair up by index.
        for (int i = 0; i < keys.size(); i++) {
            final SubSettings sub = open(home, keys.get(i));
            assertEquals(screens.get(i), fragment(sub).getClass());
            // The sub-screen takes its title from the entry that opened it.
            assertEquals(fragment(home).findPreference(keys.get(i)).getTitle(), sub.getTitle());
            if (i == 0) {
                // TalkBack is not installed here: its screen still opens, with the component named.
                assertEquals(ConstComp.COMPONENT_NAME_GOOGLE_TALKBACK,
                        fragment(sub).getArguments().getString("component_name"));
            }
        }
    }

    @Test
    public void upAndBackFinish() {
        // The visibility activity shows its manifest fragment; Up starts its parent and finishes.
        final Activities.AccessibilityVisibilityActivity visibility = visibility();
        assertTrue(fragment(visibility) instanceof VisibilityEnhancementFragment);
        assertEquals("Visibility enhancements", visibility.getTitle().toString());
        shadowOf(visibility).clickMenuItem(android.R.id.home);
        // Up starts the parent named for the visibility activity, MainAccessibilityActivity.
        assertEquals(MainAccessibilityActivity.class.getName(),
                shadowOf(visibility).getNextStartedActivity().getComponent().getClassName());
        assertTrue(visibility.isFinishing());

        // Opened as one of the panes, Up only finishes.
        final Intent pane = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                Activities.AccessibilityVisibilityActivity.class.getName())
                .putExtra(":settings:fragment_args_key", "font_size");
        // The extra carries the font_size entry as the pane's argument.
        final Activities.AccessibilityVisibilityActivity asPane = Robolectric.buildActivity(
                Activities.AccessibilityVisibilityActivity.class, pane).setup().get();
        shadowOf(asPane).clickMenuItem(android.R.id.home);
        assertNull(shadowOf(asPane).getNextStartedActivity());
        assertTrue(asPane.isFinishing());

        // A sub-screen has no parent: Up and back both just finish.
        final SubSettings up = open(visibility(), "magnification");
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertNull(shadowOf(up).getNextStartedActivity());
        assertTrue(up.isFinishing());
        // A fresh sub-screen is used, because the one above has already finished.
        final SubSettings back = open(visibility(), "magnification");
        // Back goes through the dispatcher, as the system back key would.
        back.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(back.isFinishing());

        // SubSettings started without a fragment has nothing to show and finishes.
        assertTrue(Robolectric.buildActivity(SubSettings.class).setup().get().isFinishing());
    }

    @Test
    public void visibilitySwitchesSummariesAndFontSize() {
        // Mode 11 is set first so the grayscale check below can show that it is replaced.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_DISPLAY_DALTONIZER, 11);
        Settings.Secure.putInt(resolver, "color_lens_switch", 2); // not 1: reads as off
        // The screen is built after both writes, so it starts from these values.
        final PreferenceFragmentCompat screen = fragment(visibility());
        final TwoStatePreference inversion = screen.findPreference("color_inversion");
        final TwoStatePreference grayscale = screen.findPreference("grayscale");
        // Each click turns its switch on, which writes 1 to the matching enabled setting.
        inversion.performClick();
        grayscale.performClick();
        assertEquals(1, secure(Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED));
        assertEquals(1, secure(Settings.Secure.ACCESSIBILITY_DISPLAY_DALTONIZER_ENABLED));
        // Grayscale is the monochromacy mode, whatever mode was set before.
        assertEquals(0, secure(Settings.Secure.ACCESSIBILITY_DISPLAY_DALTONIZER));
        assertTrue(inversion.isChecked() && grayscale.isChecked());
        assertEquals("Off", screen.findPreference("color_lens").getSummary().toString());

        // Changes made elsewhere show at once.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED, 0);
        Settings.Secure.putInt(resolver, "color_lens_switch", 1);
        Settings.Secure.putInt(resolver,
                Settings.Secure.ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED, 1);
        // Idling the main looper delivers the pending change notifications to the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only inversion was turned off; grayscale still reads on.
        assertTrue(!inversion.isChecked() && grayscale.isChecked());
        // color_lens_switch 1 now reads as on.
        assertEquals("On", screen.findPreference("color_lens").getSummary().toString());
        assertEquals("On", screen.findPreference("magnification").getSummary().toString());

        // Clearing the log makes the first analytics entry below the one for this click.
        ShadowLog.clear();
        screen.findPreference("font_size").performClick();
        // Font size opens the system display settings rather than a screen of this app.
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS,
                shadowOf(screen.getActivity()).getNextStartedActivity().getAction());
        final String log = ShadowLog.getLogsForTag("SamsungAnalytics").get(0).msg;
        // The entry's key and the screen's key must both appear in the log line.
        assertTrue(log, log.contains("en=font_size") && log.contains("pn=visibility_enhancements"));
    }

    @Test
    public void magnificationSwitchAndDescription() {
        final Activities.AccessibilityVisibilityActivity visibility = visibility();
        final SubSettings magnification = open(visibility, "magnification");
        assertTrue(fragment(magnification) instanceof MagnificationPreferenceFragment);
        // The primary switch shows its state, Off or On, as its title.
        final TwoStatePreference primary = fragment(magnification).findPreference("magnification_switch");
        assertEquals("Off", primary.getTitle().toString());
        primary.performClick();
        assertEquals(1, secure(Settings.Secure.ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED));
        // The title follows the switch at once, without idling the looper.
        assertEquals("On", primary.getTitle().toString());
        // The visibility screen below follows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("On", fragment(visibility).findPreference("magnification").getSummary().toString());
        // A second click turns it back off, writing 0.
        primary.performClick();
        assertEquals(0, secure(Settings.Secure.ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED));

        // This host has no bezel sensor.
        assertEquals(magnification.getString(R.string.magnification_description_1) + "\n\n"
                        + magnification.getString(R.string.magnification_description_2),
                fragment(magnification).findPreference("magnification_description").getTitle().toString());
    }

    private int secure(String name) {
        // -1 stands for an unset value, so a missing write shows as -1 rather than 0.
        return Settings.Secure.getInt(resolver, name, -1);
    }
}
