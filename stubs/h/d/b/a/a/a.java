package h.d.b.a.a;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the native-ad template's styles: a is the background that TemplateView applies.
 */
public class a {
    public Drawable a;
}
