package h.d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import h.d.b.b.a.u.j_2;
import h.d.b.b.e.a.wi2;

/**
 * Stand-in for the Mobile Ads SDK's native ad loader: a request completes later, on the main
 * thread, handing a native ad to the listener that the builder was given. No network.
 */
public class d {
    public final wi2 builder;

    public d(Context context, wi2 builder) {
        this.builder = builder;
    }

    public void a(e request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.listener != null) {
                builder.listener.listener.a(new j_2(builder.adUnitId));
            }
        });
    }
}
