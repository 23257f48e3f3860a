// Stand-in for Google Play services' API client base (GoogleApi), under the name the sources use: Play Games is not
// rebuilt here. Calls run at once against the client's account.
package c.c.b.a.d.l;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class c_2 {
    public final Context context;
    public final c.c.b.a.h.c_2.a_2 options;

    public c_2(Context context, c.c.b.a.h.c_2.a_2 options) {
        this.context = context;
        this.options = options;
    }

    /** Runs the call and returns its completed task: its result, or its failure. */
    @SuppressWarnings("unchecked")
    public <T> Task<T> c(int method, c.c.b.a.d.l.n.p call) {
        try {
            return Tasks.forResult((T) call.a.a(this));
        } catch (ApiException e) {
            return Tasks.forException(e);
        }
    }

    /** The client's account while it is still signed in; otherwise the call fails with 4 (sign-in required). */
    public GoogleSignInAccount account() throws ApiException {
        if (options.j == null || GoogleSignIn.getLastSignedInAccount(context) == null) {
            throw new ApiException(new Status(4, "SIGN_IN_REQUIRED"));
        }
        return options.j;
    }
}
