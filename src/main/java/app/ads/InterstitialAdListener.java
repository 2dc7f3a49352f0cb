/*
 * Forwards each superclass event about one interstitial to the matching method of the manager's
 * InterstitialCallback, and drops it when no callback is set. g() first calls manager.show() when
 * the listener was made with showOnLoad, then reports onAdLoaded. The int of c(int) is passed on
 * to onLoadFailed.
 */
package app.ads;

import h.d.b.b.a.c;

public class InterstitialAdListener extends c {

    public final InterstitialAdManager manager;
    public final boolean showOnLoad;

    public InterstitialAdListener(InterstitialAdManager manager, boolean showOnLoad) {
        super();
        this.manager = manager;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void b() {
        // manager.callback is read at each event, so a callback set or replaced after the request
        // still receives it.
        if (manager.callback != null) {
            manager.callback.onDismissed();
        }
    }

    @Override
    public void c(int i) {
        if (manager.callback != null) {
            manager.callback.onLoadFailed(i);
        }
    }

    @Override
    public void e() {
        if (manager.callback != null) {
            manager.callback.onDisplayed();
        }
    }

    @Override
    public void g() {
        if (showOnLoad) {
            manager.show();
        }
        if (manager.callback != null) {
            manager.callback.onAdLoaded();
        }
    }

    @Override
    public void h() {
        if (manager.callback != null) {
            manager.callback.onAdClosed();
        }
    }
}
