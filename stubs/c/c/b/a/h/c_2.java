// Stand-in for Google Play Games services, under the name the sources use: Play Games is not served and not rebuilt here.
package c.c.b.a.h;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Games: a() gives the leaderboards client for an account. */
public final class c_2 {
    public static d_2 a(Context context, GoogleSignInAccount account) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null");
        a_2.a_3 builder = new a_2.a_3(null, null);
        builder.j = account;
        return new c.c.b.a.i.h.g(context, builder.a());
    }

    /** Games options: j the account. */
    public static final class a_2 {
        public final GoogleSignInAccount j;

        a_2(a_3 builder) {
            this.j = builder.j;
        }

        /** Builder: j the account, e the option flags (the constructor's arguments carry nothing). */
        public static final class a_3 {
            public GoogleSignInAccount j;
            public int e;

            public a_3(a_2 from, Object unused) {
            }

            public a_2 a() {
                return new a_2(this);
            }
        }
    }
}
