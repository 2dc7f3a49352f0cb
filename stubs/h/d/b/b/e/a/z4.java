package h.d.b.b.e.a;

import h.d.b.b.a.u.j_2;

/**
 * Stand-in for the Mobile Ads SDK's wrapper of a native ad listener.
 */
public class z4 {
    public final j_2.a listener;

    public z4(j_2.a listener) {
        this.listener = listener;
    }
}
