/* Stand-in for the analytics custom event: a name with attributes. */
package com.a.a.a;

public class t extends AnalyticsEvent {

    public t(String name) {
        super("Custom " + name);
    }

    public t a(String key, String value) {
        put(key, value);
        return this;
    }

    public t a(String key, Number value) {
        put(key, value);
        return this;
    }
}
