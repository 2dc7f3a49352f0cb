package h.d.b.b.e.a;

/**
 * Stand-in for the Mobile Ads SDK's mediation adapter creator, which the loader builder is given.
 */
public class ta {
}
