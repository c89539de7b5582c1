/* Stand-in for the analytics service: each event goes to the Android log and nowhere else. */
package com.a.a.a;

import android.util.Log;

public class a_2 {

    private static final a_2 instance = new a_2();

    // the one instance
    public static a_2 c() {
        return instance;
    }

    public void a(s event) {
        log(event);
    }

    public void a(t event) {
        log(event);
    }

    public void a(y event) {
        log(event);
    }

    public void a(z event) {
        log(event);
    }

    private void log(AnalyticsEvent event) {
        Log.i("Analytics", event.toString());
    }
}
