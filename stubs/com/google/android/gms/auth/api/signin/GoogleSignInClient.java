// Stand-in for Google sign-in's client (com.google.android.gms.auth.api.signin.GoogleSignInClient): sign-in is a
// service that is not rebuilt here. GoogleSignIn.getClient gives one. Silent sign-in succeeds only with the account a
// test stored (GoogleSignIn.signIn) holding the options' scopes.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * The intent of Google Play services' own sign-in screen; GoogleSignIn.signInScreenReply gives that
     * screen's reply, which GoogleSignIn.getSignedInAccountFromIntent reads.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /** The stored account when it holds the options' scopes, else fails with 4 (sign-in required). */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (GoogleSignIn.hasPermissions(account, options.getScopes().toArray(new Scope[0]))) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(new Status(4, "SIGN_IN_REQUIRED")));
    }

    /** Forgets the stored account. */
    public Task<Void> signOut() {
        GoogleSignIn.signIn(null);
        return Tasks.forResult(null);
    }
}
