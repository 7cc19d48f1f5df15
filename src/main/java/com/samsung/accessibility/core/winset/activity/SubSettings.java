/*
 * Up navigation here only finishes the screen, launching no parent.
 */
package com.samsung.accessibility.core.winset.activity;

public class SubSettings extends SettingsActivity {

    @Override
    public boolean onNavigateUp() {
        finish();
        return true;
    }
}
