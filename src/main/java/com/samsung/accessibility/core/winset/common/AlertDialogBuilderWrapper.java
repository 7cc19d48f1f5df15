/*
 * Collects dialog settings by forwarding most setters to a wrapped AlertDialog.Builder and
 * returning itself for chaining. Button descriptions and the caller's show listener are kept in
 * fields instead, because create() installs its own show listener on each dialog. That listener
 * reads the fields when the dialog is shown, applies the current descriptions to the positive,
 * negative and neutral buttons, and then calls the caller's listener. Dialogs created from one
 * wrapper share these fields.
 */
package com.samsung.accessibility.core.winset.common;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * A thin wrapper class of the {@link AlertDialog.Builder}.
 *
 * <p> It sets the given string resources as content descriptions of the dialog buttons when the
 * dialog is shown, so that buttons with icons are read with a proper description.
 */
public class AlertDialogBuilderWrapper {
    /**
     * Receives every delegated setting; create() and show() each build a new dialog from it.
     */
    private final AlertDialog.Builder builder;
    /**
     * Resolves button description string ids at the moment each description setter is called.
     */
    private final Context context;

    /**
     * Kept here rather than given to the builder, and forwarded from onShow after the button
     * descriptions are applied.
     */
    private DialogInterface.OnShowListener onShowListener;
    /**
     * A description left null sets a null content description on its button when the dialog is
     * shown.
     */
    private CharSequence positiveButtonDescription;
    private CharSequence negativeButtonDescription;
    private CharSequence neutralButtonDescription;

    /**
     * The builder uses the same context that later resolves description string ids.
     */
    public AlertDialogBuilderWrapper(@NonNull Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    // Getters

    @NonNull
    public Context getContext() {
        return context;
    }

    // Setters

    @NonNull
    public AlertDialogBuilderWrapper setTitle(@StringRes int titleId) {
        // Setters from here on pass their arguments unchanged to the builder and return this
        // wrapper for chaining.
        builder.setTitle(titleId);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setTitle(@Nullable CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setCustomTitle(@Nullable View customTitleView) {
        builder.setCustomTitle(customTitleView);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setMessage(@StringRes int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setMessage(@Nullable CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setIcon(@DrawableRes int iconId) {
        builder.setIcon(iconId);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setIcon(@Nullable Drawable icon) {
        builder.setIcon(icon);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setIconAttribute(@AttrRes int attrId) {
        builder.setIconAttribute(attrId);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setPositiveButton(@StringRes int textId,
            @Nullable DialogInterface.OnClickListener listener) {
        // Text and listener go to the builder; the spoken description is set separately through
        // setPositiveButtonDescription.
        builder.setPositiveButton(textId, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setPositiveButton(@Nullable CharSequence text,
            @Nullable DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setPositiveButtonIcon(@Nullable Drawable icon) {
        // An icon-only button still needs a content description for accessibility, set through the
        // matching description setter.
        builder.setPositiveButtonIcon(icon);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setPositiveButtonDescription(@StringRes int textId) {
        // Resolved immediately with getText, so an invalid id fails here rather than at show time;
        // the text is only applied in onShow.
        positiveButtonDescription = getContext().getText(textId);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setNegativeButton(@StringRes int textId,
            @Nullable DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setNegativeButton(@Nullable CharSequence text,
            @Nullable DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setNegativeButtonIcon(@Nullable Drawable icon) {
        builder.setNegativeButtonIcon(icon);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setNegativeButtonDescription(@StringRes int textId) {
        // Stored like the positive description and applied to the negative button in onShow.
        negativeButtonDescription = getContext().getText(textId);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setNeutralButton(@StringRes int textId,
            @Nullable DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(textId, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setNeutralButton(@Nullable CharSequence text,
            @Nullable DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(text, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setNeutralButtonIcon(@Nullable Drawable icon) {
        builder.setNeutralButtonIcon(icon);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setNeutralButtonDescription(@StringRes int textId) {
        // Stored and applied to the neutral button in onShow when that button view is available.
        neutralButtonDescription = getContext().getText(textId);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setCancelable(boolean cancelable) {
        // With false, back presses and outside touches do not cancel the dialog, so the cancel
        // listener is not fired by them.
        builder.setCancelable(cancelable);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setOnCancelListener(
            @Nullable DialogInterface.OnCancelListener onCancelListener) {
        // Runs on any cancel, including a negative button handler that calls cancel().
        builder.setOnCancelListener(onCancelListener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setOnDismissListener(
            @Nullable DialogInterface.OnDismissListener onDismissListener) {
        builder.setOnDismissListener(onDismissListener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setOnKeyListener(
            @Nullable DialogInterface.OnKeyListener onKeyListener) {
        builder.setOnKeyListener(onKeyListener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setItems(@ArrayRes int itemsId,
            @Nullable DialogInterface.OnClickListener listener) {
        builder.setItems(itemsId, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setItems(@Nullable CharSequence[] items,
            @Nullable DialogInterface.OnClickListener listener) {
        builder.setItems(items, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setAdapter(@Nullable ListAdapter adapter,
            @Nullable DialogInterface.OnClickListener listener) {
        builder.setAdapter(adapter, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setCursor(@Nullable Cursor cursor,
            @Nullable DialogInterface.OnClickListener listener,
            @NonNull String labelColumn) {
        // labelColumn names the cursor column shown as each item's text.
        builder.setCursor(cursor, listener, labelColumn);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setMultiChoiceItems(@ArrayRes int itemsId,
            @Nullable boolean[] checkedItems,
            @Nullable DialogInterface.OnMultiChoiceClickListener listener) {
        builder.setMultiChoiceItems(itemsId, checkedItems, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setMultiChoiceItems(@Nullable CharSequence[] items,
            @Nullable boolean[] checkedItems,
            @Nullable DialogInterface.OnMultiChoiceClickListener listener) {
        builder.setMultiChoiceItems(items, checkedItems, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setMultiChoiceItems(@Nullable Cursor cursor,
            @NonNull String isCheckedColumn,
            @NonNull String labelColumn,
            @Nullable DialogInterface.OnMultiChoiceClickListener listener) {
        builder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem,
            @Nullable DialogInterface.OnClickListener listener) {
        // checkedItem is the index initially selected; -1 selects none.
        builder.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setSingleChoiceItems(@Nullable Cursor cursor, int checkedItem,
            @NonNull String labelColumn,
            @Nullable DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setSingleChoiceItems(@Nullable CharSequence[] items,
            int checkedItem, @Nullable DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setSingleChoiceItems(@Nullable ListAdapter adapter,
            int checkedItem, @Nullable DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setOnItemSelectedListener(
            @Nullable AdapterView.OnItemSelectedListener listener) {
        builder.setOnItemSelectedListener(listener);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setView(int layoutResId) {
        // The layout id is inflated by the dialog when it is built.
        builder.setView(layoutResId);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setView(@Nullable View view) {
        builder.setView(view);
        return this;
    }

    @NonNull
    public AlertDialogBuilderWrapper setOnShowListener(
            @Nullable DialogInterface.OnShowListener onShowListener) {
        // Not passed to the builder because create() installs its own show listener; it is called
        // from onShow instead.
        this.onShowListener = onShowListener;
        return this;
    }

    @NonNull
    public AlertDialog create() {
        // Each call builds a separate dialog from the same builder state.
        final AlertDialog alertDialog = builder.create();
        // Set on the dialog itself so it runs each time the dialog is shown, reading this
        // wrapper's fields at that moment; descriptions changed after create() but before showing
        // still apply.
        alertDialog.setOnShowListener(dialogInterface -> onShow(dialogInterface, alertDialog));

        return alertDialog;
    }

    /**
     * Receives the same dialog twice: as the interface handed to the caller's listener and as the
     * typed dialog whose buttons are queried.
     */
    private void onShow(DialogInterface dialogInterface, @NonNull AlertDialog alertDialog) {
        // Each button is checked for null before its description is set, so a missing button view
        // is skipped.
        final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setContentDescription(positiveButtonDescription);
        }
        final Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setContentDescription(negativeButtonDescription);
        }
        final Button neutralButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (neutralButton != null) {
            neutralButton.setContentDescription(neutralButtonDescription);
        }

        // The caller's listener runs after the descriptions are set, so it can read or override
        // them.
        if (onShowListener != null) {
            onShowListener.onShow(dialogInterface);
        }
    }

    @NonNull
    public AlertDialog show() {
        // Builds a fresh dialog through create(), so the description hook is installed, then shows
        // it.
        final AlertDialog alertDialog = create();
        alertDialog.show();

        return alertDialog;
    }
}
