/* Stand-in for the kits' logger: writes to the Android log. */
package io.fabric.sdk.android;

import android.util.Log;

public class Logger {

    public void d(String tag, String message) {
        Log.d(tag, message == null ? "null" : message);
    }
}
