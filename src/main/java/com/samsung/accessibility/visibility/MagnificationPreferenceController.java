/*
 * Shows the magnification enabled secure setting as an on/off summary, reading the same key that
 * MagnificationEnabledPreferenceController writes; toggling here does nothing, because
 * OnOffSummaryController's setChecked refuses changes.
 */
package com.samsung.accessibility.visibility;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

public class MagnificationPreferenceController extends OnOffSummaryController {
    public MagnificationPreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    public boolean isChecked() {
        // Only a stored 1 is on; a missing key reads as 0.
        return Settings.Secure.getInt(mContext.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED, 0) == 1;
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[]{Settings.Secure.getUriFor(
                Settings.Secure.ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED)};
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
