/*
 * Gives settings screens a shared base layout whose content_frame receives what is passed to
 * setContentView, keeps the action bar title in step with setTitle, and turns up navigation into
 * finishing, after first launching the parent activity unless the screen was opened with fragment
 * arguments.
 */
package com.samsung.accessibility.core.winset.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.accessibility.core.R;

public class AccessibilityBaseActivity extends AppCompatActivity {

    private static final String TAG = "AccessibilityBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly because this class's own setContentView inserts into
        // content_frame, which exists only once this base layout is inflated.
        super.setContentView(R.layout.settings_base_layout);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Unless launched with fragment arguments, redirect to the parent activity before finishing.
        final Bundle intentExtras = getIntent().getExtras();
        // A non-null ':settings:fragment_args_key' extra marks a screen opened as a pane; such
        // screens only finish.
        final boolean oneOfThePanes = intentExtras != null
                && intentExtras.getString(":settings:fragment_args_key") != null;
        if (!oneOfThePanes) { // Redirect to parent
            final Intent parentActivityIntent = getSupportParentActivityIntent();
            if (parentActivityIntent != null) {
                try {
                    startActivity(parentActivityIntent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "onSupportNavigateUp - parentActivityIntent cannot be started.", e);
                }
            }
        }
        finish();
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setActionBarTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        setActionBarTitle(getText(titleId));
    }

    private void setActionBarTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // The resource overload clears content_frame first, whereas the View overloads add to it,
        // so repeated View calls stack children.
        final ViewGroup contentFrame = findViewById(R.id.content_frame);
        if (contentFrame != null) {
            contentFrame.removeAllViews();
        }
        LayoutInflater.from(this).inflate(layoutResId, contentFrame);
    }

    @Override
    public void setContentView(View view) {
        final ViewGroup contentFrame = findViewById(R.id.content_frame);
        contentFrame.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        final ViewGroup contentFrame = findViewById(R.id.content_frame);
        contentFrame.addView(view, params);
    }
}
