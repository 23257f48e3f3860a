/*
 * Robolectric tests drive the falling-blocks menu, game and settings screens through clicks and
 * gesture callbacks, then check the activities' fields, views, saved preferences and started
 * intents. Each game is built through gameController, which puts in a Random whose nextInt always
 * returns 0 before the activity is set up, so spawns can be predicted. Time moves only through
 * idle, which steps the main looper in 10 ms slices. The @Before methods reset the static
 * leave-dialog flag, give media players a fixed length and pause the Choreographer. The @After
 * method turns ad test fill back off and drops the media create listener, because both are static
 * and would otherwise carry into later tests.
 */
package com.cyvelia.cooltictac.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.cyvelia.cooltictac.MainMenuActivity;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;
import com.google.android.gms.ads.AdRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The falling blocks game: its menu, the game, and its settings screen, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class TetrisTest {

    @Before
    public void noLeaveDialog() {
        // The flag is static, so a value set by an earlier test in the same process would
        // otherwise still be in place when the next game starts.
        Tetris_MainActivity.leaveDialogShown = false;
    }

    @Before
    public void sounds() {
        // Each media source reports a 60000 ms length with no preparation delay, so players start
        // at once and isPlaying follows the calls made on them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Looping Lottie views would otherwise run the clock ahead by themselves.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void noFill() {
        // Static ad and media settings are put back here so a test that changes them cannot affect
        // the ones after it.
        AdRequest.setTestFill(false);
        ShadowMediaPlayer.setCreateListener(null);
    }

    // ---- helpers ----

    private static SharedPreferences prefs() {
        // These are the default preferences the activities write to, so tests can seed keys before
        // a screen opens and read them back afterwards.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** In 10 ms steps, so that work posted while idling (animation frames) runs on time too. */
    private static void idle(long ms) {
        // The loop rounds up to whole 10 ms steps: idle(25) runs steps at t = 0, 10 and 20, which
        // is 30 ms in all.
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static int res(ImageView view) {
        // Gives the resource ID the shown drawable was made from, so icons and level blocks can be
        // compared by resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static MotionEvent at(float x, float y) {
        // A single ACTION_UP at the given point, with down time and event time both set to now and
        // no meta state.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    }

    private static void fling(Tetris_MainActivity game, float dx, float dy) {
        // The gesture always starts at (100, 200) and ends offset by dx and dy, and the same
        // offsets are passed as the velocities. A positive dx flings right and a positive dy
        // flings down.
        game.onFling(at(100, 200), at(100 + dx, 200 + dy), dx, dy);
    }

    /** Main menu -> falling blocks button -> its menu. */
    private static Tetris_MenuActivity openMenu() {
        // The path starts at the main menu so the test also checks that its button targets the
        // falling-blocks menu.
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        main.findViewById(R.id.tetris_new_game_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Tetris_MenuActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Tetris_MenuActivity.class, intent).setup().get();
    }

    /** A game from the menu whose every spawn is the first shape, unturned, in rows 3..5. */
    private static Tetris_MainActivity game() {
        // Builds a menu directly instead of going through the main menu, for tests that only need
        // a running game.
        return game(Robolectric.buildActivity(Tetris_MenuActivity.class).setup().get());
    }

    /** The same, from the given menu's New game button. */
    private static Tetris_MainActivity game(Tetris_MenuActivity menu) {
        return gameController(menu).get();
    }

    private static ActivityController<Tetris_MainActivity> gameController(Tetris_MenuActivity menu) {
        menu.findViewById(R.id.new_game_button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Tetris_MainActivity.class.getName(), intent.getComponent().getClassName());
        // The ActivityController builds the activity instance before onCreate, so the Random can
        // be replaced before the first spawn uses it.
        ActivityController<Tetris_MainActivity> controller = Robolectric.buildActivity(Tetris_MainActivity.class, intent);
        controller.get().random = new Random() {
            @Override
            public int nextInt(int bound) {
                // A 0 for every bound makes every random choice take its first option.
                return 0;
            }
        };
        // Setup runs create, start and resume, so the first piece is already on the board when
        // this returns.
        return controller.setup();
    }

    private static void fillRow(Tetris_MainActivity game, int row, int skipColumn) {
        // Columns 3 to 12 are the ten play columns. A skipColumn of -1 matches none of them, so
        // the whole row is filled.
        for (int col = 3; col < 13; col++)
            if (col != skipColumn)
                game.board[row][col] = game.new Cell(1, R.color.tetris_red, 2);
    }

    private static void waitForScore(Tetris_MainActivity game) {
        // Polls for at most 60 × 50 ms = 3 s and stops as soon as the score leaves 0.
        for (int i = 0; i < 60 && game.score == 0; i++) idle(50);
    }

    /** Rows 6..22 full but for column 3: the piece locks at once and no next piece fits. */
    private static void loseWithScore(Tetris_MainActivity game, int score) {
        for (int row = 6; row <= 22; row++) fillRow(game, row, 3);
        // The score is set before the loss so the game-over path records this value as the final
        // score.
        game.score = score;
        idle(700);
        assertFalse(game.running);
    }

    // ---- menu ----

    @Test
    public void menuOpensAboutAndLeaderboard() {
        Tetris_MenuActivity menu = openMenu();
        menu.findViewById(R.id.about_button).performClick();
        Intent about = shadowOf(menu).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Building the About screen from the started intent checks that it sets up without error.
        Robolectric.buildActivity(AboutActivity.class, about).setup();

        menu.findViewById(R.id.leaderboard).performClick();
        Intent signIn = shadowOf(menu).getNextStartedActivity();
        assertEquals(GooglePlaySignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The sign-in screen gets the leaderboard's string resource ID as the "lb_id" extra.
        assertEquals(R.string.leaderboard_tetris, signIn.getIntExtra("lb_id", 0));
    }

    @Test
    public void menuMusicToggleAndHome() {
        Tetris_MenuActivity menu = openMenu();
        assertTrue(menu.musicPlayer.isPlaying());
        menu.findViewById(R.id.music_onoff).performClick();
        // Switching the music off saves false under the menu's key, stops the player and shows the
        // muted icon.
        assertFalse(prefs().getBoolean("bkg_music_menu", true));
        assertFalse(menu.musicPlayer.isPlaying());
        assertEquals(R.drawable.ico_nosound, res((ImageView) menu.findViewById(R.id.music_onoff)));
        menu.onClickHome(null);
        assertTrue(menu.isFinishing());
    }

    // ---- game ----

    @Test
    public void aPieceSpawnsAndFallsEachTick() {
        Tetris_MainActivity game = game();
        assertTrue(game.running);
        // The spawned piece sits with its origin at row 3 and covers the cell at row 3, column 7.
        assertEquals(3, game.currentPiece.row);
        assertEquals(1, game.board[3][7].state);
        // 600 ms covers one fall step at the starting speed, which moves that cell from row 3 to
        // row 4.
        idle(600);
        assertEquals(4, game.currentPiece.row);
        assertEquals(0, game.board[3][7].state);
        assertEquals(1, game.board[4][7].state);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theBoardLeavesRoomForTheBannerThatFitsTheScreen() {
        // 640 dp tall takes the 60 dp banner: 1920 px less (60 + 115) dp at density 3.
        Tetris_MainActivity game = game();
        assertEquals(1920 - 175 * 3, game.findViewById(R.id.game_board).getLayoutParams().height);
    }

    @Test
    public void flingsMoveAndDropTapsRotateUpAndLongPressPause() {
        Tetris_MainActivity game = game();
        fling(game, 200, 0);
        // Each horizontal fling moves the piece by one column, whatever its length: from the start
        // column 6 to 7, then back to 6.
        assertEquals(7, game.currentPiece.column);
        fling(game, -200, 0);
        assertEquals(6, game.currentPiece.column);

        // Right half turns clockwise, left half turns back.
        game.onSingleTapUp(at(300, 200));
        // A clockwise turn empties the cell at (3, 7) and fills the one at (4, 9). The left-half
        // tap then restores both.
        assertTrue(game.tapPending);
        assertEquals(0, game.board[3][7].state);
        assertEquals(1, game.board[4][9].state);
        game.onSingleTapUp(at(10, 200));
        assertEquals(1, game.board[3][7].state);
        assertEquals(0, game.board[4][9].state);

        fling(game, 0, 200);
        // A downward fling turns on fast drop, and any tap turns it off again.
        assertTrue(game.fastDrop);
        game.onSingleTapUp(at(10, 200));
        assertFalse(game.fastDrop);

        fling(game, 0, -200);
        // An upward fling pauses the game and brings up the play button.
        assertTrue(game.paused);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_play).getVisibility());
        int row = game.currentPiece.row;
        fling(game, 200, 0);
        idle(1300);
        // While paused, neither the 1300 ms of ticks nor the right fling move the piece.
        assertEquals(row, game.currentPiece.row);
        assertEquals(6, game.currentPiece.column);
        fling(game, 0, -200);
        assertFalse(game.paused);

        // A long press toggles pause just as the upward fling does.
        game.onLongPress(at(100, 100));
        assertTrue(game.paused);
        game.onLongPress(at(100, 100));
        assertFalse(game.paused);
    }

    @Test
    public void fullRowsClearOverThreePassesAndScore() {
        Tetris_MainActivity game = game();
        fillRow(game, 21, -1);
        fillRow(game, 22, -1);
        // The fast drop takes the piece down onto the two full rows, so it locks right above them.
        fling(game, 0, 200);
        waitForScore(game);
        // First pass: two rows score 2*3/2*10 = 30 and stay on the board, highlighted.
        assertEquals(30, game.score);
        assertEquals("+30", game.scorePlusView.getText().toString());
        assertEquals(View.VISIBLE, game.scorePlusView.getVisibility());
        assertEquals(1, game.board[22][3].state);
        assertFalse(game.canControl);
        // Second pass: the rows above move down by two.
        idle(700);
        assertEquals(0, game.board[22][3].state);
        // The piece that locked above the cleared rows now lies two rows lower.
        assertEquals(1, game.board[22][8].state);
        assertEquals(1, game.board[20][7].state);
        assertEquals(0, game.board[19][7].state);
        // Third pass: nothing is full, the next piece spawns.
        idle(700);
        assertTrue(game.canControl);
        assertEquals(3, game.currentPiece.row);
        // The "+30" label is hidden again once the next piece spawns, and the score view shows the
        // total.
        assertEquals(View.INVISIBLE, game.scorePlusView.getVisibility());
        assertEquals("30", ((TextView) game.findViewById(R.id.game_score_textview)).getText().toString());
    }

    @Test
    public void aHundredPointsRaisesTheLevel() {
        Tetris_MainActivity game = game();
        game.score = 290;
        // One full row adds 1 × 2 / 2 × 10 = 10, which takes the score from 290 to 300.
        fillRow(game, 22, -1);
        fling(game, 0, 200);
        for (int i = 0; i < 60 && game.score == 290; i++) idle(50);
        assertEquals(300, game.score);
        // At 300 points the level is 3 and pieces fall every 500 ms.
        assertEquals(3, game.level);
        assertEquals(500, game.dropDelay);
        assertEquals(View.VISIBLE, game.findViewById(R.id.lottanim_levelup).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.text_LevelUp).getVisibility());
        // Level blocks show green for a passed level, orange for the current one and gray for one
        // still ahead.
        assertEquals(R.drawable.greenblock, res((ImageView) game.findViewById(R.id.level_2)));
        assertEquals(R.drawable.tetris_orangeblock, res((ImageView) game.findViewById(R.id.level_3)));
        assertEquals(R.drawable.grayblock, res((ImageView) game.findViewById(R.id.level_4)));
        // The level-up animation is gone within 5100 ms.
        idle(5100);
        assertEquals(View.GONE, game.findViewById(R.id.lottanim_levelup).getVisibility());
    }

    @Test
    public void gameOverShowsScoreSavesRecordAndATapStartsAgain() {
        Tetris_MainActivity game = game();
        loseWithScore(game, 50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The record is saved as soon as the game ends, before the dialog finishes counting.
        assertEquals(50, prefs().getInt("tetris_high_score", 0));
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_over_textview).getVisibility());
        idle(3100);
        // After 3100 ms the dialog's score has counted up to the final value, and the new-record
        // badge shows.
        assertEquals("50", ((TextView) dialog.findViewById(R.id.score)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.new_high_score).getVisibility());

        dialog.findViewById(R.id.showLeaderboard).performClick();
        // The leaderboard button starts the sign-in flow with action_code 1. Submitting starts it
        // with action_code 2 and the score as a long, and it also closes the dialog.
        assertEquals(1, shadowOf(game).getNextStartedActivity().getIntExtra("action_code", 0));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.submitScore).getVisibility());
        dialog.findViewById(R.id.submitScore).performClick();
        Intent submit = shadowOf(game).getNextStartedActivity();
        assertEquals(2, submit.getIntExtra("action_code", 0));
        assertEquals(50L, submit.getLongExtra("score", 0));
        assertFalse(dialog.isShowing());

        // After game over, a tap starts a new game with the score back at 0.
        game.onSingleTapUp(at(100, 100));
        assertTrue(game.running);
        assertEquals(0, game.score);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.game_over_textview).getVisibility());

        // A lower score keeps the record and offers no submit.
        loseWithScore(game, 20);
        assertEquals(50, game.highScore);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.submitScore).getVisibility());
    }

    @Test
    public void dropClearAndGameOverSoundsAreReleased() {
        Tetris_MainActivity game = game();
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // The listener is set after the game is built, so the background music and any earlier
        // players are not counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        fillRow(game, 22, -1);
        fling(game, 0, 200);
        waitForScore(game);
        // The clear's last two passes, and 300 ms of the next piece's first 900.
        idle(1700);
        loseWithScore(game, 50);
        idle(1100);
        // Fast drop, row clear, game over, its score count and the record's count.
        assertEquals(5, sounds.size());
        for (ShadowMediaPlayer sound : sounds) {
            // Each sound must reach END once playback completes, meaning its completion listener
            // releases the player.
            sound.invokeCompletionListener();
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
        }
    }

    @Test
    public void thePauseButtonAfterGameOverReplaysNothing() {
        Tetris_MainActivity game = game();
        loseWithScore(game, 50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        game.findViewById(R.id.game_pause).performClick();
        // The same dialog is still the latest one, so pressing pause after game over built no new
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancellingTheGameOverDialogShowsTheInterstitial() {
        // With test fill on, an interstitial loads during the game, and cancelling the dialog
        // shows and clears it.
        AdRequest.setTestFill(true);
        Tetris_MainActivity game = game();
        loseWithScore(game, 0);
        assertNotNull(game.interstitialAds.interstitialAd);
        ShadowDialog.getLatestDialog().cancel();
        idle(10);
        assertNull(game.interstitialAds.interstitialAd);
    }

    @Test
    public void pauseAndPlayButtons() {
        Tetris_MainActivity game = game();
        game.findViewById(R.id.game_pause).performClick();
        assertTrue(game.paused);
        // The pause button also stops the music and swaps itself for the play button.
        assertFalse(game.bgMusic.isPlaying());
        assertEquals(View.GONE, game.findViewById(R.id.game_pause).getVisibility());
        int row = game.currentPiece.row;
        // Paused for 1300 ms, the piece keeps its row.
        idle(1300);
        assertEquals(row, game.currentPiece.row);
        game.findViewById(R.id.game_play).performClick();
        assertFalse(game.paused);
        assertTrue(game.bgMusic.isPlaying());
        assertEquals(View.GONE, game.findViewById(R.id.game_play).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_pause).getVisibility());
    }

    @Test
    public void leaveDialogNoResumesYesLeaves() {
        Tetris_MainActivity game = game();
        // Home pauses the game and opens the leave dialog. No closes it and resumes play.
        game.onClickHome(null);
        assertTrue(game.paused);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imgBtnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.paused);

        game.onBackPressed();
        // Back opens the same dialog, and Yes finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgBtnYes).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void musicComesBackAfterLeavingAndDestroyEndsTheTick() {
        ActivityController<Tetris_MainActivity> controller =
                gameController(Robolectric.buildActivity(Tetris_MenuActivity.class).setup().get());
        Tetris_MainActivity game = controller.get();
        controller.pause().stop().restart().resume();
        // After coming back from the background the game is paused, so an upward fling resumes it
        // and the music plays again.
        fling(game, 0, -200);
        assertFalse(game.paused);
        assertTrue(game.bgMusic.isPlaying());
        // Switched off, it stays off after coming back.
        game.findViewById(R.id.music_onoff).performClick();
        // The music switch stays off across a full stop and restart.
        controller.pause().stop().restart().resume();
        assertFalse(game.bgMusic.isPlaying());
        controller.pause().stop().destroy();
        // Once destroyed, the game tick is no longer queued on the handler, so no ticks run after
        // the activity is gone.
        assertFalse(game.handler.hasCallbacks(game.gameTick));
    }

    @Test
    public void gameMusicFollowsTheSavedSwitch() {
        // The preference is stored before the game is created, so its setup reads the switch as
        // off.
        prefs().edit().putBoolean("bkg_music_tetris", false).apply();
        Tetris_MainActivity game = game();
        assertFalse(game.bgMusic.isPlaying());
        assertEquals(R.drawable.ico_nosound, res((ImageView) game.findViewById(R.id.music_onoff)));
        game.findViewById(R.id.music_onoff).performClick();
        assertTrue(game.bgMusic.isPlaying());
        assertTrue(prefs().getBoolean("bkg_music_tetris", false));
    }

    @Test
    public void menuSettingsTurnTheGameMusicOffForTheNextGame() {
        Tetris_MenuActivity menu = openMenu();
        menu.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Fragment fragment = settings.getSupportFragmentManager().findFragmentById(R.id.tetris_settings);
        ((PreferenceFragmentCompat) fragment).findPreference("bkg_music_tetris").performClick();
        assertFalse(prefs().getBoolean("bkg_music_tetris", true));
        settings.findViewById(R.id.tic_exit).performClick();
        assertTrue(settings.isFinishing());

        // The next game started from the same menu reads the new setting when it is created.
        Tetris_MainActivity game = game(menu);
        assertFalse(game.musicOn);
        assertFalse(game.bgMusic.isPlaying());
    }
}
