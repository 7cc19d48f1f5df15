/*
 * Shows the color filter opacity as a percentage summary and reports the same value for status
 * logging. The summary and the logging collector both go through one helper, which reads the
 * stored level from the secure setting "color_lens_opacity" and maps it to a percent. getDbUris
 * returns that setting's URI.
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

public class ColorFilterOpacityPreferenceController extends ColorFilterSubPreferenceController {
    private static final int OPACITY_SCALE = 5;
    private static final int MIN_OPACITY_VALUE = 20;

    public ColorFilterOpacityPreferenceController(final Context context, final String key) {
        super(context, key);
    }

    @Override
    protected CharSequence getSummary() {
        return CommonAPI.formatPercentage(getOpacityValue(mContext));
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[] {
            Settings.Secure.getUriFor("color_lens_opacity")
        };
    }

    /**
     * Converts the stored level to a percent as level * 5 + 20, so level 0 (also the result when
     * the setting is unset) gives 20 and level 8 gives 60.
     */
    private static int getOpacityValue(final Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "color_lens_opacity", 0) * OPACITY_SCALE
                + MIN_OPACITY_VALUE;
    }

    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR = new StatusLoggingCollector() {
        @Override
        public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
            // Logs the number without a percent sign, e.g. "35" for stored level 3.
            return Collections.singletonMap(R.string.logging_status_color_filter_opacity, this::getOpacityStatus);
        }

        private String getOpacityStatus(final Context context) {
            return Integer.toString(getOpacityValue(context));
        }
    };
}
