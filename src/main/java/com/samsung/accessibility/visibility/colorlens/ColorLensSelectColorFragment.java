/*
 * Radio-button picker for the color filter color. Candidates come from color_lens_entries, and
 * each one's key is its array index as a string. The checked key is the stored "color_lens_type"
 * value as a string, so keys and stored values line up. Choosing a candidate writes the parsed
 * index and sends the "selected_color_lens_type" data item. While the fragment is started, a
 * content observer watches the setting and re-checks the current key, so changes made elsewhere
 * appear in the list.
 */
package com.samsung.accessibility.visibility.colorlens;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.datalayer.DataLayerUtil;
import com.samsung.accessibility.core.winset.common.CandidateInfo;
import com.samsung.accessibility.core.winset.fragment.RadioButtonPickerFragment;

import java.util.ArrayList;
import java.util.List;

public class ColorLensSelectColorFragment extends RadioButtonPickerFragment {
    private Context mContext;

    /**
     * The handler uses the looper of the thread that constructs the fragment, so onChange runs on
     * that thread.
     */
    private final ContentObserver mSettingsContentObserver =
            new ContentObserver(new Handler(Looper.myLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    // Re-reads the stored index instead of using the uri argument, because only
                    // this one setting is registered.
                    updateCheckedState(getDefaultKey());
                }
            };

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_color_filter_select_color;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so updates arrive only while the fragment
        // is started; false means URIs below this one are not observed.
        mContext.getContentResolver()
            .registerContentObserver(
                Settings.Secure.getUriFor("color_lens_type"),
                false, mSettingsContentObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        mContext.getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }

    @Override
    protected List<? extends CandidateInfo> getCandidates() {
        final List<DefaultCandidateInfo> candidateList = new ArrayList<>();
        final String[] colorNames = getResources().getStringArray(R.array.color_lens_entries);
        for (int i = 0; i < colorNames.length; i++) {
            // The key is the position as a string, e.g. the second color gets key "1", the same
            // value stored in "color_lens_type".
            candidateList.add(new DefaultCandidateInfo(String.valueOf(i), colorNames[i]));
        }
        return candidateList;
    }

    @Override
    protected String getDefaultKey() {
        return String.valueOf(Settings.Secure.getInt(mContext.getContentResolver(), "color_lens_type", 0));
    }

    @Override
    protected boolean setDefaultKey(final String index) {
        // Expects the numeric key format built in getCandidates; a key that is not numeric makes
        // parseInt throw NumberFormatException.
        final boolean result = Settings.Secure.putInt(mContext.getContentResolver(), "color_lens_type",
                Integer.parseInt(index));
        // The data item is sent even when putInt returns false; that write result is what gets
        // returned.
        DataLayerUtil.sendDataItem(mContext, "selected_color_lens_type");
        return result;
    }
}
