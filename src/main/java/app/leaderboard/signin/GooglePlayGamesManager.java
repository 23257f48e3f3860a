/*
 * Wraps Google Play Games sign-in and leaderboard calls for one activity context. The constructor
 * builds the sign-in client once, and callers then submit scores, open a leaderboard, or start a
 * silent sign-in. showLeaderboard and submitScore first check isSignedIn and show a toast when it
 * fails. After sign-in, onSignInSuccess either submits the pending score, or in modes 100 and 101
 * fetches the player's name, updates the screen and, for the sign-in activity, runs its pending
 * action. leaderboardsClient is shared state: it is rebuilt on each sign-in or submission and set
 * to null by SignOutListener.
 */
package app.leaderboard.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.cyvelia.cooltictac.MainMenuActivity;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public class GooglePlayGamesManager {

    /**
     * Leaderboard string resource and score held until sign-in completes; onSignInSuccess and the
     * signInAndSubmitScore callback read them at completion time, so a second call before then
     * replaces the first pair.
     */
    public int pendingStringRes;
    public long pendingScore;
    public GoogleSignInClient signInClient = null;
    /**
     * The first-login path in onSignInSuccess dereferences this directly, so it must be set before
     * that path runs.
     */
    public LeaderboardsClient leaderboardsClient = null;
    /**
     * Cast to MainMenuActivity, GooglePlaySignInActivity or Activity on different paths, so it
     * must be an activity of the type the current mode expects or a ClassCastException follows.
     */
    public Context context;
    /**
     * 100 and 101 select the player-name path in onSignInSuccess, 100 for the main menu and 101
     * for the sign-in activity; any other value submits the pending score instead.
     */
    public int mode;

    public GooglePlayGamesManager(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        // Rebuild a copy of the default sign-in options with adjusted scopes
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        // Fails fast with a NullPointerException if the default options are absent.
        Objects.requireNonNull(defaultOptions, "null reference");
        // A new set is edited below, so the default options' own scope list is not changed and
        // duplicate scopes collapse.
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.getScopes());
        Map<Integer, GoogleSignInOptionsExtensionParcelable> optionExtensions = GoogleSignInOptions.z0(defaultOptions.getExtensions());
        if (scopes.contains(GoogleSignInOptions.y)) {
            Scope replacedScope = GoogleSignInOptions.x;
            if (scopes.contains(replacedScope)) {
                scopes.remove(replacedScope);
            }
        }
        if (defaultOptions.isIdTokenRequested() && (defaultOptions.getAccount() == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.w);
        }
        // Apart from the edited scope list and the extensions map, every argument is read from the
        // default options.
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaultOptions.getAccount(),
                defaultOptions.isIdTokenRequested(), defaultOptions.isServerAuthCodeRequested(),
                defaultOptions.isForceCodeForRefreshToken(), defaultOptions.getServerClientId(), defaultOptions.s,
                optionExtensions, defaultOptions.getLogSessionId());
        // This client is reused for every silent sign-in made by signInAndSubmitScore.
        signInClient = GoogleSignIn.getClient(context, gso);
    }

    /**
     * Tests whether the last signed-in account holds every scope of the default games options, not
     * the edited set given to signInClient.
     */
    public boolean isSignedIn() {
        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(context);
        ArrayList<Scope> scopes = gso.getScopes();
        return GoogleSignIn.hasPermissions(signedInAccount, scopes.toArray(new Scope[scopes.size()]));
    }

    public void onSignInSuccess(GoogleSignInAccount account) {
        // leaderboardsClient is set before anything else because the first-login leaderboard list
        // reads it.
        LeaderboardsClient client = leaderboardsClient = Games.getLeaderboardsClient(context, account);
        // For any other mode this only sends the score stored by signInAndSubmitScore;
        // pendingStringRes must name an existing string resource or getString throws.
        if (mode != 100 && mode != 101) {
            String leaderboardId = context.getResources().getString(pendingStringRes);
            client.submitScore(leaderboardId, pendingScore);
        } else {
            // The player lookup is asynchronous; the greeting and any pending action happen in the
            // listener below.
            PlayersClient playersClient = Games.getPlayersClient(context, account);
            Task<Player> playerTask = playersClient.getCurrentPlayer();
            OnCompleteListener<Player> playerListener = new OnCompleteListener<Player>() {
                @Override
                public void onComplete(Task<Player> task) {
                    GooglePlayGamesManager manager = GooglePlayGamesManager.this;
                    // Mode is read again at completion, so a value changed while the lookup was
                    // pending decides the branch.
                    if (manager.mode == 100 || manager.mode == 101) {
                        String playerInfo;
                        if (task.isSuccessful()) {
                            playerInfo = task.getResult().getDisplayName();
                        } else {
                            // A failed lookup still shows the greeting, formatted with an empty
                            // name.
                            playerInfo = "";
                        }
                        String fullGreeting = String.format(manager.context.getResources().getString(R.string.namestring), playerInfo);
                        if (manager.mode == 100) {
                            ((TextView)((MainMenuActivity) manager.context).findViewById(R.id.name_view)).setText(fullGreeting);
                        } else {
                            final GooglePlaySignInActivity activity = (GooglePlaySignInActivity) manager.context;
                            activity.signInBar.setVisibility(View.GONE);
                            activity.signOutBar.setVisibility(View.VISIBLE);
                            activity.nameView.setText(fullGreeting);
                            // actionCode 0 runs the first-login upload and then opens all
                            // leaderboards, 1 opens one leaderboard, and 2 submits one score; each
                            // branch sets it to -1 first so the action runs once per request.
                            if (activity.actionCode == 0) {
                                activity.actionCode = -1;

                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                                // The flag defaults to true, so the upload runs on the first
                                // sign-in with no stored flag; it is cleared before anything is
                                // submitted, so it is not retried even if submissions fail.
                                boolean firstLogin = prefs.getBoolean("FIRST_GPS_LOGIN", true);

                                if (firstLogin) {
                                    // Missing preferences read as 0, and each reporter skips
                                    // zeros, so only games with saved records are sent.
                                    int tetrisHighScore = prefs.getInt("tetris_high_score", 0);
                                    int blockPuzzleScore = prefs.getInt("bp_high_score", 0);
                                    int blockPuzzleChallengeScore = prefs.getInt("bp_high_score_challenge", 0);
                                    int smallGridMinesweeperTime = prefs.getInt("ms_best_time_81", 0);
                                    int bigGridMinesweeperTime = prefs.getInt("ms_best_time_120", 0);
                                    int easySudokuTime = prefs.getInt("sud_time_1", 0);
                                    int mediumSudokuTime = prefs.getInt("sud_time_2", 0);
                                    int hardSudokuTime = prefs.getInt("sud_time_3", 0);
                                    int insaneSudokuTime = prefs.getInt("sud_time_4", 0);

                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("FIRST_GPS_LOGIN", false);
                                    editor.apply();

                                    if (tetrisHighScore > 0) activity.gamesManager.submitScore(R.string.leaderboard_tetris, tetrisHighScore);

                                    // The remaining uploads go two leaderboards per task, 1100 ms
                                    // apart: 1.1 s, 2.2 s, 3.3 s and 4.4 s after this point, on
                                    // the Handler of the thread running this listener.
                                    new Handler().postDelayed(new BlockPuzzleScoreReporter(activity, blockPuzzleChallengeScore, blockPuzzleScore), 1100);

                                    new Handler().postDelayed(new MinesweeperScoreReporter(activity, smallGridMinesweeperTime, bigGridMinesweeperTime), 2200);

                                    new Handler().postDelayed(new SudokuEasyMediumScoreReporter(activity, easySudokuTime, mediumSudokuTime), 3300);
                                    new Handler().postDelayed(new SudokuHardInsaneScoreReporter(activity, hardSudokuTime, insaneSudokuTime), 4400);
                                }

                                GooglePlayGamesManager playGames = activity.gamesManager;
                                // This runs at once, before the delayed uploads; on success
                                // SignInIntentLauncher starts the all-leaderboards screen, and on
                                // failure SignInErrorHandler shows the exception message in a
                                // dialog.
                                if (GoogleSignIn.getLastSignedInAccount(playGames.context) != null) {
                                    Task<Intent> leaderboardsTask = playGames.leaderboardsClient.getAllLeaderboardsIntent();
                                    SignInIntentLauncher launcher = new SignInIntentLauncher(playGames);
                                    leaderboardsTask.addOnSuccessListener(launcher);
                                    leaderboardsTask.addOnFailureListener(new SignInErrorHandler(playGames));
                                } else {
                                    Toast.makeText(playGames.context, "Not connected to Google Play Game Services.", Toast.LENGTH_LONG).show();
                                }
                            } else if (activity.actionCode == 1) {
                                activity.actionCode = -1;
                                // leaderboardId is passed as a string resource id and score as the
                                // value, both taken from the activity's fields.
                                activity.gamesManager.showLeaderboard(activity.leaderboardId);
                            } else if (activity.actionCode == 2) {
                                activity.actionCode = -1;
                                activity.gamesManager.submitScore(activity.leaderboardId, activity.score);
                            }
                        }
                    }
                }
            };
            // The listener runs on the main thread once the task completes
            playerTask.addOnCompleteListener(playerListener);
        }
    }

    /**
     * Builds a new leaderboards client from the last signed-in account instead of reading the
     * leaderboardsClient field, then starts the leaderboard screen when its intent is ready.
     */
    public void showLeaderboard(int stringRes) {
        if (!isSignedIn()) {
            Log.w("CTT_Debug", "User not signed in!");
            Toast.makeText(context, "Not connected to Google Play Game Services.", Toast.LENGTH_LONG).show();
            return;
        }
        LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(context, GoogleSignIn.getLastSignedInAccount(context));
        String leaderboardId = context.getResources().getString(stringRes);
        Task<Intent> intentTask = leaderboardsClient.getLeaderboardIntent(leaderboardId, -1, -1);
        OnSuccessListener<Intent> intentListener = new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                Activity activity = (Activity) context;
                // The context must be an Activity; 9004 is the request code handed back to that
                // activity's onActivityResult.
                activity.startActivityForResult(intent, 9004, null);
            }
        };
        intentTask.addOnSuccessListener(intentListener);
    }

    /**
     * Stores the score as pending, then tries a silent sign-in; on success it submits to the
     * leaderboard named by the resource, on failure it logs and shows a toast.
     */
    public void signInAndSubmitScore(int stringRes, long score) {
        pendingStringRes = stringRes;
        pendingScore = score;
        // Registering with the activity ties the listener to its lifecycle, so the callback is
        // dropped if the activity stops before the task completes.
        signInClient.silentSignIn().addOnCompleteListener((Activity) context, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    Log.d("CTT_Debug", "signInSilently(): success");
                    GoogleSignInAccount account = task.getResult();
                    LeaderboardsClient client = leaderboardsClient = Games.getLeaderboardsClient(context, account);
                    String leaderboardId = context.getResources().getString(pendingStringRes);
                    client.submitScore(leaderboardId, pendingScore);
                } else  {
                    Log.d("CTT_Debug", new StringBuilder()
                            .append("signInSilently(): failure")
                            .append(task.getException().getMessage().toString()).toString());
                    Toast.makeText(context, "Not connected to Google Play Game Services.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Rebuilds leaderboardsClient from the last signed-in account on every call. For example, a
     * minesweeper time of 42 seconds arrives here as 42000 and is sent unchanged.
     */
    public void submitScore(int stringRes, long score) {
        if (isSignedIn()) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            LeaderboardsClient client = leaderboardsClient = Games.getLeaderboardsClient(context, account);
            String leaderboardId = context.getResources().getString(stringRes);
            client.submitScore(leaderboardId, score);
            return;
        }
        Toast.makeText(context, "Not connected to Google Play Game Services.", Toast.LENGTH_LONG).show();
    }

}
