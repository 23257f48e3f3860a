// Stand-in for Google sign-in's result (GoogleSignInResult), under the name the sources use: sign-in is a service that
// is not rebuilt here.
package c.c.b.a.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/** l is the status, m the account (null when none). */
public class b_2 {
    public final Status l;
    public final GoogleSignInAccount m;

    public b_2(GoogleSignInAccount account, Status status) {
        this.m = account;
        this.l = status;
    }
}
