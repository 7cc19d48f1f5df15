package com.samsung.accessibility.core.winset.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.samsung.accessibility.core.R;
import com.samsung.accessibility.core.winset.common.TypedArrayUtils;

/**
 * This is a customized Preference category using collaboration with XML settings.
 * If you use this, add your page title to your preference.
 */
public class PageTitlePreference extends PreferenceCategory {

  public PageTitlePreference(Context context) {
    this(context, null);
  }

  public PageTitlePreference(Context context, AttributeSet attrs) {
    super(context, attrs, TypedArrayUtils.getAttr(
        context, R.attr.pageTitlePreferenceStyle, R.attr.preferenceStyle));
  }

  /**
   * This must follow super so that false overrides any heading flag set during category binding.
   * The page title is then read as plain text, not as a header.
   */
  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    // set accessibility heading false to avoid to be head line it will be mis-talked to be header.
    holder.itemView.setAccessibilityHeading(false);
  }

}
