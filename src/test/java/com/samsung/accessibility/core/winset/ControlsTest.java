/*
 * Checks the shared settings controls under Robolectric. The before-step builds a settings
 * activity showing the advanced fragment and clicks its vibration-watch entry. It then builds the
 * activity that click recorded and keeps that screen's preference list. Tests read bound rows from
 * that list, or bind standalone preferences into their own inflated layouts, and check titles,
 * content descriptions, heading flags, click routing and dialog button descriptions. Every row
 * lookup first idles the main looper, so pending binds and setting observers have run before a
 * view is read.
 */
package com.samsung.accessibility.core.winset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessibility.advanced.AdvancedSettingsFragment;
import com.samsung.accessibility.core.R;
import com.samsung.accessibility.core.winset.activity.SubSettings;
import com.samsung.accessibility.core.winset.common.AlertDialogBuilderWrapper;
import com.samsung.accessibility.core.winset.preference.PageTitlePreference;
import com.samsung.accessibility.core.winset.preference.PrimarySwitchPreference;
import com.samsung.accessibility.core.winset.preference.RadioButtonPreference;
import com.samsung.accessibility.core.winset.preference.RelativeLinkPreference;
import com.samsung.accessibility.core.winset.preference.RelativeLinkPreference.RelativeLinkCandidateInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * Screen under test, rebuilt before each test from the intent the advanced screen started.
     */
    private SubSettings activity;
    /**
     * Preference list of that screen; rows are taken from it by adapter position.
     */
    private RecyclerView list;

    /**
     * Opens the vibration watch screen (switch, radio buttons, description) by its entry in the
     * advanced settings.
     */
    @Before
    public void openScreen() {
        // The extra names the fragment class to show; setup drives the activity to resumed, so the
        // fragment is attached before findPreference runs.
        final SubSettings advanced = Robolectric.buildActivity(SubSettings.class, new Intent()
                .putExtra(":settings:show_fragment", AdvancedSettingsFragment.class.getName()))
                .setup().get();
        // Under Robolectric the click only records the started intent on the shadow, so the next
        // statement builds the target activity from that intent.
        fragment(advanced).findPreference("vibration_watch").performClick();
        activity = Robolectric.buildActivity(SubSettings.class,
                shadowOf(advanced).getNextStartedActivity()).setup().get();
        list = fragment(activity).getListView();
    }

    /**
     * Both activities host their preference fragment in main_content; the cast throws if another
     * fragment type sits there.
     */
    private static PreferenceFragmentCompat fragment(SubSettings activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content);
    }

    @Test
    public void switchTitleFollowsStateAndDialogButtonsAreDescribed() {
        // Row 0 is the primary switch: its title view shows the current state ("Off") rather than
        // a fixed title.
        TextView title = row(0).findViewById(android.R.id.title);
        assertEquals("Off", title.getText().toString());
        // No contentDescription in the XML: the title view takes android:title.
        assertEquals("Vibration watch", title.getContentDescription());
        assertFalse(row(3).isAccessibilityHeading()); // DescriptionPreference

        // Clicking the switch row opens a dialog; idling lets it be shown before it is fetched as
        // the latest dialog.
        row(0).performClick();
        shadowOf(activity.getMainLooper()).idle();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getContentDescription());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getContentDescription());

        // The setting is written directly, not through the dialog; idling lets the screen observe
        // the change and rebind row 0, so the title view is looked up again rather than reusing
        // the earlier reference.
        Settings.System.putInt(activity.getContentResolver(), "vibration_watch_enabled", 1);
        shadowOf(activity.getMainLooper()).idle();
        title = row(0).findViewById(android.R.id.title);
        assertEquals("On", title.getText().toString());
    }

    @Test
    public void switchSummariesRadioButtonPageTitleAndShowListener() {
        // Built from an attribute set as layout inflation would build it; with the switch off, the
        // summaryOff text ("Paused") is shown in the title view.
        final PrimarySwitchPreference primary = new PrimarySwitchPreference(activity,
                Robolectric.buildAttributeSet()
                        .addAttribute(android.R.attr.title, "Feature")
                        .addAttribute(android.R.attr.summaryOff, "Paused")
                        .addAttribute(R.attr.contentDescription, "Feature switch").build());
        View view = bind(primary);
        assertEquals("Paused", ((TextView) view.findViewById(android.R.id.title)).getText());
        assertEquals("Feature switch", view.findViewById(android.R.id.title).getContentDescription());
        // The summary view is hidden, so the off text appears only once, in the title.
        assertEquals(View.GONE, view.findViewById(android.R.id.summary).getVisibility());

        // A click goes to the listener only; the listener decides the checked state.
        final RadioButtonPreference radio = new RadioButtonPreference(activity);
        final List<Preference> clicked = new ArrayList<>();
        radio.setOnClickListener(clicked::add);
        radio.performClick();
        // The listener received the preference itself, exactly once.
        assertEquals(List.of(radio), clicked);
        assertFalse(radio.isChecked());

        // Bound into its own layout, the page title is not flagged as an accessibility heading.
        assertFalse(bind(new PageTitlePreference(activity)).isAccessibilityHeading());

        // The caller's show listener runs after the descriptions are set.
        final List<CharSequence> seen = new ArrayList<>();
        // A one-element array lets the show listener reach the dialog that create() returns only
        // after the listener has been built.
        final AlertDialog[] dialog = new AlertDialog[1];
        // The button's visible text is "Go" while its content description comes from R.string.ok,
        // so the two can differ.
        dialog[0] = new AlertDialogBuilderWrapper(activity).setPositiveButton("Go", null)
                .setPositiveButtonDescription(R.string.ok)
                .setOnShowListener(d -> seen.add(
                        dialog[0].getButton(AlertDialog.BUTTON_POSITIVE).getContentDescription()))
                .create();
        // Idling delivers the show callback; exactly one entry of "OK" proves the listener ran
        // once and saw the description already set.
        dialog[0].show();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(List.of("OK"), seen);
    }

    @Test
    public void relativeLinkListsItemsAndLabelStartsItsIntent() {
        // Built with no attributes, so the layout resource is the preference's default.
        final RelativeLinkPreference links = new RelativeLinkPreference(activity, null);
        final Intent second = new Intent("second.ACTION");
        links.setRelativeLinkItems(List.of(new RelativeLinkCandidateInfo("First", new Intent("first")),
                new RelativeLinkCandidateInfo("Second", second)));
        // Bound twice; the counts below (2 items, 1 decoration) show the rebind does not duplicate
        // items or stack a second decoration.
        final View view = bind(links);
        links.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(view)); // a rebind
        // The inner RecyclerView creates its child views only after measure and layout: 400 px
        // exact width, height up to 2000 px.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 400, view.getMeasuredHeight());

        final RecyclerView items = view.findViewById(R.id.relative_link_item_list_view);
        assertEquals(2, items.getChildCount());
        assertEquals(1, items.getItemDecorationCount());
        // Child 1 is the label of the second candidate, "Second".
        final TextView label = (TextView) items.getChildAt(1);
        assertEquals("Second", label.getText().toString());
        // The label's click starts the very intent it was given, compared with Intent.equals.
        label.performClick();
        assertEquals(second, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Idles first so pending binds are done; findViewHolderForAdapterPosition returns null for a
     * row not laid out, which then throws on itemView.
     */
    private View row(int position) {
        shadowOf(activity.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds the preference to its own inflated layout, as the preference list does. */
    private View bind(Preference preference) {
        // The parent is used only to resolve layout params; the view is not attached to it.
        final ViewGroup parent = new FrameLayout(activity);
        final View view = LayoutInflater.from(activity)
                .inflate(preference.getLayoutResource(), parent, false);
        // createInstanceForTests wraps the view in a holder with no adapter, then the preference
        // binds into it.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(view));
        return view;
    }
}

