package com.samsung.accessibility.core.winset.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.accessibility.core.R;
import com.samsung.accessibility.core.winset.common.TypedArrayUtils;

/**
 * This is a customized SwitchPreferenceCompat.
 * If you use this, add your contentDescription to your preference XML settings.
 * This preference's title will be changed by on/off status
 * and you can change the title for on/off default statuses.
 * In addition, The summary view of this will be Gone.
 */
public class PrimarySwitchPreference extends SwitchPreferenceCompat {

  private CharSequence contentDescription;

  public PrimarySwitchPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(
        attrs, R.styleable.PrimarySwitchPreference, 0, 0);
    setContentDescription(TypedArrayUtils.getText(typedArray,
        R.styleable.PrimarySwitchPreference_contentDescription,
        R.styleable.Preference_android_title));
    typedArray.recycle();
  }

  /**
   * Set content description on its title
   *
   * @param contentDescription new content description
   */
  public void setContentDescription(CharSequence contentDescription) {
    // notifyChanged triggers a rebind, so the new description reaches the title view.
    this.contentDescription = contentDescription;
    notifyChanged();
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    TextView titleView = (TextView) holder.findViewById(android.R.id.title);
    // Layouts without a title view are left unchanged.
    if (titleView != null) {
      titleView.setContentDescription(contentDescription);
    }
  }

  /**
   * The title follows the checked state. It uses summaryOn or summaryOff when set, and otherwise
   * falls back to the switch_on_text or switch_off_text string.
   */
  @Override
  public CharSequence getTitle() {
    if (isChecked()) {
      return TextUtils.isEmpty(getSummaryOn())
          ? getContext().getString(R.string.switch_on_text) : getSummaryOn();
    } else {
      return TextUtils.isEmpty(getSummaryOff())
          ? getContext().getString(R.string.switch_off_text) : getSummaryOff();
    }
  }

  /**
   * The summary view is always hidden because the summary texts are shown as the title instead.
   */
  @Override
  protected void syncSummaryView(View view) {
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

}
