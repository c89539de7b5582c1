/* Stand-in for the analytics service: each event goes to the Android log and nowhere else. */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logContentView(ContentViewEvent event) {
        log(event);
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    public void logLevelEnd(LevelEndEvent event) {
        log(event);
    }

    public void logLevelStart(LevelStartEvent event) {
        log(event);
    }

    private void log(AnalyticsEvent event) {
        Log.i("Analytics", event.toString());
    }
}
