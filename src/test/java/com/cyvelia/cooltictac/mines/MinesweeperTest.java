/*
 * Drives the Minesweeper menu and game activities under Robolectric by clicking their real views
 * and blocks. It then checks the started intents, the shared preferences, the dialogs and the
 * game's own fields. Time moves only when a test advances the main looper through idle, so timers,
 * cascades and dialog contents are read after a chosen number of milliseconds. Games that must
 * stay running are started through runGame, which flags a ring around the centre before the first
 * tap. Media players get a fixed length in setUp so the music assertions can see them playing.
 */
package com.cyvelia.cooltictac.mines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.tictac.game.mines.MineBlock;
import app.tictac.shared.dialogs.ManualWebViewClient;

import com.cyvelia.cooltictac.MainMenuActivity;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;
import com.google.android.gms.ads.AdRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Minesweeper: its menu, and the game played through its own blocks' tap and long-press listeners. */
@RunWith(RobolectricTestRunner.class)
public class MinesweeperTest {

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer must be given a source's length before it can prepare and
        // play. Every source here gets 1000 ms and no preparation delay, so the menu and game
        // music report isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Ad fill is a static switch. It starts off in each test, and tearDown turns it off again,
        // so a test that switches it on cannot carry ads into later tests.
        AdRequest.setTestFill(false);
    }

    @After
    public void tearDown() {
        AdRequest.setTestFill(false);
    }

    // ---- menu ----

    @Test
    public void mainMenuOpensMenuWhoseNewGameStartsTheGame() {
        // Starts at the main menu so the whole path through the menu is exercised rather than
        // launching the game directly.
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        main.findViewById(R.id.ms_new_game_button).performClick();
        Intent toMenu = shadowOf(main).getNextStartedActivity();
        assertEquals(MSmenuActivity.class.getName(), toMenu.getComponent().getClassName());

        // Building the menu from the captured intent hands on whatever extras the main menu put in
        // it.
        MSmenuActivity menu = Robolectric.buildActivity(MSmenuActivity.class, toMenu).setup().get();
        menu.findViewById(R.id.new_msgame_button).performClick();
        Intent toGame = shadowOf(menu).getNextStartedActivity();
        assertEquals(MinesweeperGame.class.getName(), toGame.getComponent().getClassName());
        MinesweeperGame game = Robolectric.buildActivity(MinesweeperGame.class, toGame).setup().get();
        // Nine rows in the field means the default 9 x 9 field was laid out.
        assertEquals(9, game.mineField.getChildCount());
    }

    @Test
    public void howToPlayShowsManualUntilBack() {
        MSmenuActivity menu = Robolectric.buildActivity(MSmenuActivity.class).setup().get();
        menu.findViewById(R.id.how_to_play_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // find searches the dialog's whole view tree, depth first, for the first WebView.
        WebView manual = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_res/raw/minesweeper_manual.html", shadowOf(manual).getLastLoadedUrl());
        assertTrue(manual.getWebViewClient() instanceof ManualWebViewClient);

        // The negative button closes the manual; press also runs the looper so the dismissal takes
        // effect.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leaderboardChooserOpensTheChosenFieldsBoard() {
        MSmenuActivity menu = Robolectric.buildActivity(MSmenuActivity.class).setup().get();
        menu.findViewById(R.id.leaderboard).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two entries, one per field size; index 1 is the big field, as the lb_id extra confirms.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 1, 1);
        // Nobody is signed in, so the sign-in screen opens to show the board afterwards.
        Intent signIn = shadowOf(menu).getNextStartedActivity();
        // The board to open is handed to the sign-in screen as the lb_id extra.
        assertEquals(GooglePlaySignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(R.string.leaderboard_minesweeper__big_grid, signIn.getIntExtra("lb_id", 0));
    }

    @Test
    public void menuMusicToggleIsSavedAndHomeLeaves() {
        MSmenuActivity menu = Robolectric.buildActivity(MSmenuActivity.class).setup().get();
        // Music plays as soon as the menu is set up, with no saved preference in place.
        assertTrue(menu.musicPlayer.isPlaying());
        menu.findViewById(R.id.music_onoff).performClick();
        assertFalse(menu.musicPlayer.isPlaying());
        // The switch is saved under bkg_music_menu; reading with a default of true means only a
        // stored false passes.
        assertFalse(prefs(menu).getBoolean("bkg_music_menu", true));

        menu.onClickHome(null);
        assertTrue(menu.isFinishing());
    }

    // ---- game ----

    @Test
    public void gameMusicToggleIsSavedForTheNextGame() {
        MinesweeperGame game = startGame();
        assertTrue(game.backgroundMusic.isPlaying());
        game.findViewById(R.id.music_onoff).performClick();
        assertFalse(game.backgroundMusic.isPlaying());
        // Game music is saved under its own key, separate from the menu's.
        assertFalse(prefs(game).getBoolean("bkg_music_mines", true));
        // A second game reads the stored false, so it starts with music off.
        assertFalse(startGame().musicOn);
    }

    @Test
    public void firstTapLaysMinesAwayFromItCountsNeighboursAndCascades() {
        MinesweeperGame game = startGame();
        // (5,5) is the middle block of the 9 x 9 field, since indexes 0 and 10 are border blocks.
        game.blocks[5][5].performClick();
        assertTrue(game.gameRunning);
        int mines = 0;
        // The block array has a one-block border on each side, rows + 2 by columns + 2, so every
        // in-field block has eight neighbours to index without bounds checks; the border must
        // never hold a mine.
        for (int r = 0; r < game.rows + 2; r++) {
            for (int c = 0; c < game.columns + 2; c++) {
                MineBlock block = game.blocks[r][c];
                if (block.hasMine) {
                    mines++;
                    assertTrue(r >= 1 && r <= game.rows && c >= 1 && c <= game.columns);
                    // No mine lies within one step of the tap, so the whole 3 x 3 square around
                    // (5,5) is kept clear.
                    assertTrue(Math.abs(r - 5) > 1 || Math.abs(c - 5) > 1);
                }
                if (r >= 1 && r <= game.rows && c >= 1 && c <= game.columns) {
                    int near = 0;
                    for (int dr = -1; dr <= 1; dr++) {
                        for (int dc = -1; dc <= 1; dc++) {
                            if ((dr != 0 || dc != 0) && game.blocks[r + dr][c + dc].hasMine) near++;
                        }
                    }
                    // Each in-field block's count must equal its mined neighbours, with border
                    // blocks counting as empty.
                    assertEquals(near, block.getSurroundingMines());
                }
            }
        }
        // The 9 x 9 field holds ten mines in all.
        assertEquals(10, mines);

        // The opening spreads through blocks without mines near and stops at the numbered ones.
        boolean[][] expected = new boolean[game.rows + 2][game.columns + 2];
        // flood builds the expected opening on its own from the laid mines and counts.
        flood(game, expected, 5, 5);
        // The reveal is checked after three seconds of looper time, enough for any work the
        // cascade posts.
        idle(3000);
        for (int r = 1; r <= game.rows; r++) {
            for (int c = 1; c <= game.columns; c++) {
                // A block is open exactly when flood reached it.
                assertEquals("block " + r + "," + c, expected[r][c], !game.blocks[r][c].covered);
            }
        }
    }

    @Test
    public void longPressCyclesFlagQuestionMarkAndNothing() {
        MinesweeperGame game = startGame();
        MineBlock block = game.blocks[1][1];
        block.performLongClick();
        assertTrue(block.flagged);
        assertEquals(MineBlock.FLAG, block.getText().toString());
        // One flag takes the remaining count from 10 to 9, shown with two digits.
        assertEquals("09", game.mineCountView.getText().toString());
        block.performClick();
        // A tap on a flag is ignored entirely, so no first move is recorded.
        assertFalse("a flagged block takes no tap", game.firstMoveMade);

        block.performLongClick();
        assertFalse(block.flagged);
        assertTrue(block.questionMarked);
        assertEquals("?", block.getText().toString());
        // Moving from flag to question mark gives the count back.
        assertEquals("10", game.mineCountView.getText().toString());

        block.performLongClick();
        assertFalse(block.questionMarked);
        assertEquals("", block.getText().toString());
        // Clearing the question mark leaves the count alone.
        assertEquals("10", game.mineCountView.getText().toString());

        // More flags than mines take the counter below zero.
        for (int c = 1; c <= 9; c++) game.blocks[2][c].performLongClick();
        // Nine flags in row 2 plus these two make 11 against 10 mines, so the counter reads 10 -
        // 11 = -1 with no padding.
        game.blocks[3][1].performLongClick();
        game.blocks[3][2].performLongClick();
        assertEquals("-1", game.mineCountView.getText().toString());
    }

    @Test
    public void clearingTheFieldWinsWithAllMinesFlagged() {
        MinesweeperGame game = startRunningGame();
        idle(1000);
        // runGame already showed 00:00:01, and one more second of looper time gives 00:00:02, so
        // the clock ticks once per second while the game runs.
        assertEquals("00:00:02", game.timerView.getText().toString());
        // Two long presses take each ring flag left by runGame through question mark back to
        // nothing, so the safe ring blocks accept taps again.
        for (int r = 3; r <= 7; r++) {
            for (int c = 3; c <= 7; c++) {
                if (game.blocks[r][c].flagged) {
                    game.blocks[r][c].performLongClick();
                    game.blocks[r][c].performLongClick();
                }
            }
        }
        // Taps every covered safe block; blocks already opened by an earlier cascade are skipped
        // because covered is checked at each step.
        for (int r = 1; r <= game.rows; r++) {
            for (int c = 1; c <= game.columns; c++) {
                if (!game.blocks[r][c].hasMine && game.blocks[r][c].covered) {
                    game.blocks[r][c].performClick();
                    // Each tap gets 50 ms of looper time before the next.
                    idle(50);
                }
            }
        }
        idle(2000);
        // Clearing the last safe block ends the game as a win even though no mine was flagged by
        // hand.
        assertTrue(game.gameOver);
        assertFalse(game.gameRunning);
        // On a win all ten mines are flagged for the player, so the counter shows 00.
        assertEquals("00", game.mineCountView.getText().toString());
        for (int r = 1; r <= game.rows; r++) {
            for (int c = 1; c <= game.columns; c++) {
                assertEquals(game.blocks[r][c].hasMine, game.blocks[r][c].flagged);
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(game.getString(R.string.ms_game_over_success), text(dialog, R.id.text_header));
        // A score of 100 is 10 points for each of the ten flagged mines, the same 10 per correct
        // flag that a lost game scores.
        assertEquals("100", text(dialog, R.id.score));
        assertEquals("9 X 9", text(dialog, R.id.field_size));
        assertEquals(game.formatTime(game.elapsedSeconds), text(dialog, R.id.time_taken));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lottieanim_fireworks).getVisibility());
        // Both records are written for the 9 x 9 field: a high score of 100, and the game's
        // elapsed seconds as the best time.
        assertEquals(100, prefs(game).getInt("ms_high_score_81", 0));
        assertEquals(game.elapsedSeconds, prefs(game).getInt("ms_best_time_81", 0));

        // A first best time, with nobody signed in, offers the sign-in to submit it.
        dialog.findViewById(R.id.submitScore).performClick();
        // With no earlier best time and nobody signed in, submitting goes to the sign-in screen
        // with the small-grid board.
        Intent submit = shadowOf(game).getNextStartedActivity();
        assertEquals(GooglePlaySignInActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals(R.string.leaderboard_minesweeper__small_grid, submit.getIntExtra("lb_id", 0));
        // The score extra is in milliseconds: for example, 2 s elapsed is sent as 2000.
        assertEquals(game.elapsedSeconds * 1000L, submit.getLongExtra("score", 0));
    }

    @Test
    public void steppingOnAMineLosesShowingMissedMinesAndWrongFlags() {
        // Fill is switched on before the game is built, so its interstitial loads during setup.
        AdRequest.setTestFill(true);
        MinesweeperGame game = startRunningGame();
        assertNotNull("the game loads an interstitial", game.interstitialAds.interstitialAd);
        int right = 0, wrong = 0;
        MineBlock mine = null;
        for (int r = 1; r <= game.rows; r++) {
            for (int c = 1; c <= game.columns; c++) {
                MineBlock block = game.blocks[r][c];
                if (block.flagged && block.hasMine) right++;
                if (block.flagged && !block.hasMine) wrong++;
                // mine ends as the last unflagged mine in row-major order; the right and wrong
                // counts are the flags that runGame's ring left on the field.
                if (!block.flagged && block.hasMine) mine = block;
            }
        }
        mine.performClick();
        assertTrue(game.gameOver);
        assertFalse(game.gameRunning);
        assertEquals(right, game.correctFlags);
        assertEquals(wrong, game.incorrectFlags);
        // Each of the ten mines that is not correctly flagged counts as missed.
        assertEquals(10 - right, game.missedMines);
        assertEquals(View.VISIBLE, game.findViewById(R.id.lottanim_explode).getVisibility());
        for (int r = 1; r <= game.rows; r++) {
            for (int c = 1; c <= game.columns; c++) {
                MineBlock block = game.blocks[r][c];
                // On a loss, a flag on a block without a mine is shown as X.
                if (block.flagged && !block.hasMine) assertEquals("X", block.getText().toString());
            }
        }

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The result dialog is fetched at once, but its texts are checked only after two seconds
        // of looper time.
        idle(2000);
        assertEquals(game.getString(R.string.ms_game_over_failed), text(dialog, R.id.text_header));
        // A lost game scores 10 per correctly flagged mine; for example, 3 right flags give 30.
        assertEquals(Integer.toString(right * 10), text(dialog, R.id.score));
        assertEquals(Integer.toString(wrong), text(dialog, R.id.flags_incorrect));
        // A lost game offers no leaderboard button.
        assertEquals(View.GONE, dialog.findViewById(R.id.showLeaderboard).getVisibility());

        // Leaving the result shows the interstitial.
        dialog.cancel();
        idle(100);
        // Cancelling the result shows the interstitial, after which the game's reference to it is
        // null.
        assertNull(game.interstitialAds.interstitialAd);
    }

    @Test
    public void aLostGameLeavesTheBestTimeAsItWas() {
        MinesweeperGame game = startGame();
        // With no record yet, then with a won game's record of 60 s.
        for (int bestTime : new int[] {0, 60}) {
            // A record of 0 s is stored with a high score of 0, and the 60 s record with 100,
            // matching what a won game would have saved.
            prefs(game).edit().putInt("ms_high_score_81", bestTime == 0 ? 0 : 100).putInt("ms_best_time_81", bestTime).apply();
            // runGame reuses this same game; in the second round it follows the reset that ended
            // the first.
            runGame(game);
            List<MineBlock> mines = new ArrayList<>();
            for (int r = 1; r <= game.rows; r++) {
                for (int c = 1; c <= game.columns; c++) {
                    if (game.blocks[r][c].hasMine && !game.blocks[r][c].flagged) mines.add(game.blocks[r][c]);
                }
            }
            // One mine is flagged and another is tapped, so the loss happens with a correct flag
            // on the field.
            mines.get(0).performLongClick();
            mines.get(1).performClick();
            assertTrue(game.gameOver);
            // In both rounds the stored best time is the same as before the loss.
            assertEquals(bestTime, prefs(game).getInt("ms_best_time_81", 0));
            // The next round's runGame needs a fresh field, so a reset after a finished game must
            // start one without asking.
            game.resetButton.performClick();
        }
    }

    @Test
    public void leavingPausesTheMusicUntilResumeAndDestroyStopsTheClock() {
        ActivityController<MinesweeperGame> controller = Robolectric.buildActivity(MinesweeperGame.class).setup();
        // runGame leaves the clock at one second.
        MinesweeperGame game = runGame(controller.get());
        controller.pause().stop();
        // Pausing and stopping pauses the music; starting and resuming plays it again.
        assertFalse(game.backgroundMusic.isPlaying());
        controller.start().resume();
        assertTrue(game.backgroundMusic.isPlaying());

        controller.pause().stop().destroy();
        idle(3000);
        // No time passed between runGame and destroy, and after destroy the clock stays at one
        // second through three more seconds of looper time.
        assertEquals(1, game.elapsedSeconds);
    }

    @Test
    public void resetAndFieldSizeAskWhileAGameRuns() {
        MinesweeperGame game = startGame();
        // With no game running, the size changes at once: 12 rows of 10 blocks with 20 mines,
        // saved as ms_difficulty true.
        game.findViewById(R.id.difficult_ico).performClick();
        assertEquals(12, game.mineField.getChildCount());
        assertEquals(10, ((ViewGroup) game.mineField.getChildAt(0)).getChildCount());
        assertEquals("20", game.mineCountView.getText().toString());
        assertTrue(prefs(game).getBoolean("ms_difficulty", false));

        runGame(game);
        game.findViewById(R.id.difficult_ico).performClick();
        // While a game runs, the size switch asks first, and the negative answer keeps the 12-row
        // game running.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(12, game.rows);
        assertTrue(game.gameRunning);
        game.findViewById(R.id.difficult_ico).performClick();
        // The positive answer switches back to 9 rows, saves false and leaves no game running.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(9, game.mineField.getChildCount());
        assertFalse(prefs(game).getBoolean("ms_difficulty", true));
        assertFalse(game.gameRunning);

        runGame(game);
        game.resetButton.performClick();
        // Reset while running also asks; after yes the clock shows zero and stays there, so it is
        // no longer ticking.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(game.firstMoveMade);
        assertEquals("00:00:00", game.timerView.getText().toString());
        idle(2000);
        assertEquals("00:00:00", game.timerView.getText().toString());
    }

    @Test
    public void leavingAsksOnlyWhileAGameRuns() {
        MinesweeperGame idleGame = startGame();
        // A game with no first tap leaves at once.
        idleGame.onClickHome(null);
        assertTrue(idleGame.isFinishing());

        MinesweeperGame game = startRunningGame();
        game.onClickHome(null);
        // A running game asks before leaving and finishes only on yes.
        assertFalse(game.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    // ---- helpers ----

    private static MinesweeperGame startGame() {
        // Each call builds a separate activity, and setup takes it to the resumed state.
        return Robolectric.buildActivity(MinesweeperGame.class).setup().get();
    }

    /**
     * The ring of blocks two steps from (5,5) is flagged before the first tap there, so the opening
     * stops at the 3 x 3 square and the game keeps running whatever the mines.
     */
    private static MinesweeperGame startRunningGame() {
        return runGame(startGame());
    }

    /**
     * Flags the 16 blocks at distance two from (5,5), which is the 5 x 5 square less its 3 x 3
     * centre, then taps (5,5) and returns the same game.
     */
    private static MinesweeperGame runGame(MinesweeperGame game) {
        for (int r = 3; r <= 7; r++) {
            for (int c = 3; c <= 7; c++) {
                if (Math.abs(r - 5) == 2 || Math.abs(c - 5) == 2) game.blocks[r][c].performLongClick();
            }
        }
        game.blocks[5][5].performClick();
        idle(1000);
        assertTrue(game.gameRunning);
        // The clock starts at the first tap, so one second later it reads 00:00:01.
        assertEquals("00:00:01", game.timerView.getText().toString());
        return game;
    }

    /**
     * Computes the expected opening: an in-field, mine-free block opens, and only blocks with no
     * mined neighbour spread to all eight neighbours. open doubles as the visited set, so each
     * block is entered once and the recursion ends.
     */
    private static void flood(MinesweeperGame game, boolean[][] open, int r, int c) {
        if (r < 1 || c < 1 || r > game.rows || c > game.columns || open[r][c] || game.blocks[r][c].hasMine) return;
        open[r][c] = true;
        if (game.blocks[r][c].surroundingMines > 0) return;
        for (int dr = -1; dr <= 1; dr++) {
            for (int dc = -1; dc <= 1; dc++) flood(game, open, r + dr, c + dc);
        }
    }

    /**
     * Depth-first search of the view tree that returns the first view of the given type, the root
     * included, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The tests read and write settings through the default shared preferences of the given
     * context.
     */
    private static SharedPreferences prefs(android.content.Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Presses a button of the latest dialog; the dialog hands the press on through the main looper. */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle(100);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs the tasks that fall due; this is
        // how the tests let timers and posted work advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
