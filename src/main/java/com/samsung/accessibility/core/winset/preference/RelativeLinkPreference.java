/*
 * Shows a list of labeled links inside one preference row, where tapping a label starts that
 * item's Intent. Items reach the adapter through setRelativeLinkItems, and each bind attaches that
 * same adapter to the row's RecyclerView together with a single spacing decoration. The row itself
 * is made non-clickable, so taps only act through the labels. The adapter keeps only the list
 * reference it was given and reads it whenever the RecyclerView asks for items.
 */
package com.samsung.accessibility.core.winset.preference;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessibility.core.R;
import com.samsung.accessibility.core.winset.common.CandidateInfo;
import com.samsung.accessibility.core.winset.common.TypedArrayUtils;

import java.util.List;

/**
 * This is a customized Preference using collaboration with XML settings.
 * It shows a list of relative links.
 */
public class RelativeLinkPreference extends Preference {

  /**
   * One adapter per preference, kept across binds, so a list set earlier is still shown when the
   * row view is recycled and bound again.
   */
  private final RelativeLinkAdapter adapter = new RelativeLinkAdapter();

  public RelativeLinkPreference(Context context, AttributeSet attrs) {
    super(context, attrs, TypedArrayUtils.getAttr(
        context, R.attr.relativeLinkPreferenceStyle, R.attr.preferenceStyle));
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    // The row as a whole should not react to taps; only the individual labels start their Intents.
    holder.itemView.setClickable(false);

    RecyclerView recyclerView = holder.itemView
        .findViewById(R.id.relative_link_item_list_view);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Bind can run many times on the same RecyclerView, and without this check each bind would add
    // another decoration, so the gaps would stack: after three binds each gap would be three
    // margins tall.
    if (recyclerView.getItemDecorationCount() == 0) {
      recyclerView.addItemDecoration(new ItemDecoration());
    }
  }

  /**
   * Set relative link items using CandidateInfo interface
   *
   * @param relativeLinkItems relative link items
   */
  public void setRelativeLinkItems(List<? extends RelativeLinkCandidateInfo> relativeLinkItems) {
    // The adapter sends no change notifications itself; notifyChanged makes the row bind again,
    // where setAdapter is called anew and the new list is read.
    adapter.setList(relativeLinkItems);
    notifyChanged();
  }

  private static class ItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
        RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      Context context = parent.getContext();
      if (context != null) {
        // skip margin top for the first item.
        if (parent.getChildAdapterPosition(view) == 0) {
          return;
        }
        // Every item but the first gets the margin above it, so n items produce n - 1 gaps, e.g.
        // three links give two gaps.
        outRect.top = context.getResources().getDimensionPixelSize(R.dimen.relative_link_item_margin);
      }
    }
  }

  private static class ViewHolder extends RecyclerView.ViewHolder {

    private ViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * The list is null until setList is called, and getItemCount then reports 0, so an unset
   * preference shows an empty list.
   */
  private static class RelativeLinkAdapter extends RecyclerView.Adapter<ViewHolder> {

    private List<? extends RelativeLinkCandidateInfo> list;

    private void setList(List<? extends RelativeLinkCandidateInfo> list) {
      this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Inflated without a parent, so the layout's own root parameters are not applied;
      // full-width, wrap-height parameters are set explicitly below.
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.relative_link_item, null);
      RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      view.setLayoutParams(params);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
      final Context context = holder.itemView.getContext();

      TextView label = holder.itemView.findViewById(R.id.relative_item_label);
      if (label != null) {
        label.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              // The Intent is looked up in the current list when the label is tapped, not when it
              // is bound; a start that fails is logged rather than thrown.
              context.startActivity(list.get(position).getIntent());
            } catch (ActivityNotFoundException | NullPointerException e) {
              Log.w(getClass().getSimpleName(),
                  "Relative link has been clicked. but something wrong", e);
            }
          }
        });
        label.setText(list.get(position).loadLabel());
      }
    }

    @Override
    public int getItemCount() {
      return list == null ? 0 : list.size();
    }
  }

  /**
   * Link item holding a fixed label and Intent; it has no icon and no key, both returned as null.
   */
  public static class RelativeLinkCandidateInfo extends CandidateInfo {

    private final CharSequence label;
    private final Intent intent;

    public RelativeLinkCandidateInfo(@NonNull CharSequence label, @NonNull Intent intent) {
      super(true);
      this.label = label;
      this.intent = intent;
    }

    @Override
    public CharSequence loadLabel() {
      return label;
    }

    @Override
    public Drawable loadIcon() {
      return null;
    }

    @Override
    public String getKey() {
      return null;
    }

    public Intent getIntent() {
      return intent;
    }
  }

}
