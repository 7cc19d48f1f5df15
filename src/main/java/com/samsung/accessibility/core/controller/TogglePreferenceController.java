package com.samsung.accessibility.core.controller;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.TwoStatePreference;

import com.samsung.accessibility.core.exclusive.ExclusiveTaskPopupHandler;
import com.samsung.accessibility.core.exclusive.ExclusiveTaskUtil;

/**
 * A controller for an on/off preference. Turning on a controller that is an
 * ExclusiveTaskPopupHandler first asks, when the platform reports a conflicting task.
 */
public abstract class TogglePreferenceController extends BasePreferenceController
        implements Preference.OnPreferenceChangeListener {

    public TogglePreferenceController(Context context, String preferenceKey) {
        super(context, preferenceKey);
    }

    public abstract boolean isChecked();

    /**
     * Returns true when the new state is applied at once.
     */
    public abstract boolean setChecked(boolean isChecked);

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        final Preference preference = screen.findPreference(getPreferenceKey());
        if (preference != null) {
            preference.setOnPreferenceChangeListener(this);
        }
    }

    @Override
    protected void updateStateInternal(Preference preference) {
        if (preference instanceof TwoStatePreference) {
            ((TwoStatePreference) preference).setChecked(isChecked());
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final boolean checked = (Boolean) newValue;
        if (checked && this instanceof ExclusiveTaskPopupHandler
                && ((ExclusiveTaskPopupHandler) this).controlPopupAutomatically()) {
            final AlertDialog dialog = createExclusiveDialog(preference,
                    ((ExclusiveTaskPopupHandler) this).getExclusiveTaskName());
            if (dialog != null) {
                // OK enables the feature from the dialog; the switch stays off until then.
                dialog.show();
                return false;
            }
        }
        return setChecked(checked);
    }

    /**
     * Returns null when no conflicting task is reported.
     */
    protected AlertDialog createExclusiveDialog(Preference preference,
            String exclusiveTaskName) {
        return ExclusiveTaskUtil.createExclusiveDialog(mContext, exclusiveTaskName, () -> {
            if (setChecked(true)) {
                ((TwoStatePreference) preference).setChecked(true);
            }
        });
    }
}
