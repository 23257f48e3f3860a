/*
 * Completion listener for a sign-in task on the sign-in activity. A successful account is handed
 * to the manager's onSignInSuccess, and any failure calls the activity's startSignIn to begin
 * sign-in again.
 */
package app.leaderboard.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;

public class SignInResultListener implements OnCompleteListener<GoogleSignInAccount> {

    public final GooglePlaySignInActivity activity;

    public SignInResultListener(final GooglePlaySignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            activity.gamesManager.onSignInSuccess(task.getResult());
        } else {
            activity.startSignIn();
        }
    }

}
