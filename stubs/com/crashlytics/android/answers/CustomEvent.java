/* Stand-in for the analytics custom event: a name with attributes. */
package com.crashlytics.android.answers;

public class CustomEvent extends AnalyticsEvent {

    public CustomEvent(String name) {
        super("Custom " + name);
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        put(key, value);
        return this;
    }
}
