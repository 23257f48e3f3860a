/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.a;

import java.util.List;

/** Stand-in: the ad request configuration (child-directed tag, under-age tag, max content rating, test device ids). */
public final class q {
    public final int a;
    public final int b;
    public final String c;
    public final List<String> d;

    public q(int a, int b, String c, List<String> d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
