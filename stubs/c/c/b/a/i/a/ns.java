/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Stand-in: the ads client the settings manager talks to. It keeps what it is given and serves no ad. */
public class ns {
    static final String VERSION = "0";

    public iu configuration;
    public st initializationCallback;
    public m50 adapterCreator;

    public void Y3(iu configuration) throws RemoteException {
        this.configuration = configuration;
    }

    public void n3(st callback) throws RemoteException {
        initializationCallback = callback;
    }

    public void R3(m50 creator) throws RemoteException {
        adapterCreator = creator;
    }

    /** Initializes: with no mediation adapters to start, initialization completes at once. */
    public void b() throws RemoteException {
        if (initializationCallback != null) initializationCallback.run();
    }

    public void q2(String appId, IObjectWrapper context) throws RemoteException {
    }
}
