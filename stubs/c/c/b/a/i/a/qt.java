/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in: hands the status to one initialization listener on the main thread. */
public final class qt implements Runnable {
    private final tt manager;
    private final OnInitializationCompleteListener listener;

    public qt(tt manager, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.g);
    }
}
