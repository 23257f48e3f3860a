/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

import android.content.Context;

/** Stand-in: the ads feature flags. */
public final class fv {
    /** Whether initialization may be skipped for the session. */
    public static final xu<Boolean> i3 = new xu<>(false);

    public static void a(Context context) {
    }
}
