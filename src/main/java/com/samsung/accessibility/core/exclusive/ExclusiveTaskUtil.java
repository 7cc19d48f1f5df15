/*
 * Builds the warning dialog shown when an accessibility task may conflict with others that the
 * system reports. getExclusiveTaskList asks AccessibilityManager, through a reflective call, for
 * the conflicting task names. The requested name and the first conflicting name are each turned
 * into a display title through sTitleMap and formatted into the dialog's title and message. OK
 * logs an event and calls the caller's listener, and any cancel logs a cancel event. Both public
 * factories return null instead of a dialog when the context is null or either title cannot be
 * resolved, so callers must check the result.
 */
package com.samsung.accessibility.core.exclusive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessibility.core.R;
import com.samsung.accessibility.core.winset.common.AlertDialogBuilderWrapper;
import com.samsung.accessibility.logging.LoggingUtil;
import com.samsung.accessibility.support.CommonAPI;
import com.samsung.android.reflector.MethodReflector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExclusiveTaskUtil {
    private static final String TAG = ExclusiveTaskUtil.class.getSimpleName();

    /**
     * Name and parameter types of the method invoked on AccessibilityManager; the types must match
     * the two arguments, context and task name, passed in getExclusiveTaskList.
     */
    static final String REFLECTION_METHOD_NAME = "semGetExclusiveTaskList";
    static final Class<?>[] REFLECTION_PARAM_TYPE  = new Class<?>[] { Context.class, String.class };
    /**
     * Screen id attached to both the OK and the cancel event logs of this dialog.
     */
    public static final int EXCLUSIVE_POPUP_SCREEN_ID = R.string.logging_screen_exclusive_popup;

    /**
     * Throwing keeps the class static-only, even if the constructor is reached through reflection.
     */
    private ExclusiveTaskUtil() {
        throw new RuntimeException("ExclusiveTaskUtil should not be instantiated");
    }

    public static AlertDialog createExclusiveDialog(Context context, String taskName,
            OnExclusivePopupClickListener listener) {
        return createExclusiveDialog(context, taskName, listener, R.string.exclusive_popup_title,
                R.string.exclusive_popup_content);
    }

    /**
     * Same dialog as createExclusiveDialog, differing only in the title and message resources.
     */
    public static AlertDialog createExclusiveDialogForDirectAccess(Context context,
            String taskName, OnExclusivePopupClickListener listener) {
        return createExclusiveDialog(context, taskName, listener,
                R.string.exclusive_popup_title_for_direct_access,
                R.string.exclusive_popup_content_for_direct_access);
    }

    private static AlertDialog createExclusiveDialog(Context context, String taskName,
            OnExclusivePopupClickListener listener, int title, int content) {
        if (context == null) {
            Log.w(TAG, "createExclusiveDialog - null context entered");
            return null;
        }

        // warningTitle names the requested task, while conflictingServiceTitle names only the
        // first entry of the reported list, so a null or empty list leads to the null return
        // below.
        final CharSequence warningTitle = getExclusiveTaskTitle(context, taskName);
        final CharSequence conflictingServiceTitle =
                getExclusiveTaskTitle(context, getExclusiveTaskList(context, taskName));

        // If the name of the possible conflicting service is not available,
        // it is unnecessary to make a warning popup.
        if (TextUtils.isEmpty(warningTitle) || TextUtils.isEmpty(conflictingServiceTitle)) {
            Log.w(TAG, "createExclusiveDialog - cannot get taskName");
            return null;
        }

        // The title format receives only the conflicting title; the message format receives the
        // requested title first and the conflicting one second, so the resource placeholders must
        // follow that order.
        final String dialogTitle = context.getString(title, conflictingServiceTitle);
        final String dialogContent =
                context.getString(content, warningTitle, conflictingServiceTitle);

        // Buttons carry icons with null text, and their spoken descriptions are applied when the
        // dialog is shown. The negative button calls cancel(), which also fires the cancel
        // listener, so one cancel event is logged whether the dialog is cancelled by that button
        // or any other way.
        return new AlertDialogBuilderWrapper(context)
                .setTitle(dialogTitle).setMessage(dialogContent)
                .setPositiveButtonIcon(context
                        .getDrawable(R.drawable.basic_bottom_button_ic_done_40x40))
                .setPositiveButton(null, (dialog, which) ->
                        onPositiveButtonClicked(which, context, listener, taskName))
                .setPositiveButtonDescription(R.string.ok)
                .setNegativeButtonIcon(context
                        .getDrawable(R.drawable.basic_bottom_button_ic_cancel_40x40))
                .setNegativeButton(null, (dialog, which) -> dialog.cancel())
                .setNegativeButtonDescription(R.string.cancel)
                .setOnCancelListener(dialog -> LoggingUtil.sendEventLog(context,
                        EXCLUSIVE_POPUP_SCREEN_ID, R.string.logging_event_exclusive_popup_cancel))
                .create();
    }

    private static void onPositiveButtonClicked(int which, Context context,
            OnExclusivePopupClickListener onExclusivePopupClickListener, String taskName) {
        // Ensures the listener runs only for the positive button.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The logged title is resolved through the context from
            // CommonAPI.createEnLocaleContext rather than the display context; a null title is
            // logged as an empty string.
            final Context englishContext = CommonAPI.createEnLocaleContext(context);
            final CharSequence exclusiveTaskTitle =
                    getExclusiveTaskTitle(englishContext, taskName);
            LoggingUtil.sendEventLog(context, EXCLUSIVE_POPUP_SCREEN_ID,
                    R.string.logging_event_exclusive_popup_ok,
                    exclusiveTaskTitle == null ? "" : exclusiveTaskTitle.toString());
            if (onExclusivePopupClickListener != null) {
                onExclusivePopupClickListener.onPositiveClick();
            }
        }
    }

    /**
     * Gets the first title of the exclusive task list.
     *
     * @param context the context to get string
     * @param exclusiveTaskList the list of exclusive task names
     * @return a title of the exclusive task list
     */
    private static CharSequence getExclusiveTaskTitle(Context context,
            List<String> exclusiveTaskList) {
        if (exclusiveTaskList != null && exclusiveTaskList.size() > 0) {
            return getExclusiveTaskTitle(context, exclusiveTaskList.get(0));
        } else {
            return null;
        }
    }

    /**
     * Maps task keys to title string resources; filled once by the static initializer and only
     * read afterwards, so a key other than these four yields no title.
     */
    private static final Map<String, Integer> sTitleMap = new HashMap<>();
    static {
        sTitleMap.put("color_lens", R.string.exclusive_title_color_filter);
        sTitleMap.put("talkback", R.string.exclusive_title_talk_back);
        sTitleMap.put("mute_all_sound", R.string.exclusive_title_mute_all_sounds);
        sTitleMap.put("gray_scale", R.string.exclusive_title_gray_scale);
    }

    /**
     * Gets the proper title for each service.
     *
     * @param context the context to get string.
     * @param taskName the string project name of exclusive target service.
     */
    private static CharSequence getExclusiveTaskTitle(Context context, String taskName) {
        // For example "talkback" resolves to R.string.exclusive_title_talk_back, while an unknown
        // or null key returns null.
        Integer titleId = sTitleMap.get(taskName);
        if (titleId == null) {
            // The target service does not have a known title.
            return null;
        }
        try {
            // A bad id in sTitleMap is logged and treated like an unknown key.
            return context.getText(titleId);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "getExclusiveTaskTitle - sTitleMap has wrong resource id.", e);
            return null;
        }
    }

    /**
     * Reflects AccessibilityManager.semGetExclusiveTaskList(context, taskName).
     *
     * @param context the context which calls the method
     * @param taskName the target service name string
     * @return the List<String> of other conflict candidates, null if nothing found.
     */
    static List<String> getExclusiveTaskList(Context context, String taskName) {
        // Returns null before touching the system service when the context is null or the name is
        // null or empty.
        if (context == null || TextUtils.isEmpty(taskName)) {
            return null;
        }
        final AccessibilityManager am =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null) {
            return null;
        }
        Object returnObject =
                MethodReflector.invoke(am, REFLECTION_METHOD_NAME, REFLECTION_PARAM_TYPE, context,
                        taskName);
        // Any result that is not a List, including null, becomes null; the cast is unchecked, so
        // elements are assumed to be strings.
        return (returnObject instanceof List) ? (List<String>) returnObject : null;
    }
}
