/*
 * Robolectric tests of the color lens screen, its color list and its opacity seek bar. Screens are
 * reached only by clicks: open clicks a preference and builds a SubSettings activity from the
 * intent that click recorded, starting from the visibility activity. Checks read a Settings.Secure
 * value through secure, with -1 for unset, or a title, summary or checked state. Outside changes
 * are written to settings, then the main looper is idled so the open screens catch up. The opacity
 * test drives the circular seek bar with rotary scroll events and a touch drag.
 */
package com.samsung.accessibility.visibility.colorlens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.TwoStatePreference;
import androidx.seekbar.widget.SeslwCircularSeekBar;

import com.samsung.accessibility.Activities;
import com.samsung.accessibility.R;
import com.samsung.accessibility.core.winset.activity.SubSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The color lens screen, its color list and its opacity seek bar, opened by clicks. */
@RunWith(RobolectricTestRunner.class)
public class ColorLensTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void colorLensScreenSwitchesAndPicksTheColor() {
        final AppCompatActivity lens = open(Robolectric.buildActivity(
                Activities.AccessibilityVisibilityActivity.class).setup().get(), "color_lens");
        final TwoStatePreference primary = (TwoStatePreference) pref(lens, "color_lens_switch");
        assertEquals("Off", primary.getTitle().toString());
        // With the type unset, the summary shows Blue, the color of type 0 that the list checks
        // below.
        assertEquals("Blue", pref(lens, "color_lens_select_color").getSummary().toString());
        primary.performClick();
        // The switch stores 1 for on and 0 for off.
        assertEquals(1, secure("color_lens_switch"));
        assertEquals("On", primary.getTitle().toString());
        primary.performClick();
        assertEquals(0, secure("color_lens_switch"));

        final AppCompatActivity colors = open(lens, "color_lens_select_color");
        assertEquals("Select color", colors.getTitle().toString());
        final PreferenceScreen list = screen(colors);
        // Seven color entries, each keyed by its type number as a string.
        assertEquals(7, list.getPreferenceCount());
        assertEquals(List.of("0"), checkedKeys(list));
        // The entry at position 3 carries key "3" and stores type 3, after which it is the only
        // checked entry.
        list.getPreference(3).performClick();
        assertEquals(3, secure("color_lens_type"));
        assertEquals(List.of("3"), checkedKeys(list));
        // Clicking the entry that is already checked keeps it the only one.
        list.getPreference(3).performClick();
        assertEquals(List.of("3"), checkedKeys(list));

        // A change made elsewhere moves the check and the summary.
        Settings.Secure.putInt(resolver, "color_lens_type", 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("5"), checkedKeys(list));
        // Type 5 shows as Orange in the lens screen's summary, which follows the setting too.
        assertEquals("Orange", pref(lens, "color_lens_select_color").getSummary().toString());
        Settings.Secure.putInt(resolver, "color_lens_switch", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(primary.isChecked());
    }

    @Test
    public void opacityMovesByRotaryAndTouch() {
        final AppCompatActivity lens = open(Robolectric.buildActivity(
                Activities.AccessibilityVisibilityActivity.class).setup().get(), "color_lens");
        final Preference summary = pref(lens, "color_lens_opacity");
        // With opacity unset the level is 0, shown as 20%; each level adds 5%, so level n shows 20
        // + 5n percent.
        assertEquals("20%", summary.getSummary().toString());
        final AppCompatActivity opacity = open(lens, "color_lens_opacity");
        final SeslwCircularSeekBar bar = opacity.findViewById(R.id.circular_seekbar);
        final TextView text = opacity.findViewById(R.id.circular_seekbar_level);
        assertEquals("20%", text.getText().toString());

        // A negative scroll raises the level, here from 0 to 1, shown as 25%.
        rotate(bar, -1f);
        assertEquals(1, secure("color_lens_opacity"));
        assertEquals("25%", text.getText().toString());
        // The same text goes to the bar's state description and to the lens screen's summary.
        assertEquals("25%", bar.getStateDescription().toString());
        assertEquals("25%", summary.getSummary().toString());

        // Turning past either end stays at that end.
        for (int i = 0; i < 10; i++) {
            rotate(bar, -1f);
        }
        // Level 1 plus ten steps would be 11, but the level stops at 8, shown as 60%; one positive
        // step then lowers it to 7.
        assertEquals(8, secure("color_lens_opacity"));
        assertEquals("60%", text.getText().toString());
        rotate(bar, 1f);
        assertEquals(7, secure("color_lens_opacity"));

        // Back to 0 from elsewhere, then a drag of the thumb from the top to the right: a quarter.
        Settings.Secure.putInt(resolver, "color_lens_opacity", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bar.getProgress());
        assertEquals("20%", text.getText().toString());
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(),
                Bitmap.Config.ARGB_8888)));
        // Center of the circle: the middle of the width, and half the smaller side down from the
        // top.
        final float cx = bar.getWidth() / 2f;
        final float cy = Math.min(bar.getWidth(), bar.getHeight()) / 2f;
        // r is the track radius, so (cx, cy - r) is the top of the circle, where level 0 sits.
        final float r = opacity.getResources().getDimension(R.dimen.seslw_seebar_radius);
        touch(bar, MotionEvent.ACTION_DOWN, cx, cy - r);
        // Passes through the point at 45 degrees (0.7 is about sin 45°), so the thumb follows the
        // arc to the 3 o'clock position.
        touch(bar, MotionEvent.ACTION_MOVE, cx + r * 0.7f, cy - r * 0.7f);
        touch(bar, MotionEvent.ACTION_MOVE, cx + r, cy);
        touch(bar, MotionEvent.ACTION_UP, cx + r, cy);
        // Level 2 is a quarter of the 8 levels reached at the top end, shown as 20 + 5 × 2 = 30%.
        assertEquals(2, secure("color_lens_opacity"));
        assertEquals("30%", text.getText().toString());
        assertEquals("30%", summary.getSummary().toString());
    }

    private int secure(String name) {
        // -1 marks a setting that was never written.
        return Settings.Secure.getInt(resolver, name, -1);
    }

    private static void rotate(SeslwCircularSeekBar bar, float scroll) {
        final MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        final MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        // The turn amount goes on AXIS_SCROLL, and the event is marked as coming from a rotary
        // encoder source.
        coords.setAxisValue(MotionEvent.AXIS_SCROLL, scroll);
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1f, 1f, 0, 0,
                InputDevice.SOURCE_ROTARY_ENCODER, 0);
        // Fails unless the bar consumed the event; the looper is then idled so posted updates to
        // the text and settings run.
        assertTrue(bar.dispatchGenericMotionEvent(event));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(SeslwCircularSeekBar bar, int action, float x, float y) {
        final long now = SystemClock.uptimeMillis();
        // A single-pointer event at (x, y); unlike rotate, this does not check whether the bar
        // consumed it.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> checkedKeys(PreferenceScreen screen) {
        final List<String> keys = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            // Casts every entry, so each entry on the screen must be a TwoStatePreference or this
            // throws ClassCastException.
            if (((TwoStatePreference) screen.getPreference(i)).isChecked()) {
                keys.add(screen.getPreference(i).getKey());
            }
        }
        return keys;
    }

    /** Clicks the preference and starts the activity that the click asked for. */
    private static AppCompatActivity open(AppCompatActivity from, String key) {
        // getNextStartedActivity takes the intent off the queue, so each click's intent is used
        // once.
        pref(from, key).performClick();
        return Robolectric.buildActivity(SubSettings.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static PreferenceScreen screen(Activity activity) {
        // The preference fragment is expected in R.id.main_content of the activity.
        return ((PreferenceFragmentCompat) ((AppCompatActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.main_content))
                .getPreferenceScreen();
    }

    private static Preference pref(Activity activity, String key) {
        return screen(activity).findPreference(key);
    }
}
