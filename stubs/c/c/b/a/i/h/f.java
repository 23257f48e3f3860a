// Stand-in for Google Play Games services, under the name the sources use: Play Games is not served and not rebuilt here.
package c.c.b.a.i.h;

import android.content.Intent;

/** a: the call that gives the intent of the all-leaderboards screen. */
public final class f {
    public static final c.c.b.a.d.l.n.n a = new c.c.b.a.d.l.n.n() {
        @Override
        public Object a(c.c.b.a.d.l.c_2 client) throws com.google.android.gms.common.api.ApiException {
            client.account();
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    };
}
