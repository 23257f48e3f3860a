// Stand-in for Google Play services internals (a remote call), under the name the sources use: Play Games is not
// rebuilt here.
package c.c.b.a.d.l.n;

/** A call run against a client; it returns its result or throws the failure. */
public interface n {
    Object a(c.c.b.a.d.l.c_2 client) throws com.google.android.gms.common.api.ApiException;
}
