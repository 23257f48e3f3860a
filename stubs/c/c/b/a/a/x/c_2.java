/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.a.x;

/** Stand-in: the listener told when ads initialization completes. */
public interface c_2 {
    void a(b_2 status);
}
