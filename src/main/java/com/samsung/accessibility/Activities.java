/*
 * Declares an empty SettingsActivity subclass with an empty nested subclass, and adds no behavior.
 */
package com.samsung.accessibility;

import com.samsung.accessibility.core.winset.activity.SettingsActivity;

public class Activities extends SettingsActivity {
    public static class AccessibilityVisibilityActivity extends SettingsActivity { }
}
