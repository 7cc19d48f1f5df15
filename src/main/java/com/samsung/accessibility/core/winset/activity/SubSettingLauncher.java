/*
 * Collects a fragment class name, its argument bundle and a title, then starts SubSettings with
 * them as intent extras. SettingsActivity reads these extras back by the keys below. Setters
 * return this for chaining, and any value left unset is sent as a null extra.
 */
package com.samsung.accessibility.core.winset.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a fragment in SubSettings with its arguments and title.
 */
public class SubSettingLauncher {
    /**
     * These keys are package-visible because SettingsActivity.onCreate reads the same keys.
     */
    static final String EXTRA_SHOW_FRAGMENT = ":settings:show_fragment";
    static final String EXTRA_SHOW_FRAGMENT_ARGS = ":settings:show_fragment_args";
    static final String EXTRA_SHOW_FRAGMENT_TITLE = ":settings:show_fragment_title";

    private final Context mContext;
    private String mDestination;
    private Bundle mArguments;
    private CharSequence mTitle;

    public SubSettingLauncher(Context context) {
        mContext = context;
    }

    public SubSettingLauncher setDestination(String fragmentName) {
        mDestination = fragmentName;
        return this;
    }

    public SubSettingLauncher setArguments(Bundle arguments) {
        mArguments = arguments;
        return this;
    }

    public SubSettingLauncher setTitleText(CharSequence title) {
        mTitle = title;
        return this;
    }

    public void launch() {
        mContext.startActivity(new Intent(mContext, SubSettings.class)
                .putExtra(EXTRA_SHOW_FRAGMENT, mDestination)
                .putExtra(EXTRA_SHOW_FRAGMENT_ARGS, mArguments)
                .putExtra(EXTRA_SHOW_FRAGMENT_TITLE, mTitle));
    }
}
