/*
 * Forwards two superclass callbacks to a BannerAdLoader: c(int) starts a new load, and g() sets
 * the loader's pending flag.
 */
package app.ads;

import h.d.b.b.a.c;

public class BannerAdListener extends c {
    public final BannerAdLoader loader;

    public BannerAdListener(BannerAdLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void c(int i) {
        loader.loadAd();
    }

    @Override
    public void g() {
        loader.pending = true;
    }
}
