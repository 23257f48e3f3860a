/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

/** Stand-in: the parcel carrying a request configuration to the client. */
public final class iu {
    public final c.c.b.a.a.q a;

    public iu(c.c.b.a.a.q a) {
        this.a = a;
    }
}
