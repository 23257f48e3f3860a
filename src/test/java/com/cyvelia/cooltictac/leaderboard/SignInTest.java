/*
 * Robolectric tests of Google Play Games sign-in and leaderboards as the app uses them. Each test
 * sets or clears the signed-in account with GoogleSignIn.signIn. It then starts
 * GooglePlaySignInActivity from the intent that the main menu, UiHelpers or a hand-built intent
 * supplies. The tests check the greeting, which bar is visible, the next activity started for a
 * result with its request code, and the scores recorded in Games.submittedScores under each
 * leaderboard id. Dialogs and toasts are read through Robolectric shadows.
 */
package com.cyvelia.cooltictac.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.leaderboard.signin.GooglePlayGamesManager;
import app.ui.material.UiHelpers;

import com.cyvelia.cooltictac.MainMenuActivity;
import com.cyvelia.cooltictac.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The toast text GooglePlayGamesManager is expected to show when no account is signed in.
     */
    private static final String NOT_CONNECTED = "Not connected to Google Play Game Services.";
    /**
     * Refers to the static map itself, so clearing it here empties the scores for every test.
     */
    private final Map<String, List<Long>> scores = Games.submittedScores;
    /**
     * An account with the games sign-in scopes. Its name appears in the greeting as "Hello, Ann".
     */
    private final GoogleSignInAccount ann = new GoogleSignInAccount("Ann", GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopes());

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer plays a source (the menu music) only when told its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Every test starts with no account and no recorded scores.
        signedOut();
    }

    // The stand-ins' state is static and outlives a test, so every test starts and ends signed out.
    @After
    public void signedOut() {
        // Passing null leaves no account signed in.
        GoogleSignIn.signIn(null);
        scores.clear();
    }

    private static void idle(long ms) {
        // idle(0) runs the tasks already due without moving the clock, such as sign-in callbacks
        // posted during setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static GooglePlaySignInActivity startSignIn(Intent intent) {
        GooglePlaySignInActivity activity = Robolectric.buildActivity(GooglePlaySignInActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    private static Intent leaderboardTapIntent() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.onClickLeaderboard(null);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(GooglePlaySignInActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Activity host() {
        // A bare activity that acts as the caller of UiHelpers and the manager, so the intents
        // they start can be read from its shadow.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderboardTap_signedIn_showsName_uploadsStoredBestsOnce_opensAllLeaderboards() {
        // The stored bests are committed synchronously so they exist before the sign-in activity
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("tetris_high_score", 500).putInt("bp_high_score", 40).putInt("bp_high_score_challenge", 70)
                .putInt("ms_best_time_81", 95).putInt("sud_time_1", 300).putInt("sud_time_4", 600).commit();
        GoogleSignIn.signIn(ann);

        Intent tap = leaderboardTapIntent();
        GooglePlaySignInActivity activity = startSignIn(tap);
        assertEquals("Hello, Ann", activity.nameView.getText().toString());
        assertEquals(View.GONE, activity.signInBar.getVisibility());
        assertEquals(View.VISIBLE, activity.signOutBar.getVisibility());
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", list.intent.getAction());
        // Once signed in, the activity opens the list of all leaderboards with request code 5001.
        assertEquals(5001, list.requestCode);

        // The uploads happen after a delay that 4400 ms covers.
        idle(4400);
        assertEquals(Arrays.asList(500L), scores.get("LB_TETRIS"));
        assertEquals(Arrays.asList(40L), scores.get("LB_BLOCK_PUZZLE_RELAX"));
        assertEquals(Arrays.asList(70L), scores.get("LB_BLOCK_PUZZLE_CHALLENGE"));
        // Minesweeper and sudoku times are uploaded multiplied by 1000, so 95 becomes 95000 and
        // 300 becomes 300000. The block puzzle and tetris scores go up unchanged.
        assertEquals(Arrays.asList(95000L), scores.get("LB_MINESWEEPER_SMALL"));
        // No big-grid minesweeper time was stored, so nothing is submitted for that board.
        assertNull(scores.get("LB_MINESWEEPER_BIG"));
        assertEquals(Arrays.asList(300000L), scores.get("LB_SUDOKU_EASY"));
        assertEquals(Arrays.asList(600000L), scores.get("LB_SUDOKU_INSANE"));

        // Only the first sign-in uploads; the next one just opens the list.
        GooglePlaySignInActivity again = startSignIn(tap);
        idle(4400);
        assertEquals(Arrays.asList(500L), scores.get("LB_TETRIS"));
        assertEquals(5001, shadowOf(again).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void leaderboardTap_notSignedIn_runsSignInFlow_cancelAndErrorDialogs_thenSignsIn() {
        // Without an account, the activity starts the sign-in screen with request code 9001.
        GooglePlaySignInActivity activity = startSignIn(leaderboardTapIntent());
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        assertEquals(9001, signIn.requestCode);

        // The sign-in screen answers "cancelled" while no account exists.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED,
                GoogleSignIn.signInScreenReply(activity));
        AlertDialog noLogin = ShadowAlertDialog.getLatestAlertDialog();
        // A cancelled reply with no account shows the no-login dialog.
        assertEquals(activity.getString(R.string.alert_nologin_title), shadowOf(noLogin).getTitle().toString());

        // No reply at all is an internal error (status 8), shown as it is.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("8: ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        GoogleSignIn.signIn(ann);
        // With the account set, an OK reply signs in, greets the player and goes on to the
        // leaderboard list.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignIn.signInScreenReply(activity));
        idle(0);
        assertEquals("Hello, Ann", activity.nameView.getText().toString());
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void showLeaderboard_signsInFirstWhenNeeded_thenShowsThatBoard() {
        Activity game = host();
        // While signed out, showLeaderboard hands off to the sign-in activity with action code 1
        // and the board's string id as lb_id.
        UiHelpers.showLeaderboard(game, R.string.leaderboard_tetris);
        Intent toSignIn = shadowOf(game).getNextStartedActivity();
        assertEquals(1, toSignIn.getIntExtra("action_code", -1));
        assertEquals(R.string.leaderboard_tetris, toSignIn.getIntExtra("lb_id", 0));

        GoogleSignIn.signIn(ann);
        GooglePlaySignInActivity activity = startSignIn(toSignIn);
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        // After sign-in, the string id becomes the leaderboard id in the intent, which is started
        // with request code 9004.
        assertEquals("LB_TETRIS", board.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        assertEquals(9004, board.requestCode);

        // Once signed in, the board opens straight from the caller without passing through the
        // sign-in activity.
        UiHelpers.showLeaderboard(game, R.string.leaderboard_sudoku__easy);
        idle(0);
        assertEquals("LB_SUDOKU_EASY", shadowOf(game).getNextStartedActivityForResult().intent
                .getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void submitLeaderboardScore_signsInFirstWhenNeeded_thenScoreReachesItsBoard() {
        Activity game = host();
        // While signed out, the score waits in the intent, marked with action code 2, and nothing
        // is recorded yet.
        UiHelpers.submitLeaderboardScore(game, R.string.leaderboard_minesweeper__big_grid, 120000);
        Intent toSignIn = shadowOf(game).getNextStartedActivity();
        assertEquals(2, toSignIn.getIntExtra("action_code", -1));
        assertNull(scores.get("LB_MINESWEEPER_BIG"));

        GoogleSignIn.signIn(ann);
        // Starting the sign-in activity with an account submits the pending score during setup.
        startSignIn(toSignIn);
        assertEquals(Arrays.asList(120000L), scores.get("LB_MINESWEEPER_BIG"));

        // When already signed in, the score is recorded at once without idling.
        UiHelpers.submitLeaderboardScore(game, R.string.leaderboard_tetris, 900);
        assertEquals(Arrays.asList(900L), scores.get("LB_TETRIS"));
    }

    @Test
    public void signOut_swapsBarsBackAndGreetsSignedOut() {
        GoogleSignIn.signIn(ann);
        // Carries the same extras that showLeaderboard would put on its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GooglePlaySignInActivity.class)
                .putExtra("action_code", 1).putExtra("lb_id", R.string.leaderboard_tetris);
        GooglePlaySignInActivity activity = startSignIn(intent);
        assertEquals(View.VISIBLE, activity.signOutBar.getVisibility());

        ((ViewGroup) activity.signOutBar).getChildAt(0).performClick();
        idle(0);
        assertEquals(View.VISIBLE, activity.signInBar.getVisibility());
        assertEquals(View.GONE, activity.signOutBar.getVisibility());
        assertEquals(activity.getString(R.string.signed_out_greeting), activity.nameView.getText().toString());
        // Signing out clears the account as well as swapping the bars.
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void mainMenu_silentSignInShowsPlayerName() {
        GoogleSignIn.signIn(ann);
        // The main menu signs in quietly with the existing account and shows the name once its
        // callbacks run.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        idle(0);
        assertEquals("Hello, Ann", text(menu, R.id.name_view));
    }

    @Test
    public void manager_submitsAndShowsOnlyWhenConnected_elseToast() {
        Activity game = host();
        // The manager is built on the bare host activity, so its toasts and started intents can be
        // checked there.
        GooglePlayGamesManager manager = new GooglePlayGamesManager(game, 103);
        manager.submitScore(R.string.leaderboard_tetris, 10);
        assertEquals(NOT_CONNECTED, ShadowToast.getTextOfLatestToast());
        manager.signInAndSubmitScore(R.string.leaderboard_tetris, 20);
        idle(0);
        // Without an account, signInAndSubmitScore records nothing.
        assertNull(scores.get("LB_TETRIS"));
        // Clears the previous toast so the next check can only pass on showLeaderboard's own
        // toast.
        ShadowToast.reset();
        manager.showLeaderboard(R.string.leaderboard_tetris);
        assertEquals(NOT_CONNECTED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        GoogleSignIn.signIn(ann);
        // With an account, both submit paths record their score under their own board.
        manager.submitScore(R.string.leaderboard_tetris, 10);
        manager.signInAndSubmitScore(R.string.leaderboard_block_puzzle__relax, 20);
        idle(0);
        assertEquals(Collections.singletonList(10L), scores.get("LB_TETRIS"));
        assertEquals(Collections.singletonList(20L), scores.get("LB_BLOCK_PUZZLE_RELAX"));
        manager.showLeaderboard(R.string.leaderboard_block_puzzle__challenge);
        idle(0);
        assertEquals("LB_BLOCK_PUZZLE_CHALLENGE", shadowOf(game).getNextStartedActivityForResult().intent
                .getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }
}
