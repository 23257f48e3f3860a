// Stand-in for Google sign-in internals (the sign-in intent helper), under the name the sources use: sign-in is a
// service that is not rebuilt here.
package c.c.b.a.b.a.d.c;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public final class o {
    public static final c.c.b.a.d.o.a_2 a = new c.c.b.a.d.o.a_2("GoogleSignInCommon");

    /** The interactive sign-in intent for these options. */
    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * The reply the sign-in screen gives to that intent: the account a test stored with its
     * success status, else no account and 12501 (cancelled).
     */
    public static Intent b(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        Intent reply = new Intent();
        if (account != null) {
            reply.putExtra("googleSignInAccount", account);
            reply.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } else {
            reply.putExtra("googleSignInStatus", new Status(12501, "SIGN_IN_CANCELLED"));
        }
        return reply;
    }
}
