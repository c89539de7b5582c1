/* Stand-in for the kits' logger: writes to the Android log. */
package c.a.a.a;

import android.util.Log;

public class Logger {

    public void a(String tag, String message) {
        Log.w(tag, message == null ? "null" : message);
    }
}
