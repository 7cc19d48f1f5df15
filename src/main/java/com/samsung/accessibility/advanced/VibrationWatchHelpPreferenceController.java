/*
 * Supplies an always-available preference whose title joins the digits and terse help
 * descriptions, separated by a blank line.
 */
package com.samsung.accessibility.advanced;

import android.content.Context;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.controller.BasePreferenceController;

public class VibrationWatchHelpPreferenceController extends BasePreferenceController {

    public VibrationWatchHelpPreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    protected CharSequence getTitle() {
        // Concatenating with a String turns the CharSequence results into plain text, so any
        // styling spans in those resources are dropped.
        return mContext.getText(R.string.vibration_watch_help_description_digits) + "\n\n"
                + mContext.getText(R.string.vibration_watch_help_description_terse);
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
