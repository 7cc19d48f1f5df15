/*
 * Key names for entries in the platform's Secure, Global and System settings tables, grouped by
 * the table each one belongs in.
 */
package com.samsung.accessibility.support.constant;

public class ConstSettings {

    /**
     * Keys for the Secure table; writing them needs the secure settings permission.
     */
    public static class Secure {
        public static final String COLOR_LENS_OPACITY = "color_lens_opacity";
        public static final String COLOR_LENS_TYPE = "color_lens_type";
        public static final String COLOR_LENS_SWITCH = "color_lens_switch";

        public static final String ACCESSIBILITY_DIRECT_ACCESS_TARGET_SERVICE =
                "accessibility_direct_access_target_service";

        public static final String ACCESSIBILITY_DISPLAY_DALTONIZER_ENABLED =
                "accessibility_display_daltonizer_enabled";

        public static final String ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED =
                "accessibility_display_magnification_enabled";

        public static final String ACCESSIBILITY_DISPLAY_DALTONIZER =
                "accessibility_display_daltonizer";

    }

    /**
     * CommonAPI.configurePowerSaverMode writes the battery saver trigger percentage under this
     * key, either 0 or the configured level.
     */
    public static class Global {
        public static final String LOW_POWER_MODE_TRIGGER_LEVEL = "low_power_trigger_level";
    }

    /**
     * Keys for the System table, read and written through Settings.System by name.
     */
    public static class System {
        public static final String ALL_SOUND_OFF =
                "all_sound_off";
        public static final String MASTER_MONO =
                "master_mono";
        public static final String VIBRATION_WATCH_ENABLED =
                "vibration_watch_enabled";
        public static final String VIBRATION_WATCH_TYPE =
                "vibration_watch_type";
    }

}
