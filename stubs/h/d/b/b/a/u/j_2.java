package h.d.b.b.a.u;

/**
 * Stand-in for the Mobile Ads SDK's native ad; a holds the ad unit it came from.
 */
public class j_2 {
    public final String a;

    public j_2(String adUnitId) {
        a = adUnitId;
    }

    /** Receives a loaded native ad. */
    public interface a {
        void a(j_2 nativeAd);
    }
}
