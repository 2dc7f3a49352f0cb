package com.drarafen.app;

import android.app.Activity;
import android.content.Context;

import g.r.e;
import g.r.f_2;

import app.ads.InterstitialAdManager;
import h.d.b.b.a.m_2;

public class DraraFenApp extends f_2 {
    public InterstitialAdManager appComponent;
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
        e.f(this);
    }

    /**
     * appComponent must already be assigned; MainActivity calls this right after creating it.
     */
    public final void setupComponent() {
        appComponent.setCallback(componentListener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        m_2.q(this);
    }

    public InterstitialAdManager.InterstitialCallback componentListener =
            new InterstitialAdManager.InterstitialCallback() {
            };
}
