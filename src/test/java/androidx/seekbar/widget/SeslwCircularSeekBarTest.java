/*
 * Exercises the circular seek bar with rotary, mouse-wheel, touch and accessibility input on a 200
 * px bar that is built from an attribute set and drawn before each test. The listener records
 * every report as its progress, with u appended when it came from the user, so tests check the
 * exact sequence. After progress is set in code, tests redraw before touching the thumb.
 */
package androidx.seekbar.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A 200 px seek bar (mdpi: ring radius 80 around 100,100), range 0..100, limited min 10,
 * progress 25: the thumb starts at 3 o'clock.
 */
@RunWith(RobolectricTestRunner.class)
public class SeslwCircularSeekBarTest {
    private SeslwCircularSeekBar bar;
    private final List<String> changes = new ArrayList<>();

    @Before
    public void drawBar() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new SeslwCircularSeekBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.seekBarMax, "100")
                .addAttribute(R.attr.seekBarLimitedMin, "10")
                .addAttribute(R.attr.seekBar, "25").build());
        // A report of 26 from the user is stored as 26u, one without the user flag as 26.
        bar.setOnSeslwCircularSeekBarChangeListener(
                (seekBar, progress, fromUser) -> changes.add(progress + (fromUser ? "u" : "")));
        final int exactly = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        bar.measure(exactly, exactly);
        bar.layout(0, 0, 200, 200);
        bar.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void rotaryTouchAndAccessibilityMoveTheProgress() {
        // A negative rotary scroll raises progress by one, 25 to 26.
        rotary(-1f);
        assertEquals(26, bar.getProgress());
        bar.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // For 26 the thumb lies at 93.6 degrees, near (180, 105), close to this point; the down
        // alone reports no change.
        touch(MotionEvent.ACTION_DOWN, 180, 100); // the thumb at 3 o'clock
        // Angles run clockwise from 12 o'clock, 3.6 degrees per step: 180 degrees is 50 and 270 is
        // 75.
        touch(MotionEvent.ACTION_MOVE, 100, 180); // 6 o'clock
        touch(MotionEvent.ACTION_MOVE, 20, 100); // 9 o'clock
        // Lifting at the same point reports 75 a second time.
        touch(MotionEvent.ACTION_UP, 20, 100);
        assertEquals(75, bar.getProgress());
        // One accessibility step moves 5, 75 to 80.
        bar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        assertEquals(List.of("26u", "50u", "75u", "75u", "80u"), changes);
    }

    @Test
    public void limitsWheelAndSeamGuard() {
        // The wheel turns the other way; rotary and accessibility stop at limited min and max.
        wheel(1f);
        // Wheel +1 lowers progress by one, 25 to 24.
        assertEquals(24, bar.getProgress());
        bar.setProgress(11);
        // 11 goes to 10, then the second turn stays at the limited min 10; scroll backward stays
        // there too.
        rotary(1f);
        rotary(1f);
        bar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
        assertEquals(10, bar.getProgress());
        bar.setProgress(98);
        // 98 plus 5 would be 103, held at the max 100.
        bar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        assertEquals(100, bar.getProgress());

        // Dragging over 12 o'clock from 95 does not jump to the start of the ring.
        bar.setProgress(95);
        bar.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        changes.clear();
        // For 95, at 342 degrees, the thumb sits at 100 + 80 sin 342 = 75.3 across and 100 minus
        // 80 cos 342 = 23.9 down.
        touch(MotionEvent.ACTION_DOWN, 75, 24); // the thumb, upper left
        // From the centre this point is 8 px left and 79 px up, atan(8/79) = 5.8 degrees left of
        // 12 o'clock, so 354.2 / 3.6 = 98.4.
        touch(MotionEvent.ACTION_MOVE, 92, 21); // 354 degrees: 98
        touch(MotionEvent.ACTION_MOVE, 108, 21); // 6 degrees: 2, rejected
        assertEquals(List.of("98u"), changes);
    }

    @Test
    public void defaultColorsHoldForABarBuiltInCodeAndAfterDisabling() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int thumb = activity.getColor(R.color.seslw_seekbar_thumb_color);
        assertEquals(thumb, bar.getThumbColor());

        final SeslwCircularSeekBar plain = new SeslwCircularSeekBar(activity);
        plain.setOverlapPointForDualColor(7);
        plain.setOverlapPointForDualColor(-1);
        assertEquals(activity.getColor(R.color.seslw_seekbar_color), plain.getProgressColor());
        assertEquals(thumb, plain.getThumbColor());

        final int arc = plain.getArcColor();
        plain.setEnabled(false);
        // Redraws state while disabled; enabling again must restore the arc colour read before.
        plain.refreshDrawableState();
        plain.setEnabled(true);
        assertEquals(arc, plain.getArcColor());
    }

    private void rotary(float scroll) {
        bar.dispatchGenericMotionEvent(scroll(InputDevice.SOURCE_ROTARY_ENCODER,
                MotionEvent.AXIS_SCROLL, scroll));
    }

    private void wheel(float scroll) {
        bar.dispatchGenericMotionEvent(scroll(InputDevice.SOURCE_MOUSE, MotionEvent.AXIS_VSCROLL,
                scroll));
    }

    /**
     * Builds a one-pointer ACTION_SCROLL event carrying only the given axis value; the source is
     * what sets rotary apart from wheel here.
     */
    private static MotionEvent scroll(int source, int axis, float value) {
        final MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        final MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(axis, value);
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1f, 1f, 0, 0, source, 0);
    }

    private void touch(int action, float x, float y) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
