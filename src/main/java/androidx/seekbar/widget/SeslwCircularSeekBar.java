/*
 * A circular seek bar view: it draws a ring track, a progress arc, a thumb drawable and two
 * top-of-ring effect images, and keeps an integer progress between mMin and mMax (floored at
 * mLimitedMin). Touch drags, pointer wheel and rotary scrolls, accessibility scroll actions and
 * setProgress all go through updateProgress, which clamps the value and notifies the listener. It
 * then moves mProgressSweep, the drawn arc angle, either at once or through an ObjectAnimator on
 * VISUAL_PROGRESS. onDraw reads mProgressSweep and mArcRect, which onMeasure fills. When an
 * overlap point is set, updateDualColorMode recolors the thumb and progress arc once progress
 * passes that point.
 */
package androidx.seekbar.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.DrawableCompat;

public class SeslwCircularSeekBar extends View {


    /**
     * Sentinel progress value; updateProgress returns at once without changing anything when it
     * receives it.
     */
    private static int INVALID_PROGRESS_VALUE = -1;

    /**
     * Delay in milliseconds before a pending TYPE_VIEW_SELECTED accessibility event is sent; each
     * new progress update restarts it.
     */
    private static final int TIMEOUT_SEND_ACCESSIBILITY_EVENT = 200;

    private static final String TAG = "SeslwCircularSeekBar";

    /**
     * Passed to performHapticFeedback on each rotary-encoder step taken while progress is not
     * already at the bound in that direction.
     */
    private static final int BEZEL_HAPTIC_PATTERN_INDEX = 102;

    /**
     * onDraw draws the left max-effect image only while mProgressSweep is at most this many
     * degrees.
     */
    private static final int LEFT_SHADOW_EFFECT_MAX_ANGLE = 345;

    private OnSeslwCircularSeekBarChangeListener mOnSeslwCircularSeekBarChangeListener;

    private Paint mArcPaint;
    private Paint mProgressPaint;
    private Paint mOverlapBackgroundPaint;
    private RectF mArcRect;
    private Drawable mThumb;
    private Drawable mMaxEffectImage;
    private Drawable mMaxEffectLeft;

    private int mRotation = 0;
    private int mStartAngle = 0;
    private int mSweepAngle = 360;
    private int mMax = 10;
    private int mMin = 0;
    /**
     * Lower floor applied after mMin in every clamp, so progress can never go below the larger of
     * mMin and mLimitedMin.
     */
    private int mLimitedMin = 0;
    private int mProgress = 0;
    private int mProgressWidth;
    private int mArcWidth;
    private int mScaledTouchSlop;

    private boolean mRoundedEdges = false;
    private boolean mClockwise = true;
    private boolean mIsDragging;
    private boolean mLargeFont = false;

    private float mTouchDownX;
    private float mTouchDownY;
    /**
     * Angle in degrees of the drawn progress arc, measured from the top of the ring; this is what
     * onDraw and the animator use, and it can differ from mProgress while an animation runs or
     * while a finger drags.
     */
    private float mProgressSweep = 0;
    /**
     * X of the last accepted touch while the finger is in the upper half of the ring; 0 means the
     * last accepted point was in the lower half, which turns off the direction check in
     * trackTouchEvent.
     */
    private float mPreTouchX;

    /**
     * Canvas arcs start at 3 o'clock, so this offset moves angle 0 to 12 o'clock.
     */
    private final int mAngleOffset = -90;

    /**
     * Progress value where the dual-color mode switches colors; -1 means dual-color mode is off.
     */
    private int mOverlapPoint = -1;

    private ColorStateList mDefaultActivatedThumbColor;
    private int mDefaultActivatedProgressColor;
    private int mDefaultNormalProgressColor;

    private int mOverlapActivatedProgressColor;
    private int mOverlapNormalProgressColor;
    private ColorStateList mOverlapActivatedThumbColor;

    private boolean mIsStateChanged = false;

    private AccessibilityEventSender mAccessibilityEventSender;

    /**
     * True only after at least one ACTION_MOVE inside the touch band during the current drag;
     * ACTION_UP commits progress only in that case.
     */
    private boolean mIsDraggingForSliding = false;

    private boolean mHasThumbTint = false;
    private ColorStateList mThumbTintList = null;

    ValueAnimator mPressedAnimator;
    ValueAnimator mReleasedAnimator;
    /**
     * Ease-out curve used for every animated progress change.
     */
    public static final Interpolator SINE_OUT_60 = new PathInterpolator(0.17f, 0.17f, 0.4f, 1f);

    /**
     * Animated property driving mProgressSweep; the animator targets this view, so
     * updateDualColorMode and invalidate run on the same instance on each frame.
     */
    private final FloatProperty<SeslwCircularSeekBar> VISUAL_PROGRESS = new FloatProperty<SeslwCircularSeekBar>("visual_progress") {
        @Override
        public void setValue(SeslwCircularSeekBar object, float value) {
            object.mProgressSweep = value;
            updateDualColorMode();
            invalidate();
        }

        @Override
        public Float get(SeslwCircularSeekBar object) {
            return object.mProgressSweep;
        }
    };

    public SeslwCircularSeekBar(Context context) {
        super(context);
        mArcRect = new RectF();
        init(context, null, 0);
    }

    public SeslwCircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcRect = new RectF();
        init(context, attrs, 0);
    }

    public SeslwCircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mArcRect = new RectF();
        init(context, attrs, defStyle);
    }

    /**
     * Loads drawables, theme colors and dimensions, then lets layout attributes override them. It
     * clamps progress, sweep and start angle and builds the three stroke paints, so every later
     * method can assume the paints and drawables exist.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        Log.d(TAG, "Initialising SeslwCircularSeekBar");

        final Resources res = getResources();
        final float density = context.getResources().getDisplayMetrics().density;

        mThumb = getResources().getDrawable(R.drawable.seslw_seekbar_thumb);
        mMaxEffectImage = getResources().getDrawable(R.drawable.seslw_slider_input_max_effect);
        mMaxEffectLeft = getResources().getDrawable(R.drawable.seslw_slider_input_max_effect_left);

        setFocusableInTouchMode(true);

        // Theme colors, may be overridden by the layout attributes
        int arcColor = res.getColor(R.color.seslw_normal_seekbar_color, context.getTheme());
        int progressColor = res.getColor(R.color.seslw_seekbar_color, context.getTheme());
        int defaultThumbColor = res.getColor(R.color.seslw_seekbar_thumb_color, context.getTheme());

        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mProgressWidth = getResources().getDimensionPixelSize(R.dimen.seslw_seekbar_width);
        mArcWidth = getResources().getDimensionPixelSize(R.dimen.seslw_seekbar_width);
        // Overlap colors come only from resources; no layout attribute overrides them.
        mOverlapActivatedThumbColor = colorToColorStateList(res.getColor(R.color.seslw_seekbar_overlap_thumb_color));
        mOverlapActivatedProgressColor = res.getColor(R.color.seslw_seekbar_overlap_color);
        mOverlapNormalProgressColor = res.getColor(R.color.seslw_seekbar_overlap_bg_color);
        mDefaultActivatedThumbColor = colorToColorStateList(defaultThumbColor);
        mDefaultActivatedProgressColor = progressColor;
        mDefaultNormalProgressColor = arcColor;

        if (attrs != null) {
            final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SeslwCircularSeekBar, defStyle, 0);
            arcColor = attributes.getColor(R.styleable.SeslwCircularSeekBar_seekBarArcColor, arcColor);
            progressColor = attributes.getColor(R.styleable.SeslwCircularSeekBar_seekBarColor, progressColor);
            // A thumb color attribute becomes both the thumb tint and the default activated thumb
            // color, so dual-color mode restores it when progress drops back below the overlap
            // point.
            if (attributes.hasValue(R.styleable.SeslwCircularSeekBar_seekBarThumbColor)) {
                mThumbTintList = colorToColorStateList(attributes.getColor(R.styleable.SeslwCircularSeekBar_seekBarThumbColor, defaultThumbColor));
                mHasThumbTint = true;
            }

            if (mThumbTintList == null) {
                mDefaultActivatedThumbColor = colorToColorStateList(defaultThumbColor);
            } else {
                mDefaultActivatedThumbColor = mThumbTintList;
                mThumb.setTintList(mThumbTintList);
            }

            mMax = attributes.getInteger(R.styleable.SeslwCircularSeekBar_seekBarMax, mMax);
            mMin = attributes.getInteger(R.styleable.SeslwCircularSeekBar_seekBarMin, mMin);
            mLimitedMin = attributes.getInteger(R.styleable.SeslwCircularSeekBar_seekBarLimitedMin, mLimitedMin);
            mProgress = attributes.getInteger(R.styleable.SeslwCircularSeekBar_seekBar, mProgress);
            mProgressWidth = (int) attributes.getDimension(R.styleable.SeslwCircularSeekBar_seekBarWidth, mProgressWidth);
            mArcWidth = (int) attributes.getDimension(R.styleable.SeslwCircularSeekBar_seekBarArcWidth, mArcWidth);
            mStartAngle = attributes.getInt(R.styleable.SeslwCircularSeekBar_seekBarStartAngle, mStartAngle);
            mSweepAngle = attributes.getInt(R.styleable.SeslwCircularSeekBar_seekBarSweepAngle, mSweepAngle);
            mRotation = attributes.getInt(R.styleable.SeslwCircularSeekBar_seekBarRotation, mRotation);
            mRoundedEdges = attributes.getBoolean(R.styleable.SeslwCircularSeekBar_seekBarRoundEdges, mRoundedEdges);
            mClockwise = attributes.getBoolean(R.styleable.SeslwCircularSeekBar_seekBarClockwise, mClockwise);

            mDefaultNormalProgressColor = arcColor;
            mDefaultActivatedProgressColor = progressColor;

            attributes.recycle();
        }

        // Clamping order matters: max first, then min, then the limited minimum, so mLimitedMin
        // wins if it is above mMin.
        mProgress = (mProgress > mMax) ? mMax : mProgress;
        mProgress = (mProgress < mMin) ? mMin : mProgress;
        mProgress = (mProgress < mLimitedMin) ? mLimitedMin : mProgress;
        mSweepAngle = (mSweepAngle > 360) ? 360 : mSweepAngle;
        mSweepAngle = (mSweepAngle < 0) ? 0 : mSweepAngle;

        // Maps progress to an arc angle; for example with min 0, max 10, sweep 360 and progress 4
        // this gives 144 degrees clockwise, or (10 - 4) / 10 * 360 = 216 degrees counterclockwise.
        if (mClockwise) {
            mProgressSweep = (float) (mProgress - mMin) / (mMax - mMin) * mSweepAngle;
        } else {
            mProgressSweep = (float) (mMax - mProgress) / (mMax - mMin) * mSweepAngle;
        }

        // Out-of-range start angles are reset to 0 rather than wrapped, so 400 becomes 0.
        mStartAngle = mStartAngle > 360 ? 0 : mStartAngle;
        mStartAngle = mStartAngle < 0 ? 0 : mStartAngle;

        mArcPaint = new Paint();
        mArcPaint.setColor(arcColor);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(progressColor);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        mOverlapBackgroundPaint = new Paint();
        mOverlapBackgroundPaint.setColor(mOverlapNormalProgressColor);
        mOverlapBackgroundPaint.setAntiAlias(true);
        mOverlapBackgroundPaint.setStyle(Paint.Style.STROKE);
        mOverlapBackgroundPaint.setStrokeWidth(mArcWidth);

        // The progress paint is always round-capped; this block adds round caps to the track and
        // overlap paints too.
        if (mRoundedEdges) {
            mArcPaint.setStrokeCap(Paint.Cap.ROUND);
            mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
            mOverlapBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_SCROLL:
                if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    final float vscroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);

                    if (vscroll > 0) {
                        updateProgress(getProgress() - 1, true, true);
                        return true;
                    } else if (vscroll < 0) {
                        updateProgress(getProgress() + 1, true, true);
                        return true;
                    }
                } else if ((event.getSource() & InputDevice.SOURCE_ROTARY_ENCODER) != 0) {
                    final float vscroll = event.getAxisValue(MotionEvent.AXIS_SCROLL);
                    // The effective lower bound is the larger of mMin and mLimitedMin, matching
                    // the clamp in updateProgress, so no haptic fires when a step cannot move
                    // progress.
                    int progressMin = (mMin <= mLimitedMin) ? mLimitedMin : mMin;

                    if (vscroll > 0) {
                        if(getProgress() != progressMin)
                            performHapticFeedback(BEZEL_HAPTIC_PATTERN_INDEX);
                        updateProgress(getProgress() - 1, true, true);
                        return true;
                    } else if (vscroll < 0) {
                        if(getProgress() != mMax)
                            performHapticFeedback(BEZEL_HAPTIC_PATTERN_INDEX);
                        updateProgress(getProgress() + 1, true, true);
                        return true;
                    }
                }
                break;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * An empty state set matches every view state, so the returned list yields the single color
     * whatever state the thumb is in.
     */
    private ColorStateList colorToColorStateList(int color) {
        //colorStateList with all possible state states using the passed color
        int[][] states = new int[1][0];
        states[0] = new int[0];
        int[] colors = new int[1];
        colors[0] = color;
        return new ColorStateList(states, colors);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        float xPos = event.getX() - mArcRect.centerX();
        // Y is flipped so that positive yPos means above the center, as atan2 below expects.
        float yPos = mArcRect.centerY() - event.getY();

        float revisedRadius = (mArcRect.right - mArcRect.left) / 2;
        double xRangePow = Math.pow(xPos, 2);
        double yRangePow = Math.pow(yPos, 2);
        float touchPos = (float) Math.sqrt((xRangePow + yRangePow));

        int touchRadius = getResources().getDimensionPixelSize(R.dimen.seslw_seekbar_touch_area_radius);

        boolean isInTouchArea = touchPos <= revisedRadius + touchRadius && touchPos >= revisedRadius - touchRadius;

        // atan2(x, y) with the arguments swapped measures clockwise from 12 o'clock: a touch
        // straight right of center gives 90, straight left gives -90, which becomes 270.
        float cAngle = (float) (Math.atan2(xPos, yPos) / Math.PI * 180 % 360);
        if (cAngle < 0) {
            cAngle += 360;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Thumb bounds are set in onDraw, so a press counts only if it lands inside the
                // ring band and within touchRadius of where the thumb was last drawn.
                Rect rect = new Rect();
                int cx = mThumb.getBounds().centerX();
                int cy = mThumb.getBounds().centerY();
                rect.set(cx - touchRadius, cy - touchRadius, cx + touchRadius, cy + touchRadius);
                if (isInTouchArea && rect.contains((int) event.getX(), (int) event.getY())) {
                    // Recording X only for touches in the upper half arms the direction check in
                    // isUpdatableProgress, which keeps a drag from wrapping across 12 o'clock.
                    if (yPos > 0)
                        mPreTouchX = event.getX();
                    else
                        mPreTouchX = 0;

                    mTouchDownX = event.getX();
                    mTouchDownY = event.getY();
                    mIsDragging = true;
                    mIsDraggingForSliding = false;
                    // Stops parents such as scrolling containers from taking over the gesture once
                    // a drag begins.
                    attemptClaimDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    if (isInTouchArea) {
                        mIsDraggingForSliding = true;
                        setPressed(true);
                        trackTouchEvent(event);
                    } else {
                        setPressed(false);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                }
                mIsDraggingForSliding = false;
                setPressed(false);
                break;
            case MotionEvent.ACTION_UP:
                int progress;

                // After a slide the final value comes from the last drawn sweep rather than the
                // lift-off point, so the committed progress matches what the user sees. A tap
                // without sliding computes a value but never applies it.
                if (mIsDraggingForSliding)
                    cAngle = mProgressSweep;

                if (mClockwise)
                    progress = Math.round((cAngle / 360 * (mMax - mMin))) + mMin;
                else
                    progress = Math.round((360 - cAngle) / 360 * (mMax - mMin)) + mMin;

                if (mIsDraggingForSliding) {
                    updateProgress(progress, true, true);
                }
                mIsDragging = false;
                mIsDraggingForSliding = false;
                setPressed(false);
                break;
        }

        return true;
    }

    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Accepts a new progress from an upper-half drag only if it moves in the same direction as the
     * finger and by less than three quarters of the range. For example, with range 0–10 the limit
     * is 10 * 3 / 4 = 7 in integer math; a clockwise drag moving right past 12 o'clock from 10 to
     * 0 is rejected because 0 is below the current value.
     */
    private boolean isUpdatableProgress(MotionEvent event, int progress) {
        boolean updatable = false;

        if (mClockwise) {
            updatable = mPreTouchX < event.getX() && progress >= getProgress() && progress - getProgress() < (mMax - mMin) * 3 / 4;
            updatable |= mPreTouchX > event.getX() && progress <= getProgress() && getProgress() - progress < (mMax - mMin) * 3 / 4;
        } else {
            updatable = mPreTouchX < event.getX() && progress <= getProgress() && getProgress() - progress < (mMax - mMin) * 3 / 4;
            updatable |= mPreTouchX > event.getX() && progress >= getProgress() && progress - getProgress() < (mMax - mMin) * 3 / 4;
        }
        return updatable;
    }

    /**
     * Maps the touch angle to progress the same way as ACTION_UP and passes the raw angle as
     * movingPoint, so the arc follows the finger rather than snapping to steps. Lower-half touches
     * are always applied; upper-half touches go through the direction check.
     */
    private void trackTouchEvent(MotionEvent event) {
        float xPos = event.getX() - mArcRect.centerX();
        float yPos = mArcRect.centerY() - event.getY();
        float cAngle = (float) (Math.atan2(xPos, yPos) / Math.PI * 180 % 360);
        if (cAngle < 0) {
            cAngle += 360;
        }

        int progress;
        if (mClockwise)
            progress = Math.round((cAngle / 360 * (mMax - mMin))) + mMin;
        else
            progress = Math.round((360 - cAngle) / 360 * (mMax - mMin)) + mMin;

        if (mPreTouchX != 0) {
            // Crossing into the lower half applies the value unconditionally and clears
            // mPreTouchX, so the next upper-half move starts without a direction check.
            if (yPos < 0) {
                updateProgress(progress, true, false, cAngle);
                mPreTouchX = 0;
            } else {
                if (isUpdatableProgress(event, progress)) {
                    updateProgress(progress, true, false, cAngle);
                    if (yPos > 0)
                        mPreTouchX = event.getX();
                    else
                        mPreTouchX = 0;
                }
            }
        } else {
            updateProgress(progress, true, false, cAngle);
            if (yPos > 0)
                mPreTouchX = event.getX();
            else
                mPreTouchX = 0;
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (mThumb != null) {
            if (!isEnabled()) {
                mThumb.setTintList(null);
            } else {
                mThumb.setTintList(mThumbTintList);
                // Reapplies overlap colors, since restoring mThumbTintList above may have undone
                // the overlap tint.
                updateDualColorMode();
            }
        }

        // Disabled draws at 30%. Progress alpha is set from 255, while arc and overlap alpha scale
        // their own color's alpha.
        float alphaScale = 0.3F;
        if (isEnabled())
            alphaScale = 1F;

        mArcPaint.setAlpha((int) (alphaScale * Color.alpha(mDefaultNormalProgressColor)));
        mProgressPaint.setAlpha((int) (255 * alphaScale));
        mOverlapBackgroundPaint.setAlpha((int) (alphaScale * Color.alpha(mOverlapNormalProgressColor)));

        final Drawable thumb = mThumb;
        if (thumb != null && thumb.isStateful()) {
            int[] state = getDrawableState();
            if (thumb.setState(state)) {
                invalidateDrawable(thumb);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int angleStart = (mStartAngle + mAngleOffset + mRotation);
        canvas.drawArc(mArcRect, angleStart, mSweepAngle, false, mArcPaint);

        //draw dual color background of the seekbar
        if (mOverlapPoint != -1) {
            // Integer math; for example sweep 360, min 0, max 10 and overlap 7 gives 252, so
            // clockwise the overlap background covers the last 108 degrees after that point.
            int sweep = mSweepAngle * (mOverlapPoint - mMin) / (mMax - mMin);

            if (mClockwise)
                canvas.drawArc(mArcRect, angleStart + sweep, mSweepAngle - sweep, false, mOverlapBackgroundPaint);
            else
                canvas.drawArc(mArcRect, angleStart, sweep, false, mOverlapBackgroundPaint);
        }
        if (mClockwise) {
            canvas.drawArc(mArcRect, angleStart, mProgressSweep, false, mProgressPaint);
        } else {
            // Counterclockwise progress fills from the thumb angle to the end of the sweep, since
            // mProgressSweep there marks where the unfilled part ends.
            canvas.drawArc(mArcRect, mProgressSweep + mAngleOffset, mSweepAngle - mProgressSweep, false, mProgressPaint);
        }

        int thumbSize = mThumb.getIntrinsicHeight();

        // Converts the clockwise-from-top sweep into a standard math angle: sweep 0 gives theta
        // 90, the top of the ring, and sweep 90 gives theta 0, the right side.
        float theta = (90 - mProgressSweep);
        if (theta < 0) {
            theta += 360;
        }

        // thumb center on the arc at the current progress angle
        int cx = (int) (float) (mArcRect.centerX() + Math.cos(Math.PI * theta / 180d) * ((mArcRect.right - mArcRect.left) / 2));
        // Y is subtracted because screen Y grows downward while sin is positive upward.
        int cy = (int) (float) (mArcRect.centerY() - Math.sin(Math.PI * theta / 180d) * ((mArcRect.right - mArcRect.left) / 2));

        mThumb.setBounds(cx - (thumbSize / 2), cy - thumbSize / 2, cx + thumbSize / 2, cy + thumbSize / 2);
        mThumb.draw(canvas);

        // Both effect images are drawn at half their intrinsic size: width maxEffectRight, height
        // maxEffectBottom, centered horizontally at the top of the ring.
        int maxEffectRight = mMaxEffectImage.getIntrinsicWidth() / 2;
        int maxEffectBottom = mMaxEffectImage.getIntrinsicHeight() / 2;

        if (mProgressSweep <= LEFT_SHADOW_EFFECT_MAX_ANGLE) {
            mMaxEffectLeft.setBounds((int) (mArcRect.centerX() - maxEffectRight / 2), (int) (mArcRect.top - thumbSize / 2),
                    (int) (mArcRect.centerX() + maxEffectRight / 2), (int) (mArcRect.top - thumbSize / 2 + maxEffectBottom));
            mMaxEffectLeft.draw(canvas);
        }

        mMaxEffectImage.setBounds((int) (mArcRect.centerX() - maxEffectRight / 2), (int) (mArcRect.top - thumbSize / 2),
                (int) (mArcRect.centerX() + maxEffectRight / 2), (int) (mArcRect.top - thumbSize / 2 + maxEffectBottom));

        // Rotating the canvas by the sweep makes the main effect image, laid out at 12 o'clock,
        // follow the thumb around the ring; it is drawn last so nothing else is rotated.
        canvas.rotate(mProgressSweep, mArcRect.centerX(), mArcRect.centerY());
        mMaxEffectImage.draw(canvas);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the platform SeekBar class name so accessibility services treat this view as a
        // seek bar.
        return SeekBar.class.getName();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // The item count is the span of the range, while the index is the raw progress value, not
        // offset by mMin.
        event.setItemCount(mMax - mMin);
        event.setCurrentItemIndex(mProgress);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Backward and forward scroll actions are offered only while progress can still move in
        // that direction.
        info.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_INT, getMin(), getMax(), getProgress()));
        if (isEnabled()) {
            final int progress = getProgress();
            if (progress > getMin()) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            }
            if (progress < getMax()) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending delayed accessibility event so none fires after the view leaves the
        // window.
        if (mAccessibilityEventSender != null) {
            removeCallbacks(mAccessibilityEventSender);
        }
        super.onDetachedFromWindow();
    }

    private class AccessibilityEventSender implements Runnable {
        @Override
        public void run() {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
    }

    /**
     * Debounces accessibility events: each call cancels the pending send and posts a new one, so
     * rapid updates produce one TYPE_VIEW_SELECTED event 200 ms after the last change.
     */
    private void scheduleAccessibilityEventSender() {
        if (mAccessibilityEventSender == null) {
            mAccessibilityEventSender = new AccessibilityEventSender();
        } else {
            removeCallbacks(mAccessibilityEventSender);
        }
        postDelayed(mAccessibilityEventSender, TIMEOUT_SEND_ACCESSIBILITY_EVENT);
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        if (super.performAccessibilityAction(action, arguments)) {
            return true;
        }
        if (!isEnabled()) {
            return false;
        }
        if (action != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD
                && action != AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            return false;
        }
        // At least one step; for example a range of 100 gives 5, and a range of 10 gives
        // round(0.5) = 1.
        final int increment = Math.max(1, Math.round((float) (getMax() - getMin()) / 20));
        int progress = (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)
                ? (-increment) : increment;
        final int newProgress = getProgress() + progress;
        if (newProgress == mProgress) {
            return false;
        }
        updateProgress(newProgress, true, true);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The arc rectangle is centered at half the squared size with a fixed radius from
        // resources, so the ring radius does not follow the view size.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = Math.min(width, height);
        width = height;

        int measuredSize = width / 2;
        int arcRadius = getResources().getDimensionPixelSize(R.dimen.seslw_seebar_radius);
        mArcRect.set(measuredSize - arcRadius, measuredSize - arcRadius, measuredSize + arcRadius, measuredSize + arcRadius);
        // The view's own measured size still comes from the original specs; the squared size only
        // places mArcRect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Overload without a touch angle; -1 makes the sweep be computed from the progress value.
     */
    private void updateProgress(int progress, boolean fromUser, boolean animate) {
        updateProgress(progress, fromUser, animate, -1);
    }

    /**
     * Central path for all progress changes: clamp to max, min and limited min, store, notify the
     * listener, then set or animate mProgressSweep and schedule an accessibility event. The
     * listener is called even when the clamped value equals the current progress.
     */
    private void updateProgress(int progress, boolean fromUser, boolean animate, float movingPoint) {
        float targetProgressSweep;

        if (progress == INVALID_PROGRESS_VALUE) {
            return;
        }

        progress = (progress > mMax) ? mMax : progress;
        progress = (progress < mMin) ? mMin : progress;
        progress = (progress < mLimitedMin) ? mLimitedMin : progress;
        mProgress = progress;

        if (mOnSeslwCircularSeekBarChangeListener != null) {
            mOnSeslwCircularSeekBarChangeListener.onProgressChanged(this, progress, fromUser);
        }

        // During a drag the sweep uses the exact finger angle, except at the limited minimum,
        // where it snaps to the computed angle so the arc does not go below the floor.
        if (movingPoint >= 0 && progress != mLimitedMin) {
            targetProgressSweep = movingPoint;
        } else if (mClockwise) {
            targetProgressSweep = (float) (progress - mMin) / (mMax - mMin) * mSweepAngle;
        } else {
            targetProgressSweep = (float) (mMax - progress) / (mMax - mMin) * mSweepAngle;
        }

        if (animate) {
            // Auto-cancel stops any earlier VISUAL_PROGRESS animation on this view, so rapid
            // scroll steps retarget smoothly instead of fighting.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, VISUAL_PROGRESS, targetProgressSweep);
            animator.setAutoCancel(true);
            animator.setDuration(getAnimationDuration(targetProgressSweep));
            animator.setInterpolator(SINE_OUT_60);
            animator.start();
        } else {
            mProgressSweep = targetProgressSweep;
            updateDualColorMode();
            invalidate();
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled()) {
            scheduleAccessibilityEventSender();
        }
    }

    /**
     * Longer moves animate longer in 200 ms bands per quarter turn; for example a jump from 30 to
     * 130 degrees, a distance of 100, takes 400 ms.
     */
    private int getAnimationDuration(float targetProgressSweep) {
        float sweepDistance = Math.abs(mProgressSweep - targetProgressSweep);
        if (sweepDistance <= 90) {
            return 200;
        } else if (sweepDistance <= 180) {
            return 400;
        } else if (sweepDistance <= 270) {
            return 600;
        } else {
            return 800;
        }
    }

    public interface OnSeslwCircularSeekBarChangeListener {

        /**
         * Called from updateProgress with the clamped value; fromUser is true for touch, scroll
         * and accessibility changes and false for setProgress.
         */
        void onProgressChanged(SeslwCircularSeekBar seekBar, int progress, boolean fromUser);
    }

    public void setOnSeslwCircularSeekBarChangeListener(OnSeslwCircularSeekBarChangeListener listener) {
        mOnSeslwCircularSeekBarChangeListener = listener;
    }

    /**
     * Moves to the new value at once, without animation.
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public void setProgress(int progress, boolean animate) {
        updateProgress(progress, false, animate);
    }

    public int getProgress() {
        return mProgress;
    }

    public int getProgressWidth() {
        return mProgressWidth;
    }

    public void setProgressWidth(int mProgressWidth) {
        this.mProgressWidth = mProgressWidth;
        mProgressPaint.setStrokeWidth(mProgressWidth);
    }

    public int getArcWidth() {
        return mArcWidth;
    }

    public void setArcWidth(int mArcWidth) {
        this.mArcWidth = mArcWidth;
        mArcPaint.setStrokeWidth(mArcWidth);
    }

    public int getArcRotation() {
        return mRotation;
    }

    public void setArcRotation(int mRotation) {
        this.mRotation = mRotation;
    }

    public int getStartAngle() {
        return mStartAngle;
    }

    public void setStartAngle(int mStartAngle) {
        this.mStartAngle = mStartAngle;
    }

    public int getSweepAngle() {
        return mSweepAngle;
    }

    public int getThumbColor() {
        // Returns the color of the active tint, falling back to the default activated thumb color
        // when no tint is set.
        return (mThumbTintList != null ? mThumbTintList : mDefaultActivatedThumbColor).getDefaultColor();
    }

    /**
     * Replaces the thumb tint for all states.
     */
    public void setThumbColor(int color) {
        mThumbTintList = colorToColorStateList(color);
        mHasThumbTint = true;
        applyThumbTint();
    }

    public void setSweepAngle(int mSweepAngle) {
        this.mSweepAngle = mSweepAngle;
    }

    public void setRoundedEdges(boolean isEnabled) {
        mRoundedEdges = isEnabled;
        if (mRoundedEdges) {
            mArcPaint.setStrokeCap(Paint.Cap.ROUND);
            mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        } else {
            mArcPaint.setStrokeCap(Paint.Cap.SQUARE);
            mProgressPaint.setStrokeCap(Paint.Cap.SQUARE);
        }
    }

    public void setClockwise(boolean isClockwise) {
        mClockwise = isClockwise;
        // Recomputes the arc angle for the new direction using the same mapping as init and
        // updateProgress.
        mProgressSweep = mClockwise ? (float) (mProgress - mMin) / (mMax - mMin) * mSweepAngle
                : (float) (mMax - mProgress) / (mMax - mMin) * mSweepAngle;
        invalidate();
    }

    public boolean isClockwise() {
        return mClockwise;
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public int getMin() {
        return mMin;
    }

    public void setMin(int min) {
        mMin = min;
    }

    /**
     * Mutates the thumb before tinting so the tint does not leak into other users of the same
     * drawable resource, then reapplies the current drawable state.
     */
    private void applyThumbTint() {
        Drawable drawable = mThumb;
        if (drawable == null || !mHasThumbTint) {
            return;
        }

        mThumb = drawable.mutate();
        if (mHasThumbTint) {
            DrawableCompat.setTintList(mThumb, mThumbTintList);
        }
        if (mThumb.isStateful()) {
            mThumb.setState(getDrawableState());
        }
    }

    /**
     * Switches thumb and progress colors when progress reaches the overlap point. The angles are
     * computed from mProgress, not mProgressSweep, so the switch follows the value even
     * mid-animation, and colors change only while mLargeFont is false.
     */
    private void updateDualColorMode() {
        float seekBarAngle; //current position of the seekBar(angle)
        float overlapAngle; //boundary of the overlap

        if (mOverlapPoint == -1) return;

        if (mClockwise) {
            // Both angles use the same scale, so this clockwise comparison amounts to progress >=
            // overlap point; in the counterclockwise branch it amounts to progress <= overlap
            // point.
            seekBarAngle = (float) getProgress() / mMax * mSweepAngle;
            overlapAngle = (float) mOverlapPoint / mMax * mSweepAngle;
        } else {
            seekBarAngle = (float) (mMax - getProgress()) / mMax * mSweepAngle;
            overlapAngle = (float) (mMax - mOverlapPoint) / mMax * mSweepAngle;
        }

        if (!mLargeFont) {
            if (seekBarAngle >= overlapAngle) {
                setSeekbarOverlapTintList(mOverlapActivatedThumbColor);
                // Overrides the thumb color that setSeekbarOverlapTintList just put on the
                // progress paint, so the arc uses the dedicated overlap progress color.
                mProgressPaint.setColor(mOverlapActivatedProgressColor);
                invalidate();
            } else {
                // Restoring defaults reassigns the stored defaults to themselves, since both
                // setters also update them.
                setSeekbarTintList(mDefaultActivatedThumbColor);
                setProgressColor(mDefaultActivatedProgressColor);
            }
        }
    }

    public int getProgressColor() {
        return mProgressPaint.getColor();
    }

    /**
     * Also becomes the default activated progress color that dual-color mode restores below the
     * overlap point.
     */
    public void setProgressColor(int newColor) {
        mProgressPaint.setColor(newColor);
        invalidate();
        mDefaultActivatedProgressColor = newColor;
    }

    public int getArcColor() {
        return mArcPaint.getColor();
    }

    /**
     * Also updates the stored track color that drawableStateChanged uses for the disabled alpha.
     */
    public void setArcColor(int newArcColor) {
        mArcPaint.setColor(newArcColor);
        invalidate();
        mDefaultNormalProgressColor = newArcColor;
    }

    /**
     * Unlike setSeekbarTintList, this leaves mDefaultActivatedThumbColor untouched so the normal
     * color can be restored later.
     */
    private void setSeekbarOverlapTintList(ColorStateList c) {
        mThumbTintList = c;
        mHasThumbTint = true;
        mProgressPaint.setColor(c.getDefaultColor());
        applyThumbTint();
    }

    /**
     * Sets the thumb tint and progress color together and records the list as the default
     * activated thumb color.
     */
    public void setSeekbarTintList(ColorStateList c) {
        mThumbTintList = c;
        mHasThumbTint = true;
        applyThumbTint();
        mProgressPaint.setColor(mThumbTintList.getDefaultColor());
        mDefaultActivatedThumbColor = c;
    }

    /**
     * Values at or above max are ignored. Passing -1 turns dual-color mode off and restores the
     * default thumb and progress colors; any other value applies the matching colors for the
     * current progress at once.
     */
    public void setOverlapPointForDualColor(int overlapPoint) {
        if (overlapPoint >= getMax())
            return;

        mOverlapPoint = overlapPoint;

        if (mOverlapPoint == -1) {
            setSeekbarTintList(mDefaultActivatedThumbColor);
            setProgressColor(mDefaultActivatedProgressColor);
        } else {
            updateDualColorMode();
        }
        invalidate();
    }
}
