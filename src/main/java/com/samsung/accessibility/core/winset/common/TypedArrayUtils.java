package com.samsung.accessibility.core.winset.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public class TypedArrayUtils {
    /**
     * Returns the first attribute if it resolves to a resource in the current theme,
     * otherwise the second one.
     */
    public static int getAttr(Context context, int actualAttrId, int requestedAttrId) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(actualAttrId, value, true);

        // A resourceId of 0 means the attribute did not resolve to a resource in this theme,
        // whether it is unset or holds an inline value.
        return (value.resourceId == 0) ? requestedAttrId : actualAttrId;
    }

    public static CharSequence getText(@NonNull TypedArray typedArray, int attrId, int fallbackId) {
        final CharSequence text = typedArray.getText(attrId);

        // The fallback can also be missing, in which case this returns null.
        return (text != null) ? text : typedArray.getText(fallbackId);
    }
}
