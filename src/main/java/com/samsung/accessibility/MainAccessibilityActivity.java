/*
 * Hosts the accessibility home page. On a fresh create or a re-launch it builds an
 * AccessibilityFragment, gives it the argument bundle from the current intent, and places it in
 * the main content container. Preference taps on that page are routed to SubSettingLauncher, which
 * opens the preference's fragment with its extras and title. When the container already holds a
 * fragment, that fragment is shown and the newly built one is not added.
 */
package com.samsung.accessibility;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.accessibility.core.winset.activity.AccessibilityBaseActivity;
import com.samsung.accessibility.core.winset.activity.SubSettingLauncher;
import com.samsung.accessibility.homepage.AccessibilityFragment;

/**
 * Settings Activity which contains a Fragment.
 */
public class MainAccessibilityActivity extends AccessibilityBaseActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessibility_homepage);
        // Start Accessibility MainPage fragment to allow user view the Accessibility features.
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the fragment that was added earlier, so
            // adding another here would put a second copy in the container.
            startPreferenceFragment();
        }
    }

    /** started by re-launch. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be stored before startPreferenceFragment, because showFragment reads
        // its arguments through getIntent(). Without this, the first launch's arguments would be
        // used.
        setIntent(intent);
        startPreferenceFragment();
    }

    /*
     * Show the home page by AccessibilityFragment
     */
    private void startPreferenceFragment() {
        final Fragment accessibilityHomePage = new AccessibilityFragment();
        showFragment(accessibilityHomePage);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // The preference's fragment class name, extras and title become the destination, arguments
        // and title of the launched sub-setting.
        new SubSettingLauncher(this)
                .setDestination(pref.getFragment())
                .setArguments(pref.getExtras())
                .setTitleText(pref.getTitle())
                .launch();
        // Returning true tells the preference framework that the click is handled, so it does not
        // run its own fragment navigation.
        return true;
    }

    /*
     * Show the fragment.
     */
    private void showFragment(Fragment fragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment showFragment = fragmentManager.findFragmentById(R.id.main_content);

        // Load preference args from Intent
        final Bundle intentArgs = getIntent().getBundleExtra(":settings:show_fragment_args");
        // The bundle is null when the intent has no such extra.
        fragment.setArguments(intentArgs);

        if (showFragment == null) {
            // add and commit the fragment
            transaction.add(R.id.main_content, fragment);
        } else {
            transaction.show(showFragment);
        }
        transaction.commit();
    }
}
