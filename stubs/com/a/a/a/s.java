/* Stand-in for the analytics content-view event. */
package com.a.a.a;

public class s extends AnalyticsEvent {

    public s() {
        super("ContentView");
    }

    public s b(String contentName) {
        put("name", contentName);
        return this;
    }

    public s c(String contentType) {
        put("type", contentType);
        return this;
    }

    public s a(String contentId) {
        put("id", contentId);
        return this;
    }
}
