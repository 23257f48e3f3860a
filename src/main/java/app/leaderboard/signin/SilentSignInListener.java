package app.leaderboard.signin;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Listener for silent sign-in. On success it hands the account to the manager.
 */
public class SilentSignInListener implements c.c.b.a.l.d_2<GoogleSignInAccount> {

    public final GooglePlayGamesManager manager;

    public SilentSignInListener(GooglePlayGamesManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(c.c.b.a.l.h<GoogleSignInAccount> task) {
        if (task.f()) {
            Log.d("CTT_Debug", "signInSilently(): success");
            manager.onSignInSuccess(task.d());
        } else {
            // A failure is only logged. No retry or message follows.
            Log.d("CTT_Debug", new StringBuilder("signInSilently(): failure: Not connected to Google Play Game Services!")
                    .append(task.c().getMessage().toString()).toString());
        }
    }

}
