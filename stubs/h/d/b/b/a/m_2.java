package h.d.b.b.a;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK's entry points: q(Context) starts the ads, k(Object, String)
 * rejects a null argument.
 */
public final class m_2 {
    public static boolean started;

    public static void q(Context context) {
        started = true;
    }

    public static <T> T k(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
