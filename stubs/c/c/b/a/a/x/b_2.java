/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.a.x;

/** Stand-in: the initialization status handed to an initialization listener. */
public interface b_2 {
}
