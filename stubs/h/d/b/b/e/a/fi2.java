package h.d.b.b.e.a;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK's native loader builder factory: b(...) makes the builder.
 */
public class fi2 {
    public final String adUnitId;

    public fi2(ci2 client, Context context, String adUnitId, ta adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object b(Context context, boolean unused) {
        return new wi2(adUnitId);
    }
}
