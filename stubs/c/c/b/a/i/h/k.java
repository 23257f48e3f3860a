// Stand-in for Google Play Games services, under the name the sources use: Play Games is not served and not rebuilt here.
package c.c.b.a.i.h;

/** a: the call that gives the current player, who has the signed-in account's display name. */
public final class k {
    public static final c.c.b.a.d.l.n.n a = new c.c.b.a.d.l.n.n() {
        @Override
        public Object a(c.c.b.a.d.l.c_2 client) throws com.google.android.gms.common.api.ApiException {
            return new c.c.b.a.h.e(client.account().displayName);
        }
    };
}
