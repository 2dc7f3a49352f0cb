package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import h.d.b.b.a.c;
import h.d.b.b.a.e;

/**
 * Stand-in for the Mobile Ads SDK's banner view. No network: a request completes later, on the
 * main thread, and reports loaded to the listener; the view shows a plain banner once loaded.
 */
public class AdView extends View {
    public c listener;
    public e request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    public void a(e request) {
        this.request = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            setBackgroundColor(0xFF37474F);
            setVisibility(VISIBLE);
            if (listener != null) {
                listener.g();
            }
        });
    }
}
