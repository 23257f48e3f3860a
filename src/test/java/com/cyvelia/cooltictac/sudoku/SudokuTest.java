/*
 * Drives the Sudoku menu and game activities under Robolectric, reaching both from the main menu.
 * Each started intent is carried into the next activity, so the extras the menu sets decide what
 * the game does. Cells are selected with a down and up touch, and numpad keys, found by their
 * label, are worked with a down touch. fill uses the board's stored solution to finish a game
 * either right or with one wrong digit. Results are read from the board, the shared preferences,
 * the static game state and the latest dialog, and time passes only through idle.
 */
package com.cyvelia.cooltictac.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.sudoku.ui.NumpadButton;
import app.sudoku.ui.SudokuCell;

import com.cyvelia.cooltictac.MainMenuActivity;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;
import com.google.android.gms.ads.AdRequest;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Sudoku: the menu and the game, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SudokuTest {

    @Before
    public void playableMusic() {
        // Robolectric's MediaPlayer plays a source only when it is told the source's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void noFill() {
        // Tests that load ads switch fill on themselves; resetting it here keeps that static
        // switch from reaching the next test.
        AdRequest.setTestFill(false);
    }

    // ---- helpers ----

    private static SharedPreferences prefs() {
        // Reads the application's default preferences, so values seeded before a menu is built are
        // what that menu sees.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle(long ms) {
        // Runs the main looper forward by ms; idle(0) runs only work that is already due, such as
        // a dialog button's click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Main menu -> sudoku button -> the Sudoku menu. */
    private static ActivityController<SudokuMenuActivity> openMenu() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        main.findViewById(R.id.sudoku_game_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SudokuMenuActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the menu to the resumed state before it is returned.
        return Robolectric.buildActivity(SudokuMenuActivity.class, intent).setup();
    }

    private static ActivityController<SudokuGameActivity> startGame(SudokuMenuActivity menu) {
        // Takes the intent the menu just started, so its extras reach the game, and fails if the
        // menu started something else.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(SudokuGameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SudokuGameActivity.class, intent).setup();
    }

    private static ActivityController<SudokuGameActivity> newGame() {
        SudokuMenuActivity menu = openMenu().get();
        menu.findViewById(R.id.sudoku_play).performClick();
        return startGame(menu);
    }

    private static void touch(View view, int action) {
        // Each touch is a single event at point (0, 0), with down time and event time both 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static SudokuCell select(SudokuGameActivity game, int x, int y) {
        // Cells are indexed [x][y], as in the board's arrays; a down touch followed by an up touch
        // selects the cell.
        SudokuCell cell = game.board.cells[x][y];
        touch(cell, MotionEvent.ACTION_DOWN);
        touch(cell, MotionEvent.ACTION_UP);
        return cell;
    }

    private static void press(SudokuGameActivity game, String label) {
        // Looks through the grid adapter's items for the key whose text equals label, and fails
        // with the label if none matches.
        for (int i = 0; i < game.numpad.numpadGrid.getAdapter().getCount(); i++) {
            NumpadButton key = (NumpadButton) game.numpad.numpadGrid.getAdapter().getItem(i);
            if (key.getText().toString().equals(label)) {
                // Only a down touch is sent, and the keys act on it, as the game tests show.
                touch(key, MotionEvent.ACTION_DOWN);
                return;
            }
        }
        throw new AssertionError(label);
    }

    private static int answer(SudokuGameActivity game, int x, int y) {
        // Solution entries carry the 0x400 bit on cells that are not givens, as the resume test's
        // locked check shows; clearing the bit leaves the digit, so 0x405 gives 5.
        return game.board.solution[x][y] & ~0x400;
    }

    /** Fills every open cell with its answer, except (wx, wy) which gets a wrong digit. */
    private static void fill(SudokuGameActivity game, int wx, int wy) {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                if (!game.board.cells[x][y].locked) {
                    select(game, x, y);
                    int digit = answer(game, x, y);
                    // The wrong digit is digit % 9 + 1, which never equals the right one: 4
                    // becomes 5, and 9 wraps to 1. A wx of -1 makes every cell right.
                    press(game, String.valueOf(x == wx && y == wy ? digit % 9 + 1 : digit));
                }
            }
        }
    }

    /**
     * Returns the first cell, in x then y order, whose locked state matches, and fails if the
     * board has none.
     */
    private static int[] firstCell(SudokuGameActivity game, boolean locked) {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                if (game.board.cells[x][y].locked == locked) {
                    return new int[]{x, y};
                }
            }
        }
        throw new AssertionError();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // ---- the menu ----

    @Test
    public void difficultyArrowsStopAtTheEndsAndTheLabelWraps() {
        SudokuMenuActivity menu = openMenu().get();
        TextView label = menu.findViewById(R.id.difficulty);
        // The menu opens at Easy.
        assertEquals("Easy", label.getText().toString());
        menu.findViewById(R.id.difficulty_left).performClick();
        // Left at the first level does nothing.
        assertEquals("Easy", label.getText().toString());
        menu.findViewById(R.id.difficulty_right).performClick();
        menu.findViewById(R.id.difficulty_right).performClick();
        menu.findViewById(R.id.difficulty_right).performClick();
        // Levels run 1 to 4: two steps right give difficulty 3, and the scoreboard shows
        // sud_time_4 as the insane time. So three steps reach the last level, and the fourth shows
        // that the arrow stops there.
        menu.findViewById(R.id.difficulty_right).performClick();
        assertEquals("Insane", label.getText().toString());
        // Tapping the label wraps from the last level back to Easy, then moves on to Medium.
        label.performClick();
        assertEquals("Easy", label.getText().toString());
        label.performClick();
        assertEquals("Medium", label.getText().toString());
    }

    @Test
    public void playStartsANewGameAtTheChosenDifficulty() {
        SudokuMenuActivity menu = openMenu().get();
        menu.findViewById(R.id.difficulty_right).performClick();
        menu.findViewById(R.id.difficulty_right).performClick();
        menu.findViewById(R.id.sudoku_play).performClick();
        SudokuGameActivity game = startGame(menu).get();
        // Two steps right from Easy, which is level 1, give difficulty 3.
        assertEquals(3, game.difficulty);
        int open = 0;
        for (int x = 0; x < 9; x++) {
            int[] row = new int[9];
            for (int y = 0; y < 9; y++) {
                row[y] = answer(game, x, y);
                SudokuCell cell = game.board.cells[x][y];
                if (cell.locked) {
                    // Every given shows its answer digit, and every open cell starts empty.
                    assertEquals(row[y], cell.getNumber());
                } else {
                    assertEquals(0, cell.getNumber());
                    open++;
                }
            }
            Arrays.sort(row);
            // Each row of the solution is a permutation of 1 to 9.
            assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9]", Arrays.toString(row));
        }
        // The number of open cells is the table entry for the chosen difficulty.
        assertEquals(SudokuGameActivity.hiddenCells[3], open);
        // the clock runs
        idle(3000);
        // The clock starts with the game, so three seconds of looper time show 00:03.
        assertEquals("00:03", ((TextView) game.findViewById(R.id.txt_elapsed_time)).getText().toString());
    }

    @Test
    public void playAsksFirstWhileAGameIsSaved() {
        // A saved game with moves makes the menu offer resume and ask before a new game.
        prefs().edit().putBoolean("sud_state", true).putInt("sud_user_moves", 4)
                .putInt("sud_difficulty", 2).putInt("sud_time_elap", 65).apply();
        SudokuMenuActivity menu = openMenu().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnResume).getVisibility());
        // 65 seconds are shown as 01:05, and difficulty 2 is named Medium.
        assertEquals("Game in progress: Medium, 4 moves, 01:05",
                ((TextView) menu.findViewById(R.id.gip_info)).getText().toString());
        menu.findViewById(R.id.sudoku_play).performClick();
        // Play starts nothing until the dialog is answered.
        assertNull(shadowOf(menu).getNextStartedActivity());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The menu shows the saved level, so after yes the new game starts at difficulty 2.
        assertEquals(2, shadowOf(menu).getNextStartedActivity().getIntExtra("difficulty", 0));
    }

    @Test
    public void savedGameWithoutMovesOffersNoResume() {
        // A saved state with zero moves counts as no game: there is no resume and no info line,
        // and play starts at once with difficulty 1.
        prefs().edit().putBoolean("sud_state", true).putInt("sud_user_moves", 0).apply();
        SudokuMenuActivity menu = openMenu().get();
        assertEquals(View.GONE, menu.findViewById(R.id.btnResume).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.gip_info).getVisibility());
        menu.findViewById(R.id.sudoku_play).performClick();
        assertEquals(1, shadowOf(menu).getNextStartedActivity().getIntExtra("difficulty", 0));
    }

    @Test
    public void scoreboardShowsSolvedCountsAndBestTimes() {
        // Counts and best times are stored per level as sud_count_N and sud_time_N, the times in
        // seconds.
        prefs().edit().putInt("sud_count_2", 3).putInt("sud_time_2", 125).putInt("sud_time_4", 3725).apply();
        SudokuMenuActivity menu = openMenu().get();
        menu.findViewById(R.id.sudoku_show_scoreboard).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0", ((TextView) dialog.findViewById(R.id.solved_easy)).getText().toString());
        assertEquals("3", ((TextView) dialog.findViewById(R.id.solved_medium)).getText().toString());
        // A level with no time shows -, and one with no count shows 0.
        assertEquals("-", ((TextView) dialog.findViewById(R.id.time_easy)).getText().toString());
        assertEquals("02:05", ((TextView) dialog.findViewById(R.id.time_medium)).getText().toString());
        // Times under an hour show as mm:ss, so 125 s is 02:05; longer ones show as hh:mm:ss, so
        // 3725 s, one hour two minutes five seconds, is 01:02:05.
        assertEquals("01:02:05", ((TextView) dialog.findViewById(R.id.time_insane)).getText().toString());
        dialog.findViewById(R.id.close_scoreboard).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leaderboardChooserOpensTheChosenBoard() {
        SudokuMenuActivity menu = openMenu().get();
        menu.findViewById(R.id.leaderboard).performClick();
        AlertDialog dialog = latestDialog();
        // Four boards, one per level; item 2 is the hard board.
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 2, 2);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(GooglePlaySignInActivity.class.getName(), intent.getComponent().getClassName());
        // With no player signed in, the chosen board's id travels to the sign-in screen as lb_id.
        assertEquals(R.string.leaderboard_sudoku__hard, intent.getIntExtra("lb_id", 0));
    }

    @Test
    public void musicToggleIsSavedAndPausesThePlayer() {
        SudokuMenuActivity menu = openMenu().get();
        assertTrue(menu.musicPlayer.isPlaying());
        menu.findViewById(R.id.music_onoff).performClick();
        // The menu music key is the same bkg_music_menu the Minesweeper menu saves.
        assertFalse(prefs().getBoolean("bkg_music_menu", true));
        assertFalse(menu.musicPlayer.isPlaying());
        menu.findViewById(R.id.music_onoff).performClick();
        // A second tap resumes the player.
        assertTrue(menu.musicPlayer.isPlaying());
    }

    @Test
    public void homeAndBackLeaveTheMenu() {
        SudokuMenuActivity menu = openMenu().get();
        menu.findViewById(R.id.sudoku_home).performClick();
        assertTrue(menu.isFinishing());
        SudokuMenuActivity other = openMenu().get();
        // Back finishes the menu just as home does.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    // ---- the game ----

    @Test
    public void digitsPencilMarksClearMarkAndUndo() {
        SudokuGameActivity game = newGame().get();
        int[] p = firstCell(game, false);
        SudokuCell cell = select(game, p[0], p[1]);
        // Selecting an open cell makes it the board's selected cell.
        assertEquals(cell, game.board.selectedCell);
        press(game, "3");
        assertEquals(3, cell.getNumber());
        // A second digit turns the cell into pencil marks: the number becomes 0 and the mask holds
        // bits 3 and 5, 8 + 32 = 40.
        press(game, "5");
        assertEquals(0, cell.getNumber());
        assertEquals((1 << 3) | (1 << 5), cell.getMask());
        String marks = cell.getText().toString();
        assertTrue(marks.contains("3") && marks.contains("5") && !marks.contains("4"));
        press(game, "3");
        // Pressing 3 again removed that mark, and the single mark left, 5, became the cell's
        // number.
        assertEquals(5, cell.getNumber());
        press(game, "C");
        // C clears both the marks and the number.
        assertEquals(0, cell.getMask());
        assertEquals("", cell.getText().toString());
        press(game, "UNDO");
        // Each UNDO steps back one edit: first to the number 5, then to the two marks.
        assertEquals(5, cell.getNumber());
        press(game, "UNDO");
        assertEquals((1 << 3) | (1 << 5), cell.getMask());
        press(game, "MARK");
        // MARK toggles the marked flag on the selected cell.
        assertTrue(cell.marked);
        press(game, "MARK");
        assertFalse(cell.marked);
    }

    @Test
    public void lockedCellRefusesEdits() {
        SudokuGameActivity game = newGame().get();
        int[] p = firstCell(game, true);
        SudokuCell cell = select(game, p[0], p[1]);
        int mask = cell.getMask();
        // Selecting a given hides the numpad, shows a toast and leaves nothing selected, so C then
        // has no cell to change.
        assertEquals(View.INVISIBLE, game.numpad.numpadGrid.getVisibility());
        assertEquals("This cell is locked", ShadowToast.getTextOfLatestToast());
        assertNull(game.board.selectedCell);
        press(game, "C");
        assertEquals(mask, cell.getMask());
        int[] q = firstCell(game, false);
        select(game, q[0], q[1]);
        // Choosing an open cell brings the numpad back.
        assertEquals(View.VISIBLE, game.numpad.numpadGrid.getVisibility());
    }

    @Test
    public void wrongFullBoardOffersToShowErrorsAndATappedErrorClears() {
        SudokuGameActivity game = newGame().get();
        int[] p = firstCell(game, false);
        // Giving fill a real cell as (wx, wy) fills the board with exactly one wrong digit.
        fill(game, p[0], p[1]);
        // A full board with an error sets the static state to -1 and asks whether to show the
        // errors.
        assertEquals(-1, SudokuGameActivity.gameState);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) lets the dialog's button handler run.
        idle(0);
        SudokuCell wrong = game.board.cells[p[0]][p[1]];
        for (SudokuCell[] row : game.board.cells) {
            for (SudokuCell cell : row) {
                // Only the wrong cell is marked as an error.
                assertEquals(cell == wrong, cell.errorCell);
            }
        }
        select(game, p[0], p[1]);
        // Selecting the error cell clears its error flag.
        assertFalse(wrong.errorCell);
        assertEquals(wrong, game.board.selectedCell);
        // fixing the cell solves the game
        press(game, String.valueOf(wrong.getNumber()));
        // The press before this took the wrong digit off; entering the answer now completes a
        // correct board, and the state becomes -2.
        press(game, String.valueOf(answer(game, p[0], p[1])));
        assertEquals(-2, SudokuGameActivity.gameState);
    }

    @Test
    public void solvedGameShowsResultAndCountsTheSolve() {
        // A stored best of 5000 s on Easy, so a solve in 4 s beats it.
        prefs().edit().putInt("sud_time_1", 5000).apply();
        ActivityController<SudokuGameActivity> controller = newGame();
        SudokuGameActivity game = controller.get();
        // Four seconds pass before the board is filled, so the game takes 4 s.
        idle(4000);
        fill(game, -1, -1);
        assertEquals(-2, SudokuGameActivity.gameState);
        // The solve is counted, the best time drops to 4, and the saved-game flag is cleared.
        assertEquals(1, prefs().getInt("sud_count_1", 0));
        assertEquals(4, prefs().getInt("sud_time_1", 0));
        assertFalse(prefs().getBoolean("sud_state", true));
        AlertDialog dialog = latestDialog();
        assertEquals("00:04", ((TextView) dialog.findViewById(R.id.time_taken)).getText().toString());
        idle(1500);
        // The new-best marker is checked after another 1.5 s of looper time.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.new_best_time).getVisibility());
        // the clock stopped and keys are ignored
        idle(2000);
        // Two more seconds leave the clock at 4, so it stopped when the game was solved.
        assertEquals(4, game.timer.elapsed);
        SudokuCell cell = game.board.selectedCell;
        press(game, "C");
        // The last filled cell stays selected, yet C leaves its mask set, because keys are ignored
        // after the solve.
        assertNotEquals(0, cell.getMask());

        dialog.findViewById(R.id.showLeaderboard).performClick();
        // The leaderboard button opens the easy board, since difficulty 1 is the menu's default.
        assertEquals(R.string.leaderboard_sudoku__easy, shadowOf(game).getNextStartedActivity().getIntExtra("lb_id", 0));
        dialog.findViewById(R.id.submitScore).performClick();
        Intent submit = shadowOf(game).getNextStartedActivity();
        // The score is sent in milliseconds, so 4 s goes as 4000, and submitting closes the
        // dialog.
        assertEquals(4000L, submit.getLongExtra("score", 0));
        assertFalse(dialog.isShowing());
        // leaving a solved game saves nothing
        controller.pause().stop().destroy();
        // Destroying a solved game must not store a game in progress.
        assertFalse(prefs().getBoolean("sud_state", true));
    }

    @Test
    public void okOnTheResultLeavesAfterTheAd() {
        SudokuMenuActivity menu = openMenu().get();
        menu.findViewById(R.id.sudoku_play).performClick();
        // Fill is switched on only after play is pressed, just before the game activity is built
        // with it on.
        AdRequest.setTestFill(true);
        SudokuGameActivity game = startGame(menu).get();
        fill(game, -1, -1);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // OK on the result finishes the game once the ad step has run.
        assertTrue(game.isFinishing());
    }

    @Test
    public void leftGameIsResumedFromTheMenu() {
        SudokuMenuActivity menu = openMenu().get();
        menu.findViewById(R.id.difficulty_right).performClick();
        menu.findViewById(R.id.sudoku_play).performClick();
        ActivityController<SudokuGameActivity> controller = startGame(menu);
        SudokuGameActivity game = controller.get();
        int[] p = firstCell(game, false);
        select(game, p[0], p[1]);
        press(game, "4");
        // Two digits in one cell count as two moves and leave pencil marks 4 and 7.
        press(game, "7");
        idle(2000);
        // The board's solution array is kept to compare with the resumed board.
        int[][] givens = game.board.solution;
        // Destroying a game with moves saves it for the menu.
        controller.pause().stop().destroy();

        SudokuMenuActivity back = openMenu().get();
        // The menu takes up the saved level as its current difficulty.
        assertEquals("Medium", ((TextView) back.findViewById(R.id.difficulty)).getText().toString());
        // The info line shows the two moves and the two seconds of looper time.
        assertEquals("Game in progress: Medium, 2 moves, 00:02",
                ((TextView) back.findViewById(R.id.gip_info)).getText().toString());
        back.findViewById(R.id.btnResume).performClick();
        SudokuGameActivity resumed = startGame(back).get();
        assertEquals(2, resumed.difficulty);
        assertEquals(2, resumed.timer.elapsed);
        // The pencil marks come back as bits 4 and 7, 16 + 128 = 144.
        assertEquals((1 << 4) | (1 << 7), resumed.board.cells[p[0]][p[1]].getMask());
        for (int x = 0; x < 9; x++) {
            assertTrue(Arrays.equals(givens[x], resumed.board.solution[x]));
            for (int y = 0; y < 9; y++) {
                // A cell is locked exactly when its solution entry lacks the 0x400 bit, that is,
                // when the entry is below 0x400.
                assertEquals(givens[x][y] < 0x400, resumed.board.cells[x][y].locked);
            }
        }
    }
}
