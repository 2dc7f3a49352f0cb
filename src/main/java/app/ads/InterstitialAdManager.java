/*
 * Creates, requests and shows an interstitial for one activity, and reports events to an optional
 * InterstitialCallback. load either shows the current j_2, or builds a new one with the ad unit id
 * from string resources and a request that is non-personalized when the consent status says so,
 * then attaches an InterstitialAdListener. That listener calls show after loading when showOnLoad
 * was set. show calls f() only when interstitial.a() returns true, and calls onCanceled otherwise.
 * reload passes the enabled flag as showOnLoad.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.drarafen.app.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import h.d.b.b.a.e;
import h.d.b.b.a.j_2;

public class InterstitialAdManager {
    public j_2 interstitial;
    public InterstitialCallback callback;
    public Activity activity;
    public boolean loading;
    /**
     * Whether interstitials show: each screen switches them off when it opens.
     */
    public boolean enabled;

    public static InterstitialAdManager create(Activity activity) {
        return new InterstitialAdManager(activity);
    }

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(InterstitialCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Asks for an interstitial, which shows once ready only while interstitials are on.
     */
    public void reload() {
        load(enabled);
    }

    public void load(boolean showOnLoad) {
        if (loading) {
            loading = false;
        }

        // With an existing j_2 whose a() returns true, showOnLoad decides the outcome: true shows
        // it now, and false leaves it as is and sends no new request.
        if (interstitial != null && interstitial.a() && showOnLoad) {
            show();
        } else if (interstitial == null || !interstitial.a()) {
            interstitial = new j_2(activity);
            final String adUnitId = activity.getString(R.string.int_ad_id);
            interstitial.d(adUnitId);

            e adRequest;
            if (ConsentInformation.getInstance(activity).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                // non-personalized ads
                // limit data collection indicated
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                e.a builder = new e.a();
                builder.a(AdMobAdapter.class, extras);
                adRequest = builder.b();
            } else {
                // indicate consent to collect data
                adRequest = new e.a().b();
            }
            interstitial.b(adRequest);
            interstitial.c(new InterstitialAdListener(this, showOnLoad));
        }
    }

    public void show() {
        if (interstitial != null && interstitial.a()) {
            interstitial.f();
        } else if (callback != null) {
            callback.onCanceled();
        }
    }

    public interface InterstitialCallback {
        void onAdLoaded();

        void onCanceled();

        void onDisplayed();

        void onDismissed();

        void onAdClosed();

        void onLoadFailed(int errorCode);
    }
}
