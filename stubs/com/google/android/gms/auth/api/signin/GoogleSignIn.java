// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn): a service that is not rebuilt here.
// No account is signed in unless a test's own call to signIn stores one.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

public final class GoogleSignIn {
    private static GoogleSignInAccount signedIn = null;

    /** The test hook: stores the signed-in account (null signs out). */
    public static void signIn(GoogleSignInAccount account) {
        signedIn = account;
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    /** True when the account exists and was granted every scope. */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }
}
