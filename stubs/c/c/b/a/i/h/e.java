// Stand-in for Google Play Games services, under the name the sources use: Play Games is not served and not rebuilt here.
package c.c.b.a.i.h;

/** Runs the wrapped call. */
public final class e implements c.c.b.a.d.l.n.n {
    private final c.c.b.a.d.l.n.n call;

    public e(c.c.b.a.d.l.n.n call) {
        this.call = call;
    }

    @Override
    public Object a(c.c.b.a.d.l.c_2 client) throws com.google.android.gms.common.api.ApiException {
        return call.a(client);
    }
}
