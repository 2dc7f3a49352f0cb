package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import h.d.b.a.a.a;
import h.d.b.b.a.u.j_2;

/**
 * Stand-in for the native-ad template view: it applies the styles' background and shows the
 * native ad it is given as a plain labelled box.
 */
public class TemplateView extends TextView {
    public j_2 nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setStyles(a styles) {
        setBackground(styles.a);
    }

    public void setNativeAd(j_2 nativeAd) {
        this.nativeAd = nativeAd;
        setText("Ad");
        setPadding(24, 48, 24, 48);
        setVisibility(VISIBLE);
    }
}
