/* Stand-in for the crash-report kit: each reported exception goes to the Android log and nowhere else. */
package com.a.a;

import android.util.Log;

public class a_2 {

    public a_2() {
    }

    public static void a(Throwable throwable) {
        Log.e("CrashReport", "Reported exception", throwable);
    }
}
