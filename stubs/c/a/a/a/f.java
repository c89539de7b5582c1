/* Stand-in for the kits' starter: starting does nothing beyond logging; i() gives a logger. */
package c.a.a.a;

import android.content.Context;
import android.util.Log;

public class f {

    private static final Logger logger = new Logger();

    // starts the given kits
    public static void a(Context context, com.a.a.a_2... kits) {
        Log.i("Kits", "Started " + kits.length + " kit(s)");
    }

    public static Logger i() {
        return logger;
    }
}
