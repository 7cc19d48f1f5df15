package com.samsung.accessibility.core.winset.common;

import android.graphics.drawable.Drawable;

/**
 * One choice of a list, such as a radio button of a picker.
 */
public abstract class CandidateInfo {

    public final boolean enabled;

    public CandidateInfo(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract CharSequence loadLabel();

    public abstract Drawable loadIcon();

    public abstract String getKey();
}
