/* Stand-in for the analytics content-view event. */
package com.crashlytics.android.answers;

/**
 * Unlike the real kit, attributes are only logged, never sent.
 */
public class ContentViewEvent extends AnalyticsEvent {

    public ContentViewEvent() {
        super("ContentView");
    }

    public ContentViewEvent putContentName(String contentName) {
        put("name", contentName);
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        put("type", contentType);
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        put("id", contentId);
        return this;
    }
}
