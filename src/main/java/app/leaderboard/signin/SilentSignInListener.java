/*
 * Completion listener for a silent sign-in. Success passes the account to the manager's
 * onSignInSuccess, where the manager's mode decides what happens next, while failure is only
 * logged and the screen stays unchanged.
 */
package app.leaderboard.signin;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SilentSignInListener implements OnCompleteListener<GoogleSignInAccount> {

    public final GooglePlayGamesManager manager;

    public SilentSignInListener(GooglePlayGamesManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            Log.d("CTT_Debug", "signInSilently(): success");
            manager.onSignInSuccess(task.getResult());
        } else {
            Log.d("CTT_Debug", new StringBuilder("signInSilently(): failure: Not connected to Google Play Game Services!")
                    .append(task.getException().getMessage().toString()).toString());
        }
    }

}
