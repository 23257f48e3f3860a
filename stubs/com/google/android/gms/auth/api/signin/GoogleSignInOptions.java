// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInOptions): a service that is not rebuilt here.
// It carries the fields under the names the sources use.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in options. w is the openid scope, x games-lite, y games; A is the default games sign-in
 * (games-lite only). Fields: m scopes, n account, o id token requested, p server auth code
 * requested, q force code for refresh token, r server client id, s hosted domain, t extensions,
 * u log session id.
 */
public class GoogleSignInOptions {
    public static final Scope w = new Scope("openid");
    public static final Scope x = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope y = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions A = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(x)), null,
            false, false, false, null, null, new HashMap<Integer, c.c.b.a.b.a.d.c.a_2>(), null);

    public final ArrayList<Scope> m;
    public final Account n;
    public final boolean o;
    public final boolean p;
    public final boolean q;
    public final String r;
    public final String s;
    public final ArrayList<c.c.b.a.b.a.d.c.a_2> t;
    public final String u;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, c.c.b.a.b.a.d.c.a_2> extensions, String logSessionId) {
        this.m = scopes;
        this.n = account;
        this.o = idTokenRequested;
        this.p = serverAuthCodeRequested;
        this.q = forceCodeForRefreshToken;
        this.r = serverClientId;
        this.s = hostedDomain;
        this.t = new ArrayList<>(extensions.values());
        this.u = logSessionId;
    }

    /** The extensions keyed by their type. */
    public static Map<Integer, c.c.b.a.b.a.d.c.a_2> z0(List<c.c.b.a.b.a.d.c.a_2> extensions) {
        HashMap<Integer, c.c.b.a.b.a.d.c.a_2> map = new HashMap<>();
        if (extensions != null) {
            for (c.c.b.a.b.a.d.c.a_2 extension : extensions) {
                map.put(extension.l, extension);
            }
        }
        return map;
    }
}
