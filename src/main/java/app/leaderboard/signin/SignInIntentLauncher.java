package app.leaderboard.signin;

import android.app.Activity;
import android.content.Intent;

/**
 * Launches the intent from a task result. The manager's context must be an Activity.
 */
public class SignInIntentLauncher implements c.c.b.a.l.f {

    public final GooglePlayGamesManager manager;

    public SignInIntentLauncher(GooglePlayGamesManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(Object object) {
        Intent intent = (Intent) object;
        Activity activity = (Activity) manager.context;
        // 5001 is the leaderboard list, distinct from 9004 for a single leaderboard.
        activity.startActivityForResult(intent, 5001, null);
    }

}
