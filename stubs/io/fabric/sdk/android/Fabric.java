/* Stand-in for the kits' starter: starting does nothing beyond logging; getLogger() gives a logger. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    private static final Logger logger = new Logger();

    // starts the given kits
    public static void with(Context context, Crashlytics... kits) {
        Log.i("Kits", "Started " + kits.length + " kit(s)");
    }

    public static Logger getLogger() {
        return logger;
    }
}
