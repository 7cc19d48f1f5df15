/*
 * Base class for toggle rows that only show state: the summary text follows isChecked, which each
 * subclass implements, and setChecked refuses every change by returning false without writing
 * anything.
 */
package com.samsung.accessibility.visibility;

import android.content.Context;

import androidx.preference.PreferenceScreen;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.controller.TogglePreferenceController;

public abstract class OnOffSummaryController extends TogglePreferenceController {

    public OnOffSummaryController(Context context, String key) {
        super(context, key);
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);

        // Runs after super.displayPreference, so it acts once the parent's display setup is done.
        setEditableSummaryColor();
    }

    @Override
    protected CharSequence getSummary() {
        // Calls isChecked on every request, so the summary follows the current setting rather than
        // a cached value.
        return mContext.getText(isChecked() ? R.string.switch_on_text : R.string.switch_off_text);
    }

    @Override
    public boolean setChecked(boolean isChecked) {
        return false;
    }
}
