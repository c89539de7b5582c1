/* Stand-in for the analytics events' base: an event type with its attributes, written to the log. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnalyticsEvent {

    private final String type;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    AnalyticsEvent(String type) {
        this.type = type;
    }

    void put(String key, Object value) {
        attributes.put(key, value);
    }

    @Override
    public String toString() {
        return type + " " + attributes;
    }
}
