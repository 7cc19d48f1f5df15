package com.samsung.accessibility.core.winset.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

import com.samsung.accessibility.core.R;
import com.samsung.accessibility.core.winset.common.TypedArrayUtils;

/**
 * This is a customized Preference category using collaboration with XML settings.
 * If you use this, add bottom margins for your preference.
 */
public class BottomMarginsPreference extends PreferenceCategory {

  public BottomMarginsPreference(Context context) {
    this(context, null);
  }

  /**
   * The default style comes from bottomMarginsPreferenceStyle, with preferenceStyle passed as the
   * fallback. The margins therefore come from the theme, not from code.
   */
  public BottomMarginsPreference(Context context, AttributeSet attrs) {
    super(context, attrs, TypedArrayUtils.getAttr(
        context, R.attr.bottomMarginsPreferenceStyle, R.attr.preferenceStyle));
  }

}
