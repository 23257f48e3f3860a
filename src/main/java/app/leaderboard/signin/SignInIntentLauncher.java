/*
 * Success listener that starts the intent it receives for a result from the manager's context,
 * which must be an Activity; 5001 is the request code returned to that activity's
 * onActivityResult.
 */
package app.leaderboard.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

public class SignInIntentLauncher implements OnSuccessListener<Intent> {

    public final GooglePlayGamesManager manager;

    public SignInIntentLauncher(GooglePlayGamesManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Intent intent) {
        Activity activity = (Activity) manager.context;
        activity.startActivityForResult(intent, 5001, null);
    }

}
