package app.leaderboard.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;

/**
 * Routes the result of a sign-in task to the activity's Play Games manager.
 */
public class SignInResultListener implements c.c.b.a.l.d_2<GoogleSignInAccount> {

    public final GooglePlaySignInActivity activity;

    public SignInResultListener(final GooglePlaySignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.c.b.a.l.h<GoogleSignInAccount> task) {
        if (task.f()) {
            activity.signInClient.onSignInSuccess(task.d());
        } else {
            // Any other outcome starts sign-in again through the activity.
            activity.startSignIn();
        }
    }

}
