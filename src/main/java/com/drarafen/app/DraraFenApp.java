package com.drarafen.app;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;

import app.ads.InterstitialAdManager;
import h.d.b.b.a.m_2;

public class DraraFenApp extends MultiDexApplication {
    public InterstitialAdManager interstitialManager;
    public boolean refreshPending = false;
    /**
     * Throws ClassCastException unless the activity's Application object is a DraraFenApp.
     */
    public static DraraFenApp getApp(Activity activity) {
        return (DraraFenApp) activity.getApplication();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * interstitialManager must already be assigned; MainActivity calls this right after creating
     * it.
     */
    public final void setupInterstitialCallback() {
        interstitialManager.setCallback(interstitialCallback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        m_2.q(this);
    }

    public InterstitialAdManager.InterstitialCallback interstitialCallback =
            new InterstitialAdManager.InterstitialCallback() {
                // Loading, showing and dismissing need nothing more: the manager shows on load
                // when asked to.
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onDisplayed() {
                }

                @Override
                public void onDismissed() {
                }

                // After a close, a failed load or a show with nothing ready, the next
                // interstitial is requested, so that one is ready for the next show.
                @Override
                public void onAdClosed() {
                    interstitialManager.load(false);
                }

                @Override
                public void onLoadFailed(int errorCode) {
                    interstitialManager.load(false);
                }

                @Override
                public void onCanceled() {
                    interstitialManager.load(false);
                }
            };
}
