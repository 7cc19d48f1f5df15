/*
 * Runs a one-shot shortcut. On creation the subclass performs its action, and then the activity
 * finishes straight away, so it never stays on screen.
 */
package com.samsung.accessibility.advanced.directaccess.shortcut;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseShortcutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        performShortcutOperation();
        // Finishing right after the operation keeps this activity off the back stack.
        finish();
    }

    abstract protected void performShortcutOperation();
}
