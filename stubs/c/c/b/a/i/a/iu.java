/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

import com.google.android.gms.ads.RequestConfiguration;

/** Stand-in: the parcel carrying a request configuration to the client. */
public final class iu {
    public final RequestConfiguration a;

    public iu(RequestConfiguration a) {
        this.a = a;
    }
}
