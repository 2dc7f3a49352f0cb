package h.d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mobile Ads SDK's interstitial ad. No network: a request completes later, on the
 * main thread, and the ad is then ready; showing it reports it displayed, then dismissed and
 * closed, since there is no ad screen to close.
 */
public class j_2 {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String adUnitId;
    public c listener;
    public e request;
    public boolean loaded;

    public j_2(Context context) {
    }

    public boolean a() {
        return loaded;
    }

    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void b(e request) {
        this.request = request;
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.g();
            }
        });
    }

    public void c(c listener) {
        this.listener = listener;
    }

    public void f() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.e();
            handler.post(() -> {
                listener.b();
                listener.h();
            });
        }
    }
}
