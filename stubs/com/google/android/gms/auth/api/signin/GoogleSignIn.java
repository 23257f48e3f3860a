// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn): a service that is not rebuilt here.
// No account is signed in unless a test's own call to signIn stores one.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;

public final class GoogleSignIn {
    private static GoogleSignInAccount signedIn = null;

    /** The test hook: stores the signed-in account (null signs out). */
    public static void signIn(GoogleSignInAccount account) {
        signedIn = account;
    }

    /**
     * The test hook for the sign-in screen: its reply to GoogleSignInClient.getSignInIntent. That is the account a
     * test stored, with the success status; else no account and 12501 (cancelled).
     */
    public static Intent signInScreenReply(Context context) {
        GoogleSignInAccount account = getLastSignedInAccount(context);
        Intent reply = new Intent();
        if (account != null) {
            reply.putExtra("googleSignInAccount", account);
            reply.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } else {
            reply.putExtra("googleSignInStatus", new Status(12501, "SIGN_IN_CANCELLED"));
        }
        return reply;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, Preconditions.checkNotNull(options));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    /**
     * The account in the sign-in screen's reply. No reply at all fails with 8 (internal error). An account in it
     * succeeds, whatever status came with it; without one the reply's status is kept, or 8 if it has none. The task
     * fails with the exception for that status unless the status is a success and there is an account.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Status status;
        GoogleSignInAccount account = null;
        if (data == null) {
            status = Status.RESULT_INTERNAL_ERROR;
        } else {
            Status returned = data.getParcelableExtra("googleSignInStatus");
            account = data.getParcelableExtra("googleSignInAccount");
            if (account == null) {
                status = returned == null ? Status.RESULT_INTERNAL_ERROR : returned;
            } else {
                status = Status.RESULT_SUCCESS;
            }
        }
        if (status.isSuccess() && account != null) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(ApiExceptionUtil.fromStatus(status));
    }

    /** True when the account exists and was granted every scope. */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }
}
