/*
 * Shows the name of the selected color filter color as a preference summary and reports it for
 * status logging. The stored index in "color_lens_type" is looked up in the color_lens_entries
 * string array. The summary uses the controller's own context. The logging collector resolves the
 * name through CommonAPI.createEnLocaleContext instead, so the logged text comes from that
 * context's resources.
 */
package com.samsung.accessibility.visibility.colorlens;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.samsung.accessibility.R;
import com.samsung.accessibility.logging.StatusLoggingCollector;
import com.samsung.accessibility.logging.StatusLoggingValueCollector;
import com.samsung.accessibility.support.CommonAPI;

import java.util.Collections;
import java.util.Map;

public class ColorFilterSelectColorPreferenceController extends ColorFilterSubPreferenceController {

    public ColorFilterSelectColorPreferenceController(final Context context, final String key) {
        super(context, key);
    }

    @Override
    protected CharSequence getSummary() {
        return getColorName(mContext);
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[] {
            Settings.Secure.getUriFor("color_lens_type")
        };
    }

    private static String getColorName(final Context context) {
        final int index = Settings.Secure.getInt(context.getContentResolver(), "color_lens_type", 0);
        // The stored value is used directly as the array index and must lie within
        // color_lens_entries; an unset value gives 0, the first entry.
        return context.getResources().getStringArray(R.array.color_lens_entries)[index];
    }

    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR = new StatusLoggingCollector() {
        @Override
        public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
            return Collections.singletonMap(R.string.logging_status_color_filter_color, this::getColorStatus);
        }

        private String getColorStatus(final Context context) {
            // Passes the derived context so the logged name need not follow the caller's
            // resources.
            return getColorName(CommonAPI.createEnLocaleContext(context));
        }
    };
}
