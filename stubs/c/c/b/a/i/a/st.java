/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

/** Stand-in: the client's initialization callback; completes the manager's initialization. */
public final class st implements Runnable {
    private final tt manager;

    public st(tt manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.c();
    }
}
