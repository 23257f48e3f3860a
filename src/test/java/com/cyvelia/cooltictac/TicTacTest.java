/*
 * Tests the tic-tac-toe setup menu and the 3x3 game activity under Robolectric. Helpers build the
 * menu, click its views, follow the recorded intent into the game and advance the main looper's
 * fake clock, so delayed computer moves, animations and dialogs run. The tests share state with
 * the app through the default SharedPreferences, which hold settings and score counters, and they
 * inspect the latest dialog and toast that Robolectric records. AdRequest.setTestFill switches ad
 * loading for each test and is turned off again after every test.
 */
package com.cyvelia.cooltictac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.tictac.dialogs.ThemeManager;

import com.google.android.gms.ads.AdRequest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Tic-tac-toe: the setup menu and the 3x3 game, started from the menu's Play button. */
@RunWith(RobolectricTestRunner.class)
public class TicTacTest {

    /** Robolectric plays a sound only when it knows its length; every sound here lasts an hour. */
    @Before
    public void sounds() {
        // An hour outlasts every idle in these tests, so the tests that assert isPlaying() on the
        // music players still find them playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @After
    public void noFill() {
        // Test fill is set through a static call, so it is reset here to keep a test that turned
        // it on from passing that setting to the next test.
        AdRequest.setTestFill(false);
    }

    // ---- helpers ----

    private static SharedPreferences prefs() {
        // These are the same preferences the app reads, so values put here before an activity is
        // built are the ones it starts with, as in the scoreboard tests.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle(long ms) {
        // idleFor runs every main-looper task due within the next ms milliseconds and moves the
        // fake clock forward, which stands in for real waiting in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static TicTacMenuActivity menu() {
        // setup() runs create, start and resume, so effects of the menu's start-up, such as its
        // music playing, are already in place when this returns.
        return Robolectric.buildActivity(TicTacMenuActivity.class).setup().get();
    }

    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Play from the menu; the 3x3 game with its intro run. */
    private static TicTac_MainActivity play(TicTacMenuActivity menu) {
        // The game is not really launched; the intent that the Play button recorded is checked and
        // used to build the game activity.
        click(menu, R.id.play);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(TicTac_MainActivity.class.getName(), intent.getComponent().getClassName());
        TicTac_MainActivity game = Robolectric.buildActivity(TicTac_MainActivity.class, intent).setup().get();
        // The 1000 ms let the game's intro run before any cell is tapped.
        idle(1000);
        return game;
    }

    private static TicTac_MainActivity friendGame() {
        TicTacMenuActivity m = menu();
        click(m, R.id.play_with_friend);
        return play(m);
    }

    /** Vs the computer at the given difficulty, set with the arrows. */
    private static TicTac_MainActivity computerGame(int difficulty) {
        TicTacMenuActivity m = menu();
        // The arrows stop at the ends and there are four levels, so three left clicks reach 0 from
        // any stored level; the right clicks then count up, e.g. computerGame(3) gives "3", which
        // is checked against GAME_DIFFICULTY.
        for (int i = 0; i < 3; i++) click(m, R.id.difficulty_left);
        for (int i = 0; i < difficulty; i++) click(m, R.id.difficulty_right);
        return play(m);
    }

    private static void tap(TicTac_MainActivity g, int row, int col) {
        g._GameCells[row][col].performClick();
        // 1200 ms covers the computer's reply, which
        // theBoardStaysLockedUntilTheComputerHasAnswered shows lands between 550 and 1150 ms after
        // a tap.
        idle(1200);
    }

    /** Taps cells given as row*3+col, in order. */
    private static void taps(TicTac_MainActivity g, int... cells) {
        // Each index is split into row and column, e.g. 5 gives row 1, column 2 and 7 gives row 2,
        // column 1.
        for (int c : cells) tap(g, c / 3, c % 3);
    }

    private static int count(TicTac_MainActivity g, char mark) {
        int n = 0;
        // Counts marks in the game's char model, not in the cell images.
        for (char[] row : g._Gameboard) for (char c : row) if (c == mark) n++;
        return n;
    }

    private static int resId(android.graphics.drawable.Drawable d) {
        // Drawables are compared by the resource they were loaded from rather than by their
        // pixels.
        return shadowOf(d).getCreatedFromResId();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    // ---- the menu ----

    @Test
    public void modeComputerOrFriend() {
        TicTacMenuActivity m = menu();
        click(m, R.id.play_with_friend);
        // The default given to getBoolean is the opposite of the expected value, so the assertion
        // also fails when the key was never written.
        assertFalse(prefs().getBoolean("play_single", true));
        // The difficulty row is hidden with INVISIBLE, not GONE, in friend mode.
        assertEquals(View.INVISIBLE, m.findViewById(R.id.difficulty_section).getVisibility());
        click(m, R.id.play_with_ai);
        assertTrue(prefs().getBoolean("play_single", false));
        assertEquals(View.VISIBLE, m.findViewById(R.id.difficulty_section).getVisibility());
    }

    @Test
    public void difficultyArrowsStopAtTheEndsAndTheValueWraps() {
        TicTacMenuActivity m = menu();
        click(m, R.id.difficulty_left);
        click(m, R.id.difficulty_left);
        // The level is stored as a string; two left clicks from the stored default already reach
        // the bottom end, "0".
        assertEquals("0", prefs().getString("game_difficulty", null));
        assertEquals("Easy", text(m.getWindow().getDecorView(), R.id.difficulty));
        // From Easy, four right clicks end on Insane, so the last one is refused at the top;
        // clicking the label itself then wraps the level back to "0".
        for (int i = 0; i < 4; i++) click(m, R.id.difficulty_right);
        assertEquals("Insane", text(m.getWindow().getDecorView(), R.id.difficulty));
        click(m, R.id.difficulty);
        assertEquals("0", prefs().getString("game_difficulty", null));
    }

    @Test
    public void gridSizeSetsItsStrikeChoicesAndPlayOpensTheDynamicGrid() {
        TicTacMenuActivity m = menu();
        // Two right clicks give a 7 x 7 grid, and changing the grid size also resets the
        // strike-to-win value to 4.
        click(m, R.id.grid_size_right);
        click(m, R.id.grid_size_right);
        assertEquals(7, prefs().getInt("ctt_grid_size", 0));
        assertEquals("7 x 7", text(m.getWindow().getDecorView(), R.id.grid_size));
        assertEquals(4, prefs().getInt("ctt_win_size", 0));
        for (int i = 0; i < 3; i++) click(m, R.id.strike_right);
        assertEquals("6", text(m.getWindow().getDecorView(), R.id.strike_to_win));
        // Clicking the strike label wraps it from 6 back to 4.
        click(m, R.id.strike_to_win);
        assertEquals(4, prefs().getInt("ctt_win_size", 0));
        // Clicking the size label cycles the size; four clicks from 7 end on 3.
        for (int i = 0; i < 4; i++) click(m, R.id.grid_size);
        assertEquals(3, prefs().getInt("ctt_grid_size", 0));
        click(m, R.id.grid_size_right);
        // With a grid larger than 3, Play opens the dynamic-grid activity instead of the 3x3 game.
        click(m, R.id.play);
        assertEquals(CTTMainActivity_DynamicGrid.class.getName(),
                shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuMusicToggleAndHome() {
        TicTacMenuActivity m = menu();
        // The menu music starts during setup and is still playing because of the hour-long media
        // length.
        assertTrue(m.mediaPlayer.isPlaying());
        click(m, R.id.music_onoff);
        assertFalse(prefs().getBoolean("bkg_music_menu", true));
        assertFalse(m.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ico_nosound, resId(((ImageView) m.findViewById(R.id.music_onoff)).getDrawable()));
        click(m, R.id.menu_home);
        assertTrue(m.isFinishing());
    }

    @Test
    public void menuScoreboardShowsTheStatsAndResets() {
        // The single-player key's leading digit is the level, as you_easy shows "0_wins_2" here
        // and the Insane game later writes "3_wins_3"; "wins_X" feeds the overall section.
        prefs().edit().putInt("0_wins_2", 3).putInt("wins_X", 5).commit();
        TicTacMenuActivity m = menu();
        click(m, R.id.show_scoreboard);
        View board = dialog().findViewById(R.id.you_easy).getRootView();
        assertEquals("3", text(board, R.id.you_easy));
        // A counter with no stored key is shown as "-", not "0".
        assertEquals("-", text(board, R.id.you_medium));
        assertEquals("5", text(board, R.id.overall_win_x_wins));
        dialog().findViewById(R.id.ico_del_score_overall).performClick();
        // The overall reset is confirmed through a separate yes/no dialog before any key is
        // removed.
        dialog().findViewById(R.id.imgBtnYes).performClick();
        idle(1000);
        assertFalse(prefs().contains("wins_X"));
        // After the reset the overall counter reads "0", while the single-player key at the end is
        // left untouched.
        assertEquals("0", text(board, R.id.overall_win_x_wins));
        assertTrue(prefs().contains("0_wins_2"));
    }

    // ---- the 3x3 game ----

    @Test
    public void placeAMarkAndOccupiedCellToast() {
        TicTac_MainActivity g = friendGame();
        assertEquals("Player 1's turn", g.turn.getText().toString());
        tap(g, 1, 1);
        assertEquals('X', g._Gameboard[1][1]);
        assertEquals(R.drawable.x, resId(g._GameCells[1][1].getDrawable()));
        assertEquals("Player 2's turn", g.turn.getText().toString());
        // A second tap on an occupied cell only shows a toast; the board still holds one mark and
        // the turn does not pass.
        tap(g, 1, 1);
        assertEquals("Choose an empty cell", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(g, 'X') + count(g, 'O'));
        tap(g, 0, 0);
        assertEquals('O', g._Gameboard[0][0]);
        assertEquals("Player 1's turn", g.turn.getText().toString());
    }

    @Test
    public void computerRepliesAtEachDifficulty() {
        // Each level gets a fresh activity, and at every level the computer answers the first X
        // with exactly one O.
        for (int d = 0; d <= 3; d++) {
            TicTac_MainActivity g = computerGame(d);
            assertEquals(String.valueOf(d), g.GAME_DIFFICULTY);
            tap(g, 0, 0);
            assertEquals(1, count(g, 'X'));
            assertEquals(1, count(g, 'O'));
            assertEquals("Your turn", g.turn.getText().toString());
        }
    }

    @Test
    public void theBoardStaysLockedUntilTheComputerHasAnswered() {
        TicTac_MainActivity g = computerGame(1);
        // While the choreographer is paused, animation frames do not move the clock, so only
        // idle() advances time: the board is still locked at 550 ms and unlocked with the reply by
        // 1150 ms.
        ShadowChoreographer.setPaused(true);
        g._GameCells[0][0].performClick();
        idle(550);
        assertFalse(g._GameCells[2][2].isClickable());
        idle(600);
        assertEquals(1, count(g, 'O'));
        assertTrue(g._GameCells[2][2].isClickable());
    }

    @Test
    public void insaneComputerBlocksThenWinsAndTheLossIsSavedForItsDifficulty() {
        // X takes a corner and O the centre; X at (2,0) threatens column 0 and O blocks at (1,0);
        // X at (2,2) then threatens (2,1), but O completes the middle row with (1,2) instead.
        TicTac_MainActivity g = computerGame(3);
        tap(g, 0, 0);
        assertEquals('O', g._Gameboard[1][1]);
        tap(g, 2, 0);
        assertEquals('O', g._Gameboard[1][0]);
        tap(g, 2, 2);
        assertEquals('O', g._Gameboard[1][2]);
        idle(3000);
        // SCORE_WINNER reads 3 after this computer win; the draw test below reads 1.
        assertEquals(3, TicTac_MainActivity.SCORE_WINNER);
        // The loss is counted under the Insane prefix 3, and also as an overall O win.
        assertEquals(1, prefs().getInt("3_wins_3", 0));
        assertEquals(1, prefs().getInt("wins_O", 0));
        assertEquals("Computer wins!", text(dialog().findViewById(R.id.result).getRootView(), R.id.result));
        // The winning middle row gets the row highlight background.
        assertEquals(R.drawable.win_cell_rows, resId(g._GameCells[1][0].getBackground()));
    }

    @Test
    public void twoPlayerRowWinGameOverDialogNewGameAndScoreLabels() {
        TicTac_MainActivity g = friendGame();
        // Cells 0,3,1,4,2 give X the top row 0,1,2, with O on 3 and 4.
        taps(g, 0, 3, 1, 4, 2);
        idle(3000);
        for (int c = 0; c < 3; c++) assertEquals(R.drawable.win_cell_rows, resId(g._GameCells[0][c].getBackground()));
        // The two-player X win is stored under "2player_wins_4" and also adds to the overall
        // "wins_X".
        assertEquals(1, prefs().getInt("2player_wins_4", 0));
        assertEquals(1, prefs().getInt("wins_X", 0));
        Dialog over = dialog();
        assertTrue(over.isShowing());
        assertEquals("Player 1 wins!", text(over.findViewById(R.id.result).getRootView(), R.id.result));
        // The reset button is hidden while the game-over dialog is up and comes back once a new
        // game has started.
        assertEquals(View.INVISIBLE, g.TurnEnd_RESET.getVisibility());
        over.findViewById(R.id.imgBtnNewGame).performClick();
        idle(2000);
        assertFalse(over.isShowing());
        assertEquals(0, count(g, 'X'));
        assertEquals("1", text(g.getWindow().getDecorView(), R.id.scorePlayer));
        assertEquals(View.VISIBLE, g.TurnEnd_RESET.getVisibility());
        assertEquals("Player 1's turn", g.turn.getText().toString());
    }

    @Test
    public void columnAndDiagonalWinsAreHighlighted() {
        TicTac_MainActivity g = friendGame();
        // Cells 1,0,4,2,7 give X the middle column 1,4,7, with O on 0 and 2.
        taps(g, 1, 0, 4, 2, 7);
        idle(3000);
        for (int r = 0; r < 3; r++) assertEquals(R.drawable.win_cell_columns, resId(g._GameCells[r][1].getBackground()));
        dialog().findViewById(R.id.imgBtnNewGame).performClick();
        idle(2000);
        // X opens again and takes 2,4,6, the diagonal from top right to bottom left, which marks
        // the centre cell with the right-diagonal highlight.
        taps(g, 2, 0, 4, 1, 6);
        idle(3000);
        // The second X win brings the two-player counter to 2.
        assertEquals(2, prefs().getInt("2player_wins_4", 0));
        assertEquals(R.drawable.win_cell_rightdiagonal, resId(g._GameCells[1][1].getBackground()));
    }

    @Test
    public void drawFadesTheBoardEndsTheRoundAndCancelShowsTheResetButton() {
        TicTac_MainActivity g = friendGame();
        // These eight moves plus the tap on cell 8 leave X on 0,2,3,7,8 and O on 1,4,5,6; no line
        // is complete, so the round is a draw.
        taps(g, 0, 1, 2, 4, 7, 5, 3, 6);
        // A running choreographer pushes the clock through animations; paused, the fade moves in steps.
        ShadowChoreographer.setPaused(true);
        g._GameCells[2][2].performClick();
        // After 900 ms in 10 ms steps the board is mid-fade, with its alpha below 0.7; after
        // another 700 ms the last cell is back at full alpha.
        for (int t = 0; t < 900; t += 10) idle(10);
        assertTrue(g._GameCells[0][0].getAlpha() < 0.7f);
        for (int t = 0; t < 700; t += 10) idle(10);
        assertEquals(1f, g._GameCells[2][2].getAlpha(), 0f);
        // A further 1600 ms lets the draw be scored and its dialog appear.
        idle(1600);
        assertEquals(1, TicTac_MainActivity.SCORE_WINNER);
        // The draw shows in scoreDR2 and is stored under "2player_wins_1".
        assertEquals(1, g.scoreDR2);
        assertEquals(1, prefs().getInt("2player_wins_1", 0));
        assertEquals("It's a draw!", text(dialog().findViewById(R.id.result).getRootView(), R.id.result));
        // Cancelling the dialog, rather than pressing New game, still brings the reset button
        // back.
        dialog().cancel();
        idle(100);
        assertEquals(View.VISIBLE, g.TurnEnd_RESET.getVisibility());
    }

    @Test
    public void newRoundHandsTheFirstMoveToTheComputer() {
        TicTac_MainActivity g = computerGame(3);
        tap(g, 0, 0);
        click(g, R.id.reset);
        // The reset button stays unclickable until the new round has started, 1300 ms later.
        assertFalse(g.TurnEnd_RESET.isClickable());
        idle(1300);
        assertTrue(g.TurnEnd_RESET.isClickable());
        // In the new round the computer plays X and opens, so the board holds one X and no O while
        // the player is to move.
        assertEquals('X', g.XO_cpu);
        assertEquals(1, count(g, 'X'));
        assertEquals(0, count(g, 'O'));
        assertEquals("Your turn", g.turn.getText().toString());
    }

    @Test
    public void scoreboardResetClearsTheTwoPlayerDrawsOnScreen() {
        // Seeds two medium single-player wins, which the scoreboard opened from the game should
        // show.
        prefs().edit().putInt("1_wins_2", 2).commit();
        TicTac_MainActivity g = friendGame();
        // The same draw as above, finished with cell 8, brings the two-player draw count to 1.
        taps(g, 0, 1, 2, 4, 7, 5, 3, 6, 8);
        idle(3000);
        dialog().findViewById(R.id.imgBtnNewGame).performClick();
        idle(2000);
        assertEquals("1", text(g.getWindow().getDecorView(), R.id.scoreDraw));
        click(g, R.id.tic_scoreboard);
        View board = dialog().findViewById(R.id.you_medium).getRootView();
        assertEquals("2", text(board, R.id.you_medium));
        // Only the medium counter is seeded, so the total also reads 2.
        assertEquals("2", text(board, R.id.you_total));
        assertEquals("1", text(board, R.id.two_pl_draws));
        board.findViewById(R.id.ico_del_score_tp).performClick();
        // The two-player reset opens a confirmation dialog headed "Two players".
        assertEquals("Two players", text(dialog().findViewById(R.id.dialog_header).getRootView(), R.id.dialog_header));
        dialog().findViewById(R.id.imgBtnYes).performClick();
        idle(1000);
        assertFalse(prefs().contains("2player_wins_1"));
        assertEquals("-", text(board, R.id.two_pl_draws));
        // The reset also reaches the running game, whose on-screen draw counter drops to 0.
        assertEquals("0", text(g.getWindow().getDecorView(), R.id.scoreDraw));
        board.findViewById(R.id.ico_del_score_sp).performClick();
        dialog().findViewById(R.id.imgBtnYes).performClick();
        // The single-player reset takes effect at once, with no idling, and is announced by a
        // toast.
        assertFalse(prefs().contains("1_wins_2"));
        assertEquals("Single player scores reset", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeParkChoosesAnUnlockedThemeAndRedrawsTheMarks() {
        TicTac_MainActivity g = friendGame();
        tap(g, 0, 0);
        click(g, R.id.changeXO);
        Dialog park = dialog();
        // Theme 2 is already unlocked, so choosing it closes the park, stores it as active and
        // redraws the existing X with that theme's image.
        park.findViewById(R.id.theme_2).performClick();
        idle(1000);
        assertFalse(park.isShowing());
        assertEquals(2, prefs().getInt("tid_active", 0));
        assertEquals(R.drawable.metallic_x, resId(g._GameCells[0][0].getDrawable()));
        assertTrue(ThemeManager.themes.get(2).selected);
    }

    @Test
    public void lockedThemeWithNoAdUnlocksAndActivates() {
        TicTac_MainActivity g = friendGame();
        click(g, R.id.changeXO);
        Dialog park = dialog();
        // With no ad fill, the locked theme 3 is unlocked at once; the unlocked dialog only
        // appears after idling.
        park.findViewById(R.id.theme_3).performClick();
        assertTrue(prefs().getBoolean("thm_state_3", false));
        idle(2000);
        Dialog unlocked = dialog();
        assertEquals("Pirate", text(unlocked.findViewById(R.id.theme_unlocked_name).getRootView(), R.id.theme_unlocked_name));
        // Activate closes both dialogs and applies theme 3, including its X image and the animated
        // flag.
        unlocked.findViewById(R.id.btnActivate).performClick();
        assertFalse(unlocked.isShowing());
        assertFalse(park.isShowing());
        assertEquals(3, g.currentThemeId);
        assertEquals(R.drawable.piratex, g.themeXresId);
        assertTrue(g.themeAnimated);
    }

    @Test
    public void lockedThemeUnlocksThroughTheRewardedAd() {
        AdRequest.setTestFill(true);
        TicTac_MainActivity g = friendGame();
        click(g, R.id.changeXO);
        // Lets tasks posted while the park opens run before a theme is clicked.
        idle(100);
        Dialog park = dialog();
        park.findViewById(R.id.theme_4).performClick();
        // With fill on, the locked theme is not unlocked by the click; a prompt asks first.
        assertFalse(prefs().getBoolean("thm_state_4", false));
        Dialog prompt = dialog();
        assertEquals("Unlock the theme Swords?",
                text(prompt.findViewById(R.id.unlock_th_dialog_header).getRootView(), R.id.unlock_th_dialog_header));
        prompt.findViewById(R.id.imgBtnYes).performClick();
        // After Yes, 2000 ms let the rewarded flow finish, unlock theme 4 and show its unlocked
        // dialog.
        idle(2000);
        assertTrue(prefs().getBoolean("thm_state_4", false));
        assertFalse(prompt.isShowing());
        assertEquals("Swords", text(dialog().findViewById(R.id.theme_unlocked_name).getRootView(), R.id.theme_unlocked_name));
    }

    @Test
    public void backgroundCyclesFromTheChangeButton() {
        TicTac_MainActivity g = friendGame();
        click(g, R.id.changeTH);
        idle(100);
        // One click moves the background to "1", which also sets its image and the gray glow
        // colour.
        assertEquals("1", prefs().getString("ground_theme", null));
        assertEquals(R.drawable.a3_black_hue, resId(g.findViewById(R.id.mainActivityLayout).getBackground()));
        assertEquals(R.color.gray, TicTac_MainActivity.COLOR_EFFECT_GLOW);
    }

    @Test
    public void settingsOpenAndChangesApplyLive() {
        TicTac_MainActivity g = computerGame(1);
        assertTrue(g.back_music__Player.isPlaying());
        click(g, R.id.tic_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        // Stands in for the settings screen writing its values; the game is not restarted, yet
        // after idling its fields and labels follow the new values.
        prefs().edit().putString("game_difficulty", "3").putBoolean("play_single", false)
                .putBoolean("bkg_music", false).apply();
        idle(1000);
        assertEquals("3", g.GAME_DIFFICULTY);
        assertFalse(g.COMPUTER_MODE);
        assertEquals("Player 1", text(g.getWindow().getDecorView(), R.id.player));
        assertFalse(g.back_music__Player.isPlaying());
    }

    @Test
    public void leaveDialogFromBackAndTheExitButton() {
        TicTac_MainActivity g = friendGame();
        g.onBackPressed();
        Dialog leave = dialog();
        assertTrue(leave.isShowing());
        // A second back press shows no new dialog; the latest dialog is still the first leave
        // dialog.
        g.onBackPressed();
        assertEquals(leave, dialog());
        leave.findViewById(R.id.imgBtnNo).performClick();
        assertFalse(leave.isShowing());
        assertFalse(g.isFinishing());
        click(g, R.id.tic_exit);
        dialog().findViewById(R.id.imgBtnYes).performClick();
        assertTrue(g.isFinishing());
    }

    @Test
    public void bannerLoadsEveryOtherRoundAndTheInterstitialShowsAtRoundFive() {
        AdRequest.setTestFill(true);
        TicTac_MainActivity g = friendGame();
        assertFalse(g._ad_shown);
        for (int i = 0; i < 4; i++) {
            // Each reset starts a new round after 1300 ms; after four of them the ad flag is set
            // and RANDOM_MOVER reads 5.
            click(g, R.id.reset);
            idle(1300);
        }
        assertTrue(g._ad_shown);
        assertEquals(5, g.RANDOM_MOVER);
        taps(g, 0, 3, 1, 4, 2);
        idle(3000);
        dialog().findViewById(R.id.imgBtnNewGame).performClick();
        // Right after New game is pressed, the interstitial reference is already null.
        assertEquals(null, g._interstitialAdManager.interstitialAd);
        idle(2000);
        assertFalse(dialog().isShowing());
        assertEquals(0, count(g, 'X'));
        // After the 2000 ms the dialog is gone, the board is empty and RANDOM_MOVER has gone up by
        // one to 6.
        assertEquals(6, g.RANDOM_MOVER);
    }
}
