/*
 * Shows two radio buttons that choose the vibration watch type, which is stored in the system
 * setting vibration_watch_type as 0 for digits and 1 for terse. A click writes the value and sends
 * a data-layer item. While resumed, a content observer re-checks the buttons whenever the setting
 * changes, and both buttons are enabled only when vibration_watch_enabled is 1. A static collector
 * reports the chosen type, in English, for status logging.
 */
package com.samsung.accessibility.advanced;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.preference.Preference;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.datalayer.DataLayerUtil;
import com.samsung.accessibility.core.winset.fragment.DashboardFragment;
import com.samsung.accessibility.core.winset.preference.RadioButtonPreference;
import com.samsung.accessibility.logging.StatusLoggingCollector;
import com.samsung.accessibility.logging.StatusLoggingValueCollector;
import com.samsung.accessibility.support.CommonAPI;

import java.util.Collections;
import java.util.Map;

public class VibrationWatchFragment extends DashboardFragment {

    private static final String TAG = "VibrationWatchFragment";
    private static final String KEY_DIGITS = "vibration_watch_type_digits";
    private static final String KEY_TERSE = "vibration_watch_type_terse";
    /**
     * Set in onAttach and used by every later callback, so none of them may run before the
     * fragment is attached.
     */
    private Context mContext;

    /**
     * Looked up in onCreatePreferences and null before that; updateRadioButton and
     * updatePreferenceStates dereference them without checks.
     */
    private RadioButtonPreference mVibrationWatchTypeDigits, mVibrationWatchTypeTerse;

    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR =
            new StatusLoggingCollector() {
                @Override
                public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
                    return Collections.singletonMap(R.string.logging_status_vibration_watch_type,
                            context -> getVibrationWatchTypeStatus(context));
                }

                private String getVibrationWatchTypeStatus(Context context) {
                    int value = getVibrationWatchType(context);
                    Context enContext = CommonAPI.createEnLocaleContext(context);
                    // Any stored value other than 0 is reported as terse. An English-locale
                    // context keeps the logged text the same whatever the device language.
                    return enContext.getString(value == 0 ? R.string.digits : R.string.terse);
                }
            };

    private final ContentObserver vibrationWatchTypeObserver =
            new ContentObserver(new Handler(Looper.myLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    updateRadioButton();
                }
            };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is active only between onResume and onPause, the same span in which the
        // buttons are visible to change.
        mContext.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("vibration_watch_type"),
                true,
                vibrationWatchTypeObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        mContext.getContentResolver().unregisterContentObserver(vibrationWatchTypeObserver);
    }

    @Override
    protected int getPreferenceScreenResId() {
        Log.d(TAG, TAG + ", getPreferenceScreenResId()");
        return R.xml.prefs_vibration_watch;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        mVibrationWatchTypeDigits =
                getPreferenceScreen().findPreference(KEY_DIGITS);
        mVibrationWatchTypeTerse =
                getPreferenceScreen().findPreference(KEY_TERSE);

        // Brings the check marks in line with the stored value once the preferences exist, before
        // any change notification arrives.
        updateRadioButton();
    }

    @Override
    protected void updatePreferenceStates() {
        super.updatePreferenceStates();
        ContentResolver resolver = mContext.getContentResolver();
        // A missing setting counts as 0, which leaves both buttons disabled.
        boolean enable = (Settings.System.getInt(
                resolver, "vibration_watch_enabled", 0) == 1);
        mVibrationWatchTypeDigits.setEnabled(enable);
        mVibrationWatchTypeTerse.setEnabled(enable);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // A preference with any other key writes nothing, but still sends the data item and
        // returns true.
        if (KEY_DIGITS.equals(preference.getKey())) {
            Settings.System.putInt(
                    mContext.getContentResolver(), "vibration_watch_type", 0);
        } else if (KEY_TERSE.equals(preference.getKey())) {
            Settings.System.putInt(
                    mContext.getContentResolver(), "vibration_watch_type", 1);
        }
        // Sync the selected vibration watch type through the data layer
        DataLayerUtil.sendDataItem(mContext, "selected_vibration_watch_type");
        return true;
    }

    private void updateRadioButton() {
        // The checks are derived from one value, so exactly one button is always checked; for
        // example, 0 checks digits and 1 or any other value checks terse.
        int value = getVibrationWatchType(mContext);
        mVibrationWatchTypeDigits.setChecked(value == 0);
        mVibrationWatchTypeTerse.setChecked(value != 0);
    }

    private static int getVibrationWatchType(Context context) {
        // An unset value reads as 0, which means digits.
        return Settings.System.getInt(
                context.getContentResolver(), "vibration_watch_type", 0);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_vibration_watch;
    }
}
