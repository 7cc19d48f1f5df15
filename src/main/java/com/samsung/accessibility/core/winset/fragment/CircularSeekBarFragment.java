/*
 * Shows a level supplied by the subclass on a circular seek bar, with an icon and a text label.
 * The bar's progress, the label and the bar's state description are all kept in step with the
 * stored value. The settings URIs from getDbUris are observed only between onResume and onPause,
 * and each change re-reads the level through updateLevel. The fragment registers itself as the
 * bar's change listener, so moves by touch or rotary input reach its listener callbacks.
 */
package com.samsung.accessibility.core.winset.fragment;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.seekbar.widget.SeslwCircularSeekBar;

import com.samsung.accessibility.core.R;
import com.samsung.accessibility.logging.Instrumentable;
import com.samsung.accessibility.logging.LoggingUtil;

/**
 * A level set by a circular seek bar, moved by the rotary input or by touch, with an icon and the
 * level's text in its middle. The seek bar follows changes of getDbUris.
 */
public abstract class CircularSeekBarFragment extends Fragment
        implements Instrumentable, SeslwCircularSeekBar.OnSeslwCircularSeekBarChangeListener {

    private SeslwCircularSeekBar mSeekBar;
    private TextView mLevelText;

    /**
     * The handler on the main looper makes onChange run on the UI thread, where updateLevel can
     * touch the views.
     */
    private final ContentObserver mSettingsObserver =
            new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    updateLevel();
                }
            };

    protected abstract int getIconResource();

    protected abstract int getCurrentLevel();

    protected abstract CharSequence getCurrentLevelText();

    protected abstract int getMaxLevel();

    public abstract Uri[] getDbUris();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.circular_seekbar_fragment, container, false);
        ((ImageView) view.findViewById(R.id.circular_seekbar_icon))
                .setImageResource(getIconResource());
        mLevelText = view.findViewById(R.id.circular_seekbar_level);
        mSeekBar = view.findViewById(R.id.circular_seekbar);
        mSeekBar.setMax(getMaxLevel());
        mSeekBar.setOnSeslwCircularSeekBarChangeListener(this);
        updateLevel();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LoggingUtil.sendScreenLog(getContext(), getMetricsCategory());
        // The observer is registered again on every resume. The single unregister call in onPause
        // removes it for all URIs at once.
        for (Uri uri : getDbUris()) {
            getContext().getContentResolver()
                    .registerContentObserver(uri, false, mSettingsObserver);
        }
        updateLevel();
        // The rotary input goes to the focused view.
        mSeekBar.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment stops following setting changes while paused. onResume calls updateLevel
        // again, so nothing missed stays stale.
        getContext().getContentResolver().unregisterContentObserver(mSettingsObserver);
    }

    private void updateLevel() {
        // Progress is set only when it differs from the stored level, which avoids a redundant set
        // when the bar already shows it.
        if (mSeekBar.getProgress() != getCurrentLevel()) {
            mSeekBar.setProgress(getCurrentLevel());
        }
        mLevelText.setText(getCurrentLevelText());
        // The state description gives accessibility services the same text as the visible label,
        // rather than a bare progress number.
        mSeekBar.setStateDescription(getCurrentLevelText());
    }
}
