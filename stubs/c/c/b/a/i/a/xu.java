/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

/** Stand-in: a feature flag with its default value. */
public final class xu<T> {
    public final T a;

    public xu(T a) {
        this.a = a;
    }
}
