/*
 * Shows the color lens switch from secure settings as an on/off summary row;
 * OnOffSummaryController supplies the summary text and ignores any attempt to toggle it.
 */
package com.samsung.accessibility.visibility;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

public class ColorFilterPreferenceController extends OnOffSummaryController {

    public ColorFilterPreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    public boolean isChecked() {
        // Only a stored 1 counts as on; a missing key falls back to 0, which reads as off.
        return Settings.Secure.getInt(mContext.getContentResolver(),
                "color_lens_switch", 0) == 1;
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[]{Settings.Secure.getUriFor("color_lens_switch")};
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
