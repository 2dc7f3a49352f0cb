package h.d.b.b.e.a;

/**
 * Stand-in for the Mobile Ads SDK's ad client, which the loader builder is given.
 */
public class ci2 {
}
