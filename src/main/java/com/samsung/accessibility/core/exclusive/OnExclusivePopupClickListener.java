package com.samsung.accessibility.core.exclusive;

/**
 * The interface for button click in ExclusivePopup dialog.
 *
 */
public interface OnExclusivePopupClickListener {
    /**
     * Called only when OK is pressed, after the OK event has been logged.
     */
    void onPositiveClick();
}
