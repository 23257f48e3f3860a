// Stand-in for Google sign-in's client (GoogleSignInClient), under the name the sources use: sign-in is a service that
// is not rebuilt here. Silent sign-in succeeds only with the account a test stored (GoogleSignIn.signIn) holding the scopes.
package c.c.b.a.b.a.d;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** a is the context, d the options. */
public class a_2 {
    public final Context a;
    public final Object d;

    public a_2(Context context, GoogleSignInOptions options) {
        this.a = context;
        this.d = options;
    }

    /** The sign-in implementation available: 4 is Google Play services' own sign-in screen. */
    public int g() {
        return 4;
    }

    /** silentSignIn: the stored account when it holds the options' scopes, else fails with 4 (sign-in required). */
    public Task<GoogleSignInAccount> f() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(a);
        GoogleSignInOptions options = (GoogleSignInOptions) d;
        if (GoogleSignIn.hasPermissions(account, options.m.toArray(new Scope[0]))) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(new Status(4, "SIGN_IN_REQUIRED")));
    }

    /** signOut: forgets the stored account. */
    public Task<Void> e() {
        GoogleSignIn.signIn(null);
        return Tasks.forResult(null);
    }
}
