/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

/** Stand-in: the mediation adapter creator; there are no adapters. */
public final class m50 {
}
