package com.samsung.accessibility.core.controller;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import androidx.preference.Preference;

/**
 * A controller keyed by its preference key. Title and summary come from getTitle and getSummary
 * when they are not null, and the screen refreshes it whenever one of getDbUris changes.
 */
public abstract class BasePreferenceController extends AbstractPreferenceController {

    public static final int AVAILABLE = 0;

    private final String mPreferenceKey;
    private boolean mEditableSummaryColor;

    public BasePreferenceController(Context context, String preferenceKey) {
        super(context);
        mPreferenceKey = preferenceKey;
    }

    /**
     * AVAILABLE (0) shows the preference; anything else, such as 2 for a device that does not
     * support it, hides it.
     */
    public abstract int getAvailabilityStatus();

    @Override
    public boolean isAvailable() {
        return getAvailabilityStatus() == AVAILABLE;
    }

    @Override
    public String getPreferenceKey() {
        return mPreferenceKey;
    }

    protected CharSequence getTitle() {
        return null;
    }

    protected CharSequence getSummary() {
        return null;
    }

    @Override
    public final void updateState(Preference preference) {
        final CharSequence title = getTitle();
        if (title != null) {
            preference.setTitle(title);
        }
        final CharSequence summary = getSummary();
        if (summary != null) {
            preference.setSummary(summary);
        }
        updateStateInternal(preference);
        if (mEditableSummaryColor) {
            preference.setSummary(colored(preference.getSummary()));
        }
    }

    protected void updateStateInternal(Preference preference) {
    }

    /**
     * Shows the summary in the theme's accent color, marking a value that can be changed.
     */
    protected void setEditableSummaryColor() {
        mEditableSummaryColor = true;
    }

    private CharSequence colored(CharSequence summary) {
        final TypedValue value = new TypedValue();
        if (TextUtils.isEmpty(summary)
                || !mContext.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            return summary;
        }
        final SpannableString colored = new SpannableString(summary);
        colored.setSpan(new ForegroundColorSpan(value.data), 0, colored.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colored;
    }

    /**
     * The settings whose changes the preference shows.
     */
    public Uri[] getDbUris() {
        return new Uri[0];
    }
}
