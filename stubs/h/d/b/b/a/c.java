package h.d.b.b.a;

/**
 * Stand-in for the Mobile Ads SDK's ad listener, which no registry serves. The stand-in ads call:
 * g() when an ad has loaded, c(int) when a load failed, e() when an ad is displayed, and b() then
 * h() when a displayed ad is dismissed and closed. Each does nothing unless overridden.
 */
public abstract class c {
    public void b() {
    }

    public void c(int errorCode) {
    }

    public void e() {
    }

    public void g() {
    }

    public void h() {
    }
}
