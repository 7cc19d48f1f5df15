/*
 * Builds a preference screen from an XML resource and drives it with controller objects. These are
 * one controller per element that carries a controller attribute, created by reflection, plus any
 * returned by createPreferenceControllers. onCreatePreferences inflates the screen, builds the
 * controller list and lets each controller set up its preference. onResume logs the screen,
 * observes every settings URI that BasePreferenceController instances report, and refreshes all
 * states; onPause stops observing. Clicks are offered to each controller in list order before the
 * default handling.
 */
package com.samsung.accessibility.core.winset.fragment;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.samsung.accessibility.core.controller.AbstractPreferenceController;
import com.samsung.accessibility.core.controller.BasePreferenceController;
import com.samsung.accessibility.logging.Instrumentable;
import com.samsung.accessibility.logging.LoggingUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A preference screen run by controllers: those named by the app:controller attributes of the
 * screen's XML and those of createPreferenceControllers. Their states are refreshed on resume and
 * whenever one of their getDbUris changes.
 */
public abstract class DashboardFragment extends PreferenceFragmentCompat implements Instrumentable {

    /**
     * Rebuilt in onCreatePreferences. XML controllers come first, so they are also offered clicks
     * first.
     */
    private final List<AbstractPreferenceController> mControllers = new ArrayList<>();

    /**
     * One observer is shared by all controllers, so any watched change refreshes every preference,
     * not only the one whose URI changed.
     */
    private final ContentObserver mSettingsObserver =
            new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    updatePreferenceStates();
                }
            };

    protected abstract int getPreferenceScreenResId();

    protected abstract String getLogTag();

    protected List<AbstractPreferenceController> createPreferenceControllers(Context context) {
        return new ArrayList<>();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(getPreferenceScreenResId());
        // Clearing first keeps a repeated onCreatePreferences call from doubling the controllers.
        mControllers.clear();
        mControllers.addAll(createControllersFromXml(getContext()));
        mControllers.addAll(createPreferenceControllers(getContext()));
        final PreferenceScreen screen = getPreferenceScreen();
        for (AbstractPreferenceController controller : mControllers) {
            controller.setScreenId(getMetricsCategory());
            controller.displayPreference(screen);
        }
    }

    private List<AbstractPreferenceController> createControllersFromXml(Context context) {
        final List<AbstractPreferenceController> controllers = new ArrayList<>();
        // Reads the same resource again with a raw parser to find each element's controller
        // attribute; try-with-resources closes the parser.
        try (XmlResourceParser parser = context.getResources().getXml(getPreferenceScreenResId())) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT;
                    type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String key = null;
                String controller = null;
                // Attributes are matched by name. An element that has a controller but no key
                // passes a null key to the constructor.
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    if ("key".equals(parser.getAttributeName(i))) {
                        key = parser.getAttributeValue(i);
                    } else if ("controller".equals(parser.getAttributeName(i))) {
                        controller = parser.getAttributeValue(i);
                    }
                }
                if (controller != null) {
                    // Each controller class needs a public (Context, String) constructor. For
                    // example, controller="a.b.FooController" with key="foo" becomes new
                    // FooController(context, "foo").
                    controllers.add((AbstractPreferenceController) Class.forName(controller)
                            .getConstructor(Context.class, String.class)
                            .newInstance(context, key));
                }
            }
        } catch (Exception e) {
            // Any failure aborts screen creation rather than silently dropping a preference. This
            // includes a missing class, no matching constructor, a class that is not a controller,
            // or a parse error.
            throw new IllegalStateException(getLogTag() + ": cannot create the controllers", e);
        }
        return controllers;
    }

    @Override
    public void onResume() {
        super.onResume();
        LoggingUtil.sendScreenLog(getContext(), getMetricsCategory());
        for (AbstractPreferenceController controller : mControllers) {
            if (controller instanceof BasePreferenceController) {
                // Only BasePreferenceController exposes getDbUris. Other controllers are refreshed
                // on resume and on any observed change, but they add no URIs of their own.
                for (Uri uri : ((BasePreferenceController) controller).getDbUris()) {
                    getContext().getContentResolver()
                            .registerContentObserver(uri, false, mSettingsObserver);
                }
            }
        }
        // State is read after the observers are registered, so a change cannot slip in between the
        // read and the registration.
        updatePreferenceStates();
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().getContentResolver().unregisterContentObserver(mSettingsObserver);
    }

    protected void updatePreferenceStates() {
        final PreferenceScreen screen = getPreferenceScreen();
        for (AbstractPreferenceController controller : mControllers) {
            final Preference preference = screen.findPreference(controller.getPreferenceKey());
            // Controllers whose key is absent from the screen, and unavailable ones, are skipped,
            // so hidden preferences are not updated.
            if (preference != null && controller.isAvailable()) {
                controller.updateState(preference);
            }
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        for (AbstractPreferenceController controller : mControllers) {
            // The first controller that returns true consumes the click, and the rest are not
            // asked.
            if (controller.handlePreferenceTreeClick(preference)) {
                return true;
            }
        }
        Log.d(getLogTag(), "onPreferenceTreeClick - " + preference.getKey());
        return super.onPreferenceTreeClick(preference);
    }
}
