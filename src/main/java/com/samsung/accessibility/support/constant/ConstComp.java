/*
 * Flattened component name of the TalkBack accessibility service, in "package/class" form.
 */
package com.samsung.accessibility.support.constant;

public class ConstComp {
    public static final String COMPONENT_NAME_GOOGLE_TALKBACK = "com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService";
}
