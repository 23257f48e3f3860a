/*
 * Completion listener for sign-out that returns the sign-in activity to its signed-out state
 * whether or not the task succeeded. It logs the outcome, clears the manager's leaderboardsClient,
 * and shows the sign-in bar in place of the sign-out bar with the signed-out greeting.
 */
package app.leaderboard.signin;

import android.util.Log;
import android.view.View;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SignOutListener implements OnCompleteListener<Void> {

    public final GooglePlayGamesManager manager;

    public SignOutListener(GooglePlayGamesManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<Void> task) {
        boolean successful = task.isSuccessful();
        Log.d("CTT_Debug", new StringBuilder()
                .append("signOut(): ")
                .append(successful ? "success" : "failed")
                .toString());
        Log.d("CTT_Debug", "onDisconnected()");
        manager.leaderboardsClient = null;
        // The manager's context must be the sign-in activity or this cast throws
        // ClassCastException.
        GooglePlaySignInActivity activity = (GooglePlaySignInActivity) manager.context;
        activity.signOutBar.setVisibility(View.GONE);
        activity.signInBar.setVisibility(View.VISIBLE);
        activity.nameView.setText(activity.getString(R.string.signed_out_greeting));
    }

}
