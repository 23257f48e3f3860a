/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

import com.google.android.gms.ads.initialization.InitializationStatus;

/** Stand-in: the initialization status of the settings manager. */
public final class rt implements InitializationStatus {
    public final tt a;

    public rt(tt a) {
        this.a = a;
    }
}
