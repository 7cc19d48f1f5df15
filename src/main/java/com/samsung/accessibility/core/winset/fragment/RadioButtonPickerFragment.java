/*
 * Builds a single-choice list on the placeholder screen. After the base class sets up, one
 * RadioButtonPreference is added per candidate, taking its key, title and enabled state from that
 * candidate, and the one matching getDefaultKey is checked. A click stores the clicked key through
 * setDefaultKey and moves the check only when that call reports success. DefaultCandidateInfo is a
 * plain, always-enabled candidate with no icon.
 */
package com.samsung.accessibility.core.winset.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.samsung.accessibility.core.R;
import com.samsung.accessibility.core.winset.common.CandidateInfo;
import com.samsung.accessibility.core.winset.preference.RadioButtonPreference;

import java.util.List;

/**
 * A screen of radio buttons, one per candidate; the checked one is the default key.
 */
public abstract class RadioButtonPickerFragment extends DashboardFragment
        implements RadioButtonPreference.OnClickListener {

    protected abstract List<? extends CandidateInfo> getCandidates();

    protected abstract String getDefaultKey();

    /**
     * Returns true when the key is stored.
     */
    protected abstract boolean setDefaultKey(String key);

    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.placeholder_prefs;
    }

    @Override
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        final PreferenceScreen screen = getPreferenceScreen();
        // Candidates are added in list order; their icons are not used here.
        for (CandidateInfo info : getCandidates()) {
            final RadioButtonPreference preference =
                    new RadioButtonPreference(getPreferenceManager().getContext());
            preference.setKey(info.getKey());
            preference.setTitle(info.loadLabel());
            preference.setEnabled(info.enabled);
            preference.setOnClickListener(this);
            screen.addPreference(preference);
        }
        // If no candidate's key equals the default key, or the default key is null, every button
        // stays unchecked.
        updateCheckedState(getDefaultKey());
    }

    @Override
    public void onRadioButtonClicked(RadioButtonPreference preference) {
        // When setDefaultKey returns false, the checked states are left exactly as they were.
        if (setDefaultKey(preference.getKey())) {
            updateCheckedState(preference.getKey());
        }
    }

    protected void updateCheckedState(String selectedKey) {
        final PreferenceScreen screen = getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            final Preference preference = screen.getPreference(i);
            // Other preferences on the screen are skipped. Each radio button needs a non-null key,
            // because equals is called on it.
            if (preference instanceof RadioButtonPreference) {
                ((RadioButtonPreference) preference)
                        .setChecked(preference.getKey().equals(selectedKey));
            }
        }
    }

    /**
     * A candidate with a key and a label.
     */
    public static class DefaultCandidateInfo extends CandidateInfo {
        private final String key;
        private final CharSequence label;

        public DefaultCandidateInfo(String key, CharSequence label) {
            super(true);
            this.key = key;
            this.label = label;
        }

        @Override
        public CharSequence loadLabel() {
            return label;
        }

        @Override
        public Drawable loadIcon() {
            return null;
        }

        @Override
        public String getKey() {
            return key;
        }
    }
}
