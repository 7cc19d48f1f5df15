/*
 * Flattened component names, each in "package/class" form, identifying shortcut classes inside one
 * package; ComponentName.unflattenFromString turns any of them into a ComponentName.
 */
package com.samsung.accessibility.support.constant;

public class ConstShortcut {
    /**
     * Each value must keep the '/' between package and class, or unflattenFromString returns null.
     */
    public static final String TALKBACK_SE =
            "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.TalkBackShortcut";
    public static final String ACCESSIBILITY =
            "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.HomepageShortcut";
    public static final String COLOR_LENS =
            "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.ColorLensShortcut";
    public static final String GRAYSCALE =
            "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.GrayscaleShortcut";
    public static final String MUTE_ALL_SOUNDS =
            "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.MuteAllSoundsShortcut";
    public static final String COLOR_INVERSION =
            "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.ColorInversionShortcut";
}
