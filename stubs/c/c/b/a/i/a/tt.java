/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

/** Stand-in: the ads settings manager, one per process; no ad is ever served through it. */
public final class tt {
    private static tt instance;

    public final ArrayList<OnInitializationCompleteListener> a = new ArrayList<>();
    public final Object b = new Object();
    public ns c_4;
    public boolean d;
    public boolean e_2;
    public RequestConfiguration f = new RequestConfiguration(-1, -1, null, new ArrayList<String>());
    public InitializationStatus g;

    public static tt a() {
        synchronized (tt.class) {
            if (instance == null) instance = new tt();
            return instance;
        }
    }

    /** The SDK version string of the client. */
    public String b() {
        return ns.VERSION;
    }

    /** Initialization has completed: tells every queued listener. */
    public void c() {
        synchronized (b) {
            d = false;
            e_2 = true;
            if (g == null) g = new rt(this);
            for (OnInitializationCompleteListener listener : a) listener.onInitializationComplete(g);
            a.clear();
        }
    }

    /** Connects the client. */
    public void d(Context context) {
        if (c_4 == null) c_4 = new ns();
    }
}
