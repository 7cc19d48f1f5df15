/*
 * Circular seek-bar screen for the color filter opacity. The seek bar works in levels 0 to 8,
 * which are stored directly in "color_lens_opacity". The text beside it converts a level to a
 * percent with the same level * 5 + 20 rule the opacity summary uses, giving 20% to 60%. A change
 * is written back only when the user made it, and each write is followed by a data-item send and a
 * new state description.
 */
package com.samsung.accessibility.visibility.colorlens;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import androidx.seekbar.widget.SeslwCircularSeekBar;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.datalayer.DataLayerUtil;
import com.samsung.accessibility.core.winset.fragment.CircularSeekBarFragment;
import com.samsung.accessibility.support.CommonAPI;

public class ColorLensOpacityFragment extends CircularSeekBarFragment {

    private static final int OPACITY_SCALE = 5;
    /**
     * Top level of the seek bar; 20 + 5 * 8 = 60 percent.
     */
    private static final int MAX_OPACITY_LEVEL = 8;
    private static final int DEFAULT_OPACITY_VALUE = 20;
    /**
     * Assigned in onAttach, so it holds a value only after the fragment is attached.
     */
    private Context mContext;

    @Override
    public int getMetricsCategory() {
        return R.string.logging_screen_color_filter_opacity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected int getIconResource() {
        return R.drawable.basic_bottom_button_ic_opacity;
    }

    @Override
    protected int getCurrentLevel() {
        return Settings.Secure.getInt(mContext.getContentResolver(), "color_lens_opacity", 0);
    }

    @Override
    protected CharSequence getCurrentLevelText() {
        // Example: stored level 4 gives 20 + 5 * 4 = 40, shown as a percentage.
        return CommonAPI.formatPercentage(DEFAULT_OPACITY_VALUE + OPACITY_SCALE * getCurrentLevel());
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[] {
            Settings.Secure.getUriFor("color_lens_opacity")
        };
    }

    @Override
    public void onProgressChanged(SeslwCircularSeekBar seslwCircularSeekBar, int level, boolean fromUser) {
        // Changes that do not come from the user are skipped, so they are not written back to the
        // setting.
        if (fromUser) {
            Settings.Secure.putInt(mContext.getContentResolver(), "color_lens_opacity", level);
            DataLayerUtil.sendDataItem(mContext, "color_lens_opacity");
            // Reads the level just stored, so the state description matches the new value.
            seslwCircularSeekBar.setStateDescription(getCurrentLevelText());
        }
    }

    @Override
    protected int getMaxLevel() {
        return MAX_OPACITY_LEVEL;
    }
}
