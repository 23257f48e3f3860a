// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInOptions): a service that is not rebuilt here.
// Besides its public members it has the internals that the sources reach, under the names they use: the constructor,
// the scopes w, x and y, the hosted domain s and z0.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in options. w is the openid scope, x games-lite, y games; DEFAULT_GAMES_SIGN_IN asks for games-lite only.
 */
public class GoogleSignInOptions {
    public static final Scope w = new Scope("openid");
    public static final Scope x = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope y = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(x)), null, false, false, false, null, null,
            new HashMap<Integer, GoogleSignInOptionsExtensionParcelable>(), null);

    private final ArrayList<Scope> scopes;
    private final Account account;
    private final boolean idTokenRequested;
    private final boolean serverAuthCodeRequested;
    private final boolean forceCodeForRefreshToken;
    private final String serverClientId;
    /** The hosted domain. */
    public final String s;
    private final ArrayList<GoogleSignInOptionsExtensionParcelable> extensions;
    private final String logSessionId;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions,
                               String logSessionId) {
        this.scopes = scopes;
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.s = hostedDomain;
        this.extensions = new ArrayList<>(extensions.values());
        this.logSessionId = logSessionId;
    }

    public ArrayList<Scope> getScopes() {
        return new ArrayList<>(scopes);
    }

    public Account getAccount() {
        return account;
    }

    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    public boolean isServerAuthCodeRequested() {
        return serverAuthCodeRequested;
    }

    public boolean isForceCodeForRefreshToken() {
        return forceCodeForRefreshToken;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public ArrayList<GoogleSignInOptionsExtensionParcelable> getExtensions() {
        return extensions;
    }

    public String getLogSessionId() {
        return logSessionId;
    }

    /** The extensions keyed by their type. */
    public static Map<Integer, GoogleSignInOptionsExtensionParcelable> z0(List<GoogleSignInOptionsExtensionParcelable> extensions) {
        HashMap<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
        if (extensions != null) {
            for (GoogleSignInOptionsExtensionParcelable extension : extensions) {
                map.put(extension.getType(), extension);
            }
        }
        return map;
    }
}
