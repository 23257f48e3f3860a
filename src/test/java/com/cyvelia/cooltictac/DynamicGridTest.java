/*
 * Drives the N x N tic-tac-toe activity under Robolectric for a 5 x 5 board with a win length of
 * 4, and checks the game rules directly on the activity's board arrays, on GameState and on
 * LineScorer. Each test writes the grid, win, mode and difficulty preferences through open()
 * before the activity is built, because the activity reads them at startup. Time moves only when
 * the main looper is idled, so play() and idle() set how far delayed work, computer replies and
 * animations have gone when an assertion runs.
 */
package com.cyvelia.cooltictac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.game.GameState;
import app.game.LineScorer;
import app.tictac.dialogs.ThemeManager;

/** Tic-tac-toe N x N: CTTMainActivity_DynamicGrid opened as the tic-tac-toe menu opens it for 5 x 5, strike 4. */
@RunWith(RobolectricTestRunner.class)
public class DynamicGridTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Every media source reports a one-hour duration and no prepare delay, so background, win
        // and theme players started in a test are still playing when isPlaying() is asserted.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Tests that enable ad fill turn it back off here so later tests start with no fill.
        AdRequest.setTestFill(false);
    }

    /**
     * The four preferences must be committed before buildActivity, since the activity reads them
     * while it is created; play_single picks computer or two-player mode and difficulty is one of
     * "0" to "3".
     */
    private CTTMainActivity_DynamicGrid open(boolean single, String difficulty) {
        prefs.edit().putInt("ctt_grid_size", 5).putInt("ctt_win_size", 4)
                .putBoolean("play_single", single).putString("game_difficulty", difficulty).commit();
        CTTMainActivity_DynamicGrid a = Robolectric.buildActivity(CTTMainActivity_DynamicGrid.class).setup().get();
        // Advancing 1100 ms runs any work posted with a delay up to that time during startup, so
        // every test begins on a ready board.
        idle(1100);
        return a;
    }

    private static void idle(long ms) {
        // Moves the paused main-looper clock forward and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void play(CTTMainActivity_DynamicGrid a, int row, int col) {
        a.cellButtons[row][col].performClick();
        // The 600 ms wait lets work the click posts, such as the turn switch, run before the next
        // move; computer replies may need more time.
        idle(600);
    }

    private static int count(CTTMainActivity_DynamicGrid a, char symbol) {
        // Scans every cell of the activity's board array, so the count covers marks placed by the
        // player and by the computer.
        int n = 0;
        for (char[] row : a.board)
            for (char c : row)
                if (c == symbol) n++;
        return n;
    }

    /**
     * Returns the drawable resource an image was built from, which is how the tests tell X, O and
     * theme icons apart.
     */
    private static int resOf(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Two-player X wins on row 0 (X at (0,0..3), O at (1,0..2)). */
    private static void xWinsRow(CTTMainActivity_DynamicGrid a) {
        // The moves alternate X (0,0), O (1,0), X (0,1), O (1,1), X (0,2), O (1,2), leaving X
        // three in a row on row 0 while O never gets four.
        for (int c = 0; c < 3; c++) {
            play(a, 0, c);
            play(a, 1, c);
        }
        // The winning click is not followed by idle() so callers can inspect the state at the
        // moment of the win before any delayed work runs.
        a.cellButtons[0][3].performClick();
    }

    @Test
    public void openBuildsBoardSeparatorsStrikesAndFirstGame() {
        CTTMainActivity_DynamicGrid a = open(true, "1");
        TableLayout board = a.findViewById(R.id.mainBoard);
        // Nine rows are five rows of cells plus four separator rows between them.
        assertEquals(9, board.getChildCount());
        assertEquals(40, a.separators.size());
        assertEquals(5, a.cellButtons.length);
        // Only strike views 1 to 4 should show, matching the win length of 4 written by open().
        for (int i = 1; i <= 7; i++) {
            View strike = a.findViewById(a.getResources().getIdentifier("strike_" + i, "id", a.getPackageName()));
            assertEquals(i <= 4 ? View.VISIBLE : View.GONE, strike.getVisibility());
        }
        assertEquals(a.getString(R.string.turn_your), a.turnText.getText().toString());
        assertEquals(R.drawable.x, resOf(a.turnUnderline));
        assertEquals(R.color.warm, CTTMainActivity_DynamicGrid.accentColor);
        assertEquals(180f, board.getRotationY(), 0.01f);
        assertTrue(a.bkgPlayer.isPlaying());
        // The activity counts the game started at launch, so the counter is already 1.
        assertEquals(1, a.gamesPlayed);
    }

    @Test
    public void placeMarkSwitchesTurnAndOccupiedCellOnlyToasts() {
        CTTMainActivity_DynamicGrid a = open(false, "1");
        play(a, 2, 2);
        assertEquals('X', a.board[2][2]);
        assertEquals(R.drawable.x, resOf(a.cellButtons[2][2]));
        assertEquals(a.getString(R.string.turn_player2), a.turnText.getText().toString());
        assertEquals(R.drawable.o, resOf(a.turnUnderline));
        assertTrue(a.cellButtons[0][0].isClickable());

        // Clicking an occupied cell must only toast: the board keeps one mark and the turn stays
        // with O.
        play(a, 2, 2);
        assertEquals(a.getString(R.string.choose_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(a, 'X') + count(a, 'O'));
        assertEquals('O', a.currentSymbol);
    }

    @Test
    public void theBoardStaysLockedUntilTheComputerHasAnswered() {
        CTTMainActivity_DynamicGrid a = open(true, "1");
        // With the choreographer paused, animations only move when the looper clock is stepped, so
        // the check at 550 ms sees the board still locked.
        ShadowChoreographer.setPaused(true);
        a.cellButtons[2][2].performClick();
        idle(550);
        assertFalse(a.cellButtons[0][0].isClickable());
        idle(600);
        // By 1150 ms after the click the computer has placed its O and unlocked the board.
        assertEquals(1, count(a, 'O'));
        assertTrue(a.cellButtons[0][0].isClickable());
    }

    @Test
    public void winScoresSavesStatsAndHighlightsLine() {
        CTTMainActivity_DynamicGrid a = open(false, "1");
        xWinsRow(a);
        // The win by player one is recorded as result 4, and the saved counter key ends in the
        // same number, as the draw test's result 1 and its key do.
        assertEquals(4, CTTMainActivity_DynamicGrid.lastResult);
        assertEquals(a.getString(R.string.player1_win), a.statusText);
        assertEquals(1, a.scoreTally.player1Score);
        assertEquals(1, prefs.getInt("2player_wins_4", 0));
        assertEquals(1, prefs.getInt("wins_X", 0));
        // The reset button hides as soon as the game ends and comes back when a new game starts or
        // the result dialog is cancelled.
        assertEquals(View.INVISIBLE, a.resetButton.getVisibility());

        // After 2300 ms the highlight on the four winning cells has finished: each is turned a
        // full 360 degrees and given the row-win background.
        idle(2300);
        for (int c = 0; c < 4; c++) {
            assertEquals(360f, a.cellButtons[0][c].getRotation(), 0.01f);
            assertEquals(R.drawable.win_cell_rows, shadowOf(a.cellButtons[0][c].getBackground()).getCreatedFromResId());
        }
        // A click on an empty cell after the game is over must not place a mark.
        a.cellButtons[4][4].performClick();
        assertEquals(' ', a.board[4][4]);
    }

    @Test
    public void drawDimsAndRestoresTheCellsThenShowsTheDrawDialog() {
        CTTMainActivity_DynamicGrid a = open(false, "1");
        // X where (col + 2 row) % 4 < 2: no run of four anywhere on the full board.
        int[][] xs = new int[13][], os = new int[12][];
        // Trace: row 0 is X X O O X, row 1 O O X X O, and rows 2 to 4 repeat that pair; this gives
        // 13 X and 12 O.
        int nx = 0, no = 0;
        // Along a row or anti-diagonal (c + 2r) mod 4 rises by 1 per step, and along a main
        // diagonal it changes by 3, so any four consecutive cells hit all four residues and hold
        // two X and two O; down a column it changes by 2, so X and O alternate.
        for (int r = 0; r < 5; r++)
            for (int c = 0; c < 5; c++)
                if ((c + 2 * r) % 4 < 2) xs[nx++] = new int[]{r, c};
                else os[no++] = new int[]{r, c};
        // Twelve rounds of X then O fill 24 cells; since the finished board has no run of four, no
        // earlier position has one either.
        for (int i = 0; i < 12; i++) {
            play(a, xs[i][0], xs[i][1]);
            play(a, os[i][0], os[i][1]);
        }
        // A running choreographer pushes the clock through animations; paused, the fade moves in steps.
        ShadowChoreographer.setPaused(true);
        // The thirteenth X fills the last cell, and the draw is recorded at once with result 1.
        a.cellButtons[xs[12][0]][xs[12][1]].performClick();
        assertEquals(1, CTTMainActivity_DynamicGrid.lastResult);
        assertEquals(a.getString(R.string.game_draw_new), a.statusText);
        assertEquals(1, a.scoreTally.twoPlayerDrawScore);
        assertEquals(1, prefs.getInt("2player_wins_1", 0));

        // Stepping 90 slices of 10 ms gives the paused fade 900 ms; by then the cells are dimmed
        // below 0.7 alpha.
        for (int t = 0; t < 900; t += 10) idle(10);
        assertTrue(a.cellButtons[0][0].getAlpha() < 0.7f);
        // After 700 ms more the fade has reversed to full opacity and the draw dialog has opened.
        for (int t = 0; t < 700; t += 10) idle(10);
        assertEquals(1f, a.cellButtons[4][4].getAlpha(), 0f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.well_done), ((TextView) dialog.findViewById(R.id.dialog_header)).getText().toString());
        assertEquals(R.drawable.draw, resOf(dialog.findViewById(R.id.ico_result)));
        // A draw shows the draw icon and hides the left X/O icon that a win fills in.
        assertEquals(View.GONE, dialog.findViewById(R.id.ico_result_XO_left).getVisibility());
    }

    @Test
    public void computerRepliesAtEveryDifficulty() {
        // Each difficulty gets a fresh activity, and open() rewrites the preferences each time.
        for (String difficulty : new String[]{"0", "1", "2", "3"}) {
            CTTMainActivity_DynamicGrid a = open(true, difficulty);
            play(a, 2, 2);
            // This extra 600 ms, added to play()'s 600, gives the computer's reply time to land.
            idle(600);
            assertEquals(difficulty, 1, count(a, 'O'));
            assertEquals('X', a.board[2][2]);
            assertFalse(a.computerTurn);
            assertEquals(a.getString(R.string.turn_your), a.turnText.getText().toString());
            // Only difficulty "1" creates a LineScorer; the other levels answer without one.
            assertEquals(difficulty.equals("1"), a.lineScorer != null);
        }
    }

    @Test
    public void computerOpensAfterARestartByEitherAi() {
        for (String difficulty : new String[]{"1", "2"}) {
            CTTMainActivity_DynamicGrid a = open(true, difficulty);
            // After a restart the computer moves first: within 1500 ms it places one X and no O,
            // then hands the turn back.
            a.resetButton.performClick();
            idle(1500);
            assertEquals(difficulty, 1, count(a, 'X'));
            assertEquals(0, count(a, 'O'));
            assertFalse(a.computerTurn);
        }
    }

    @Test
    public void gameOverDialogAndNewGame() {
        CTTMainActivity_DynamicGrid a = open(false, "1");
        xWinsRow(a);
        // Waiting 2600 ms covers the win highlight and lets the game-over dialog open.
        idle(2600);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.congrats), ((TextView) dialog.findViewById(R.id.dialog_header)).getText().toString());
        assertEquals(a.getString(R.string.player1_win), ((TextView) dialog.findViewById(R.id.result)).getText().toString());
        assertEquals(R.drawable.x, resOf(dialog.findViewById(R.id.ico_result_XO_left)));
        assertTrue(a.winPlayer.isPlaying());

        // New game closes the dialog at once; by 1800 ms later the board is empty, the counter has
        // reached 2 and the scoreboard shows player one's single win.
        dialog.findViewById(R.id.imgBtnNewGame).performClick();
        assertFalse(dialog.isShowing());
        idle(1800);
        assertEquals(0, count(a, 'X') + count(a, 'O'));
        assertEquals(2, a.gamesPlayed);
        assertEquals(View.VISIBLE, a.resetButton.getVisibility());
        assertEquals("1", ((TextView) a.findViewById(R.id.scorePlayer)).getText().toString());
    }

    @Test
    public void cancelledGameOverDialogBringsBackReset() {
        // Cancelling the dialog instead of choosing new game must still bring back the reset
        // button that the win hid.
        CTTMainActivity_DynamicGrid a = open(false, "1");
        xWinsRow(a);
        idle(2600);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle(100);
        assertEquals(View.VISIBLE, a.resetButton.getVisibility());
    }

    @Test
    public void newGameAtAnAdTurnShowsTheInterstitialThenStarts() {
        // With fill on, the interstitial loads during the game so it is ready when new game is
        // pressed.
        AdRequest.setTestFill(true);
        CTTMainActivity_DynamicGrid a = open(false, "1");
        // Starting from 5 makes the coming sixth game one that shows the interstitial first.
        a.gamesPlayed = 5;
        xWinsRow(a);
        idle(2600);
        assertNotNull(a.interstitialAds.interstitialAd);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imgBtnNewGame).performClick();
        // Pressing new game shows the loaded ad and clears the reference to it; the next game
        // starts after it.
        assertNull(a.interstitialAds.interstitialAd);
        idle(2000);
        assertEquals(0, count(a, 'X') + count(a, 'O'));
        assertEquals(6, a.gamesPlayed);
    }

    @Test
    public void restartButtonClearsBoardAndReenablesItself() {
        CTTMainActivity_DynamicGrid a = open(false, "1");
        play(a, 0, 0);
        a.resetButton.performClick();
        // The reset button disables itself right away so repeated taps cannot queue restarts.
        assertFalse(a.resetButton.isClickable());
        idle(600);
        assertEquals(0, count(a, 'X'));
        assertEquals(2, a.gamesPlayed);
        // It is clickable again 1300 ms after the tap.
        idle(700);
        assertTrue(a.resetButton.isClickable());
        play(a, 1, 1);
        assertEquals('X', a.board[1][1]);
    }

    @Test
    public void scoreboardShowsSavedStatsAndResetsTwoPlayer() {
        // Saved counts must appear in the scoreboard, which reads them from the preferences when
        // it opens.
        prefs.edit().putInt("2player_wins_4", 3).putInt("wins_O", 2).commit();
        CTTMainActivity_DynamicGrid a = open(false, "1");
        // Setting the in-memory tally to 4 shows that the reset clears it as well as the saved
        // key.
        a.scoreTally.player1Score = 4;
        a.findViewById(R.id.relativeScoreLayout).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) board.findViewById(R.id.two_pl_player1_wins)).getText().toString());
        assertEquals("2", ((TextView) board.findViewById(R.id.overall_win_o_wins)).getText().toString());

        board.findViewById(R.id.ico_del_score_tp).performClick();
        // The delete icon only asks; the saved key is removed and the shown count becomes "-"
        // after the confirmation's yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgBtnYes).performClick();
        assertFalse(prefs.contains("2player_wins_4"));
        assertEquals("-", ((TextView) board.findViewById(R.id.two_pl_player1_wins)).getText().toString());
        assertEquals(0, a.scoreTally.player1Score);
    }

    @Test
    public void themeParkChoosesUnlockedThemeAndRedrawsMarks() {
        CTTMainActivity_DynamicGrid a = open(false, "1");
        play(a, 0, 0);
        a.findViewById(R.id.changeXO).performClick();
        AlertDialog park = ShadowAlertDialog.getLatestAlertDialog();
        // Theme 2 needs no unlock here: picking it activates it, saves its id and redraws the X
        // already on the board in the new style.
        park.findViewById(R.id.theme_2).performClick();
        assertEquals(2, a.themeManager.activeThemeId);
        assertEquals(2, prefs.getInt("tid_active", 0));
        assertEquals(R.drawable.metallic_x, resOf(a.cellButtons[0][0]));
        assertTrue(a.changeXOPlayer.isPlaying());
        assertEquals(R.drawable.newgame, resOf(park.findViewById(R.id.theme_imgstate_2)));
        // The theme dialog closes within 900 ms of the choice.
        idle(900);
        assertFalse(park.isShowing());
    }

    @Test
    public void lockedThemeWithNoAdUnlocksAndActivates() {
        CTTMainActivity_DynamicGrid a = open(false, "1");
        a.findViewById(R.id.changeXO).performClick();
        AlertDialog park = ShadowAlertDialog.getLatestAlertDialog();
        // With no ad filled, a locked theme unlocks straight away and the unlock is saved.
        park.findViewById(R.id.theme_3).performClick();
        assertTrue(ThemeManager.themes.get(3).unlocked);
        assertTrue(prefs.getBoolean("thm_state_3", false));
        // After 1900 ms a second dialog names the unlocked theme and offers to activate it;
        // activating closes both dialogs.
        idle(1900);
        AlertDialog unlocked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.theme_id3), ((TextView) unlocked.findViewById(R.id.theme_unlocked_name)).getText().toString());
        unlocked.findViewById(R.id.btnActivate).performClick();
        assertEquals(3, a.themeManager.activeThemeId);
        assertEquals(R.drawable.piratex, a.xIcon);
        assertFalse(unlocked.isShowing());
        assertFalse(park.isShowing());
    }

    @Test
    public void lockedThemeUnlocksThroughRewardedAd() {
        // Ad fill is needed here so the unlock goes through the rewarded ad rather than straight
        // through as in the test above.
        AdRequest.setTestFill(true);
        CTTMainActivity_DynamicGrid a = open(false, "1");
        a.findViewById(R.id.changeXO).performClick();
        idle(100);
        AlertDialog park = ShadowAlertDialog.getLatestAlertDialog();
        park.findViewById(R.id.theme_4).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.theme_unlock_hdr, a.getString(R.string.theme_id4)),
                ((TextView) prompt.findViewById(R.id.unlock_th_dialog_header)).getText().toString());
        // The theme stays locked while the prompt waits for an answer.
        assertFalse(ThemeManager.themes.get(4).unlocked);
        prompt.findViewById(R.id.imgBtnYes).performClick();
        idle(100);
        assertTrue(ThemeManager.themes.get(4).unlocked);
        // The index of the theme being unlocked is kept in dialogHolder after the reward is
        // earned.
        assertEquals(4, a.dialogHolder.index);
        assertFalse(prompt.isShowing());
        idle(1900);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnActivate));
    }

    @Test
    public void backgroundCyclesSettingsOpenAndMusicFollowsPreference() {
        CTTMainActivity_DynamicGrid a = open(false, "1");
        // One tap moves the background from its default "6" to "7" and switches the accent colour
        // to match.
        a.findViewById(R.id.changeTH).performClick();
        assertEquals("7", prefs.getString("ground_theme", ""));
        assertEquals(R.color.light_purple_neon, CTTMainActivity_DynamicGrid.accentColor);

        a.findViewById(R.id.tic_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The activity follows preference changes while it runs, so turning the music off in the
        // preferences stops the player without any click.
        prefs.edit().putBoolean("bkg_music", false).commit();
        assertFalse(a.bkgPlayer.isPlaying());
    }

    @Test
    public void leaveDialogFromButtonAndBack() {
        CTTMainActivity_DynamicGrid a = open(false, "1");
        // The back key and the exit button open the same leave dialog; only its yes finishes the
        // activity.
        a.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        leave.findViewById(R.id.imgBtnNo).performClick();
        assertFalse(a.isFinishing());

        a.findViewById(R.id.tic_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgBtnYes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerLoadsOnEverySecondGame() {
        AdRequest.setTestFill(true);
        CTTMainActivity_DynamicGrid a = open(false, "1");
        // The first game loads no banner; the restart starts the second game, which loads one
        // within 700 ms.
        assertFalse(a.adLoaded);
        a.resetButton.performClick();
        idle(700);
        assertTrue(a.adLoaded);
    }

    // ------------------------------------------------ rules

    @Test
    public void winChecksNeedAnUnbrokenRunInEveryDirection() {
        CTTMainActivity_DynamicGrid a = open(false, "1");
        // A 'O' in the middle breaks the row, so two pairs of X do not count as a run of four.
        a.board[0] = "XXOXX".toCharArray();
        assertFalse(a.checkRow(0, 'X'));
        // A run of four that starts at column 1 counts, because the check looks for any window of
        // win length, not a full row.
        a.board[0] = " XXXX".toCharArray();
        assertTrue(a.checkRow(0, 'X'));
        assertEquals(4, a.winCells[3][1]);

        for (char[] row : a.board) java.util.Arrays.fill(row, ' ');
        // Rows 1 to 4 of column 2 give a run that does not touch row 0.
        for (int r = 1; r < 5; r++) a.board[r][2] = 'O';
        assertTrue(a.checkColumn(2, 'O'));
        assertFalse(a.checkColumn(1, 'O'));

        for (char[] row : a.board) java.util.Arrays.fill(row, ' ');
        // A main diagonal from (1,1) to (4,4), off the board's corner-to-corner line.
        for (int i = 0; i < 4; i++) a.board[1 + i][1 + i] = 'X';
        assertTrue(a.checkDiagonals('X'));
        for (char[] row : a.board) java.util.Arrays.fill(row, ' ');
        // An anti-diagonal from (1,3) to (4,0); the O then placed at (2,2) sits on it and breaks
        // the run.
        for (int i = 0; i < 4; i++) a.board[1 + i][3 - i] = 'X';
        assertTrue(a.checkDiagonals('X'));
        a.board[2][2] = 'O';
        assertFalse(a.checkDiagonals('X'));
    }

    @Test
    public void gameStateEndsOnARunOfWinLengthInEachDirection() {
        int[][][] lines = {
                {{2, 0}, {2, 1}, {2, 2}, {2, 3}},
                {{0, 4}, {1, 4}, {2, 4}, {3, 4}},
                {{1, 1}, {2, 2}, {3, 3}, {4, 4}},
                {{0, 3}, {1, 2}, {2, 1}, {3, 0}}};
        // the other player's answers, on none of the lines above
        int[][] away = {{0, 0}, {4, 1}, {0, 1}};
        for (int[][] line : lines) {
            // Each direction is played on a fresh 5 x 5 game with win length 4.
            GameState g = new GameState(5, 4, 8);
            // Player 0 takes the line's cells and player 1 answers between them, so player 0 is to
            // move before each line cell.
            for (int i = 0; i < 4; i++) {
                assertFalse(g.gameOver);
                assertEquals(0, g.currentPlayer);
                g.play(line[i][0], line[i][1]);
                if (i < 3)
                    g.play(away[i][0], away[i][1]);
            }
            // The fourth line cell ends the game; the turn does not pass on after the winning
            // move, and that cell's score becomes 0.
            assertTrue(g.gameOver);
            assertEquals(0, g.currentPlayer);
            assertEquals(0, g.scores[line[3][0]][line[3][1]]);
        }
    }

    @Test
    public void gameStateThreatPeaksWhereAnOpenRunWouldWin() {
        // Player 0 holds (0,0), (0,1) and (0,2) and player 1 holds (4,4) and (4,2), so player 1 is
        // to move.
        GameState g = new GameState(5, 4, 8);
        g.play(0, 0);
        g.play(4, 4);
        g.play(0, 1);
        g.play(4, 2);
        g.play(0, 2);
        int best = Integer.MIN_VALUE, bestRow = -1, bestCol = -1;
        for (int r = 0; r < 5; r++)
            for (int c = 0; c < 5; c++)
                if (g.scores[r][c] == 100 && g.threats[r][c][0] > best) {
                    best = g.threats[r][c][0];
                    bestRow = r;
                    bestCol = c;
                }
        assertEquals(0, bestRow);
        assertEquals(3, bestCol);
        assertEquals(1, g.currentPlayer);
    }

    @Test
    public void lineScorerScoresOpenRunsAndIgnoresClosedStraightOnes() {
        LineScorer s = new LineScorer(5, 4);
        s.cells = new int[5][5];
        // An empty board and a row index off the board both score 0.
        assertEquals(0, s.scoreRun(2, 2, 0));
        assertEquals(0, s.scoreRun(-1, 0, 0));
        // Player 2 holds rows 1 to 3 of column 0 with both ends open, scored 25 in direction 0.
        s.cells[1][0] = s.cells[2][0] = s.cells[3][0] = 2;
        assertEquals(25, s.scoreRun(2, 0, 0));
        s.cells[0][0] = 1;
        s.cells[4][0] = 1;
        // Player 1 at (0,0) and (4,0) closes both ends, so the straight run scores 0.
        assertEquals(0, s.scoreRun(2, 0, 0));
        // Row 0 now holds player 1 at columns 0 to 3, open only at column 4, which scores 35 in
        // direction 1.
        s.cells[0][1] = s.cells[0][2] = s.cells[0][3] = 1;
        assertEquals(35, s.scoreRun(0, 2, 1));
        s.cells[1][1] = s.cells[2][2] = 2;
        // Player 2's two diagonal cells at (1,1) and (2,2) are closed by player 1 at (0,0) and
        // open at (3,3), which scores 10 in direction 3.
        assertEquals(10, s.scoreRun(1, 1, 3));
    }
}
