/*
 * Opens the hearing screen as a user would: build the home activity, click its hearing entry, then
 * build the sub-settings activity from the recorded intent. It toggles the mono audio and
 * mute-all-sounds switches and checks the Settings.System values, the wearable data put and its
 * data-layer log line, and the mute broadcasts. It finally writes both settings from outside and
 * checks the switches follow.
 */
package com.samsung.accessibility.hearing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.samsung.accessibility.MainAccessibilityActivity;
import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.activity.SubSettings;
import com.samsung.accessibility.shadows.ShadowWearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The hearing screen, opened from the home screen, its changes sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class HearingTest {
    /**
     * Its content resolver, broadcasts and logs are read back by the assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void monoAudioAndMuteAllSoundsSwitchesWriteTheirSettings() {
        final MainAccessibilityActivity home =
                Robolectric.buildActivity(MainAccessibilityActivity.class).setup().get();
        // The click only records the started intent, which the next statement uses to build the
        // hearing screen.
        fragment(home).findPreference("hearing_enhancements").performClick();
        final AppCompatActivity hearing = Robolectric.buildActivity(SubSettings.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Hearing enhancements", hearing.getTitle().toString());
        final TwoStatePreference mono = fragment(hearing).findPreference("mono_audio");
        final TwoStatePreference mute = fragment(hearing).findPreference("mute_all_sounds");
        assertFalse(mono.isChecked());
        assertFalse(mute.isChecked());

        // One click turns mono on and writes 1 to master_mono.
        mono.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "master_mono", -1));
        assertTrue(mono.isChecked());
        // The change goes to the phone: its item is put with the new value and the put succeeds.
        shadowOf(Looper.getMainLooper()).idle();
        // The first log line under the wearable shadow's tag is the data put for this change.
        final String put = ShadowLog.getLogsForTag(ShadowWearable.TAG).get(0).msg;
        assertTrue(put, put.startsWith("putDataItem wear://watch-node/accessibility/mono_audio {"));
        assertTrue(put, put.contains("booleanIsChecked=true") && put.contains("from=watch"));
        assertEquals("sendDataItem succeed.  uri : /accessibility/mono_audio",
                ShadowLog.getLogsForTag("A11yData").get(0).msg);
        // Two clicks: on and then off, so the setting ends at 0 and two broadcasts are sent,
        // mute=1 then mute=0.
        mute.performClick();
        mute.performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "all_sound_off", -1));
        assertFalse(mute.isChecked());
        assertEquals(List.of(1, 0), muteBroadcasts());

        // Changes made elsewhere show; any nonzero value counts as on.
        Settings.System.putInt(app.getContentResolver(), "master_mono", 0);
        // Value 2 is outside 0/1 yet still shows as checked.
        Settings.System.putInt(app.getContentResolver(), "all_sound_off", 2);
        // Idling lets the screen's setting observers update the switches.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mono.isChecked());
        assertTrue(mute.isChecked());
    }

    /**
     * Mute extras in the order the broadcasts were sent; -1 marks a broadcast lacking the extra.
     */
    private List<Integer> muteBroadcasts() {
        final List<Integer> mutes = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("android.settings.ALL_SOUND_MUTE".equals(intent.getAction())) {
                mutes.add(intent.getIntExtra("mute", -1));
            }
        }
        return mutes;
    }

    /**
     * The hearing screen hosts its preference fragment in main_content; the cast throws if another
     * fragment type sits there.
     */
    private static PreferenceFragmentCompat fragment(AppCompatActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content);
    }
}
