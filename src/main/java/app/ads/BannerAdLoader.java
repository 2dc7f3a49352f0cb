/*
 * Builds an ad request for an AdView and sends it with adView.a. The request is non-personalized
 * when ConsentInformation reports NON_PERSONALIZED, and plain otherwise. Each loadAd call clears
 * the pending flag and attaches a fresh BannerAdListener, whose c(int) callback calls loadAd
 * again.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import h.d.b.b.a.e;

public class BannerAdLoader {

    public Context context;
    public AdView adView;
    public boolean pending;

    public BannerAdLoader(Context context, AdView adView) {
        this.context = context;
        this.adView = adView;
    }

    public void loadAd() {
        if (pending) {
            pending = false;
        }

        adView.setAdListener(new BannerAdListener(this));

        e request;
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            // non-personalized ads
            // limit data collection indicated
            Bundle extras = new Bundle();
            // The "npa" extra goes to the AdMobAdapter through the builder; any other consent
            // status sends a request with no extras.
            extras.putString("npa", "1");
            e.a builder = new e.a();
            builder.a(AdMobAdapter.class, extras);
            request = builder.b();
        } else {
            // indicate consent to collect data
            request = new e.a().b();
        }

        adView.a(request);
    }
}
