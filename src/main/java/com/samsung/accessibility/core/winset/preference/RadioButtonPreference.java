package com.samsung.accessibility.core.winset.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.accessibility.core.R;

/**
 * This is a customized WinSet Preference provides Radio Button widget for preference.
 */
public class RadioButtonPreference extends CheckBoxPreference {

  private OnClickListener mListener = null;

  public RadioButtonPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RadioButtonPreference(Context context) {
    this(context, null);
  }

  /**
   * Register a callback to be invoked when this view is clicked.
   *
   * @param listener The callback that will run
   */
  public void setOnClickListener(OnClickListener listener) {
    mListener = listener;
  }

  /**
   * super is not called, so a click never toggles the checked state. The listener has to set it.
   */
  @Override
  public void onClick() {
    if (mListener != null) {
      mListener.onRadioButtonClicked(this);
    }
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);

    final View titleView = holder.findViewById(android.R.id.title);
    if (titleView != null) {
      // the title is announced through the radio button's content description
      titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    final View checkboxView = holder.findViewById(android.R.id.checkbox);
    if (checkboxView != null) {
      final CharSequence title = getTitle();
      // An empty title leaves any earlier description in place on a recycled view.
      if (!TextUtils.isEmpty(title)) {
        checkboxView.setContentDescription(title);
      }
    }
  }

  /**
   * init runs after super, so these layouts replace the ones resolved from XML attributes.
   */
  private void init() {
    setWidgetLayoutResource(R.layout.preference_widget_radiobutton);
    setLayoutResource(R.layout.preference_radio);
    setIconSpaceReserved(false);
    // The preference is not persistent, so its checked state is never written to or restored from
    // shared preferences.
    setPersistent(false);
  }

  /**
   * Interface definition for a callback to be invoked when a radio button is clicked.
   */
  public interface OnClickListener {

    void onRadioButtonClicked(RadioButtonPreference preference);
  }

}
