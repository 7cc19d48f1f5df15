/*
 * Hosts one settings fragment. Its class name comes from the launching intent's
 * EXTRA_SHOW_FRAGMENT extra, or else from the FRAGMENT_CLASS meta-data of this activity's manifest
 * entry. The intent's title extra, when present, replaces the activity title, and the intent's
 * argument bundle becomes the fragment's arguments. A click on a preference that names a fragment
 * goes through SubSettingLauncher, so each nested screen starts a new activity rather than a
 * fragment transaction in this one.
 */
package com.samsung.accessibility.core.winset.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.accessibility.core.R;

/**
 * Shows one fragment: the one named by the launching intent, or else the one named by the
 * activity's FRAGMENT_CLASS meta-data in the manifest.
 */
public class SettingsActivity extends AccessibilityBaseActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private static final String TAG = "SettingsActivity";
    static final String META_DATA_FRAGMENT_CLASS = "com.samsung.accessibility.FRAGMENT_CLASS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessibility_homepage);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final CharSequence title =
                getIntent().getCharSequenceExtra(SubSettingLauncher.EXTRA_SHOW_FRAGMENT_TITLE);
        if (title != null) {
            setTitle(title);
        }
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another here would put a second copy on main_content.
        if (savedInstanceState != null) {
            return;
        }
        String fragmentName = getIntent().getStringExtra(SubSettingLauncher.EXTRA_SHOW_FRAGMENT);
        if (fragmentName == null) {
            fragmentName = getMetaDataFragment();
        }
        // With neither the extra nor the meta-data there is nothing to show, so the activity
        // closes instead of staying empty.
        if (fragmentName == null) {
            Log.e(TAG, "onCreate - no fragment to show");
            finish();
            return;
        }
        final Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentName);
        fragment.setArguments(
                getIntent().getBundleExtra(SubSettingLauncher.EXTRA_SHOW_FRAGMENT_ARGS));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, fragment)
                .commit();
    }

    private String getMetaDataFragment() {
        try {
            final ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            // A manifest entry with no meta-data at all yields null, the same as a missing key.
            return info.metaData == null ? null : info.metaData.getString(META_DATA_FRAGMENT_CLASS);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMetaDataFragment - activity not found", e);
            return null;
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Returning true tells the preference library that the navigation is handled, so it does
        // not swap fragments itself.
        new SubSettingLauncher(this)
                .setDestination(pref.getFragment())
                .setArguments(pref.getExtras())
                .setTitleText(pref.getTitle())
                .launch();
        return true;
    }
}
