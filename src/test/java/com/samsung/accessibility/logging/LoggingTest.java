/*
 * Checks the analytics lines LoggingUtil writes, read back from the log under the analytics tag.
 * Opening the hearing screen from home must log a page view with that screen's name. Clicking the
 * mono switch twice must log two events whose detail is On and then Off. Sends with the unknown
 * category, or with ids that have no string, must add no line, which is checked by comparing the
 * count before and after.
 */
package com.samsung.accessibility.logging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.accessibility.MainAccessibilityActivity;
import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.activity.SubSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Screen and event logs as a user opens a screen and changes a setting. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void openingHearingSendsItsScreenLogAndEachSwitchItsEvent() {
        final MainAccessibilityActivity home = Robolectric.buildActivity(
                MainAccessibilityActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The click records the intent that opens the hearing screen; building that activity sends
        // its screen log.
        preference(home, "hearing_enhancements").performClick();
        final Intent opened = shadowOf(home).getNextStartedActivity();
        final SubSettings hearing = Robolectric.buildActivity(SubSettings.class, opened).setup().get();
        final String screen = hearing.getString(R.string.logging_screen_hearing_enhancements);
        // Page views carry t=pv and the screen name in pn.
        assertEquals("sendLog {pn=" + screen + ", t=pv}", last(1).get(0));

        final Preference mono = preference(hearing, "mono_audio");
        mono.performClick();
        mono.performClick();
        // Events carry t=ev, the event name in en, the screen in pn, and the switch state in det,
        // filled in below as On then Off.
        final String event = "sendLog {cd={det=%s}, en=" + hearing.getString(
                R.string.logging_event_mono_audio) + ", pn=" + screen + ", t=ev}";
        assertEquals(List.of(String.format(event, "On"), String.format(event, "Off")), last(2));

        // The unknown category and ids without a string send nothing.
        final int logs = analytics().size();
        final Context context = hearing;
        LoggingUtil.sendScreenLog(context, Instrumentable.METRICS_CATEGORY_UNKNOWN);
        LoggingUtil.sendEventLog(context, Instrumentable.METRICS_CATEGORY_UNKNOWN,
                R.string.logging_event_mono_audio, true);
        // Ids that resolve to no string send nothing either.
        LoggingUtil.sendScreenLog(context, 0x7f7fffff);
        LoggingUtil.sendEventLog(context, R.string.logging_screen_hearing_enhancements, 0x7f7fffff);
        assertEquals(logs, analytics().size());
    }

    private static Preference preference(FragmentActivity activity, String key) {
        return ((PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content)).findPreference(key);
    }

    private static List<String> analytics() {
        final List<String> logs = new ArrayList<>();
        ShadowLog.getLogsForTag("SamsungAnalytics").stream()
                .filter(item -> item.msg.startsWith("sendLog")).forEach(item -> logs.add(item.msg));
        return logs;
    }

    /**
     * The last count sendLog lines, oldest first; throws if fewer have been logged.
     */
    private static List<String> last(int count) {
        final List<String> logs = analytics();
        return logs.subList(logs.size() - count, logs.size());
    }
}
