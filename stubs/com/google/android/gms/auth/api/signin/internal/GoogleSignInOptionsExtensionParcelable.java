// Stand-in for Google sign-in internals (com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable,
// a sign-in options extension): sign-in is a service that is not rebuilt here.
package com.google.android.gms.auth.api.signin.internal;

public class GoogleSignInOptionsExtensionParcelable {
    private final int type;

    public GoogleSignInOptionsExtensionParcelable(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
