/*
 * Row that only logs a font size event when its own preference is clicked. Returning false reports
 * the click as not consumed, so other click handling still runs.
 */
package com.samsung.accessibility.visibility;

import android.content.Context;

import androidx.preference.Preference;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.controller.BasePreferenceController;
import com.samsung.accessibility.logging.LoggingUtil;

public class FontSizePreferenceController extends BasePreferenceController {
    public FontSizePreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    public boolean handlePreferenceTreeClick(Preference preference) {
        // Tree clicks can come from any preference on the screen, so the key check limits logging
        // to this row.
        if (getPreferenceKey().equals(preference.getKey())) {
            LoggingUtil
                    .sendEventLog(mContext, getScreenId(), R.string.logging_event_font_size);
        }
        return false;
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
