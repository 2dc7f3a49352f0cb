package h.d.b.b.b.l;

import android.util.Log;

/**
 * Stand-in for the Mobile Ads SDK's logger: p3 and j3 log a failure.
 */
public final class e {
    public static void p3(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void j3(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
