/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

import android.content.Context;

/** Stand-in: the process-wide ads bootstrap. */
public final class i50 {
    public static i50 b;

    public void a(Context context, String appId) {
    }
}
