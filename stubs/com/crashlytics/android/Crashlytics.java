/* Stand-in for the crash-report kit: each reported exception goes to the Android log and nowhere else. */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("CrashReport", "Reported exception", throwable);
    }
}
