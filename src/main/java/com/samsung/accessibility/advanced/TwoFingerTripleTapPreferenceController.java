/*
 * Controls an always-available preference whose summary reports how many direct-access services
 * are enabled. getDbUris names the secure setting for the direct-access target service as its data
 * source.
 */
package com.samsung.accessibility.advanced;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.samsung.accessibility.R;
import com.samsung.accessibility.advanced.directaccess.DirectAccessUtils;
import com.samsung.accessibility.core.controller.BasePreferenceController;

public class TwoFingerTripleTapPreferenceController extends BasePreferenceController {

    public TwoFingerTripleTapPreferenceController(Context context, String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        setEditableSummaryColor();
    }

    @Override
    protected void updateStateInternal(Preference preference) {
        int count = DirectAccessUtils.getCountEnabledDirectAccessServices(mContext);
        // count is passed both to pick the plural form and as the format argument. For example, 1
        // selects the singular text, and 3 selects the plural text with 3 filled in.
        String summary = mContext.getResources().getQuantityString(
                R.plurals.two_finger_triple_tap_summary, count, count);
        preference.setSummary(summary);
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[]{Settings.Secure.getUriFor("accessibility_direct_access_target_service")};
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
