/*
 * String keys naming toggleable tasks; TALKBACK is the key that both TalkBack toggles report.
 */
package com.samsung.accessibility.support.constant;

public final class ConstTask {
    public static final String COLOR_FILTER = "color_lens";
    public static final String GRAYSCALE = "gray_scale";
    public static final String MUTE_ALL_SOUNDS = "mute_all_sound";
    public static final String TALKBACK = "talkback";

    /**
     * Throwing also blocks construction through reflection.
     */
    private ConstTask() {
        throw new RuntimeException("ConstTask should not be instantiated");
    }

}
