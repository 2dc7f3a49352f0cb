package h.d.b.b.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mobile Ads SDK's ad request: the network extras given per adapter class.
 */
public class e {
    public final Map<Class<?>, Bundle> extras;

    e(a builder) {
        extras = new HashMap<>(builder.extras);
    }

    /** Builds a request. */
    public static class a {
        final Map<Class<?>, Bundle> extras = new HashMap<>();

        public a a(Class<?> adapter, Bundle networkExtras) {
            extras.put(adapter, networkExtras);
            return this;
        }

        public e b() {
            return new e(this);
        }
    }
}
