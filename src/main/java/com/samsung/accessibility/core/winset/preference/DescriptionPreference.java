package com.samsung.accessibility.core.winset.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.samsung.accessibility.core.R;
import com.samsung.accessibility.core.winset.common.TypedArrayUtils;

/**
 * This is a customized Preference category using collaboration with XML settings.
 * If you use this, add your summary Text to your preference.
 */
public class DescriptionPreference extends PreferenceCategory {

  public DescriptionPreference(Context context, AttributeSet attrs) {
    super(context, attrs, TypedArrayUtils.getAttr(
        context, R.attr.descriptionPreferenceStyle, R.attr.preferenceStyle));
  }

  /**
   * This runs after super so that false is the final heading value. Without it, screen readers
   * would announce this description row as a section header.
   */
  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    // set accessibility heading false to avoid to be head line it will be mis-talked to be header.
    holder.itemView.setAccessibilityHeading(false);
  }

}
