/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

import android.os.Handler;
import android.os.Looper;

/** Stand-in: the main-thread handler of the ads SDK. */
public final class if0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
