package h.d.b.b.e.a;

/**
 * Stand-in for the Mobile Ads SDK's holder of the shared ad client (j.b).
 */
public class li2 {
    public static final li2 j = new li2();
    public final ci2 b = new ci2();
}
