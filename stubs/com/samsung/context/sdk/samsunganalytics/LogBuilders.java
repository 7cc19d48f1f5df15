/*
 * Stand-in for the analytics SDK's log builders (see SamsungAnalytics): each builds one log as a
 * map of its fields.
 */
package com.samsung.context.sdk.samsunganalytics;

import java.util.Map;
import java.util.TreeMap;

public class LogBuilders {

    abstract static class LogBuilder<T extends LogBuilder<T>> {
        final Map<String, String> logs = new TreeMap<>();

        abstract T self();

        public T set(String key, String value) {
            logs.put(key, value);
            return self();
        }

        public Map<String, String> build() {
            return new TreeMap<>(logs);
        }
    }

    public static class ScreenViewBuilder extends LogBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder setScreenView(String screenName) {
            return set("t", "pv").set("pn", screenName);
        }

        @Override
        ScreenViewBuilder self() {
            return this;
        }
    }

    public static class EventBuilder extends LogBuilder<EventBuilder> {
        public EventBuilder setScreenView(String screenName) {
            return set("t", "ev").set("pn", screenName);
        }

        public EventBuilder setEventName(String eventName) {
            return set("en", eventName);
        }

        public EventBuilder setEventValue(long value) {
            return set("ev", String.valueOf(value));
        }

        public EventBuilder setDimension(Map<String, String> dimension) {
            return set("cd", new TreeMap<>(dimension).toString());
        }

        @Override
        EventBuilder self() {
            return this;
        }
    }

    public static class QuickSettingBuilder extends LogBuilder<QuickSettingBuilder> {
        @Override
        QuickSettingBuilder self() {
            return this;
        }
    }
}
