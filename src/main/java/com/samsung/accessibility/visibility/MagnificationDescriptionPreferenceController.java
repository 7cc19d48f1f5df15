/*
 * Builds a two-paragraph description that serves as the title of a magnification row. The wording
 * of the first paragraph depends on whether the device supports a hardware bezel.
 */
package com.samsung.accessibility.visibility;

import android.content.Context;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.controller.BasePreferenceController;
import com.samsung.accessibility.support.CommonAPI;

public class MagnificationDescriptionPreferenceController extends BasePreferenceController {

    public MagnificationDescriptionPreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    protected CharSequence getTitle() {
        // The result is the chosen first paragraph, a blank line from "\n\n", then the shared
        // second paragraph.
        StringBuilder sb = new StringBuilder();
        if (CommonAPI.isSupportHWBezel()) {
            sb.append(mContext.getString(R.string.magnification_description_1_bezel));
        } else {
            sb.append(mContext.getString(R.string.magnification_description_1));
        }
        sb.append("\n\n")
                .append(mContext.getString(R.string.magnification_description_2));

        return sb.toString();
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
