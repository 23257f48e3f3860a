/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.f;

/** Stand-in: a wrapper handing an object across to the ads client. */
public final class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
