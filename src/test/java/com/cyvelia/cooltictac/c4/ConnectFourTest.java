/*
 * Robolectric tests that drive connect four from the main menu through its menu and play
 * activities, plus the board rules and the computer player on their own. The helpers save menu
 * choices to the default preferences, press Start and build the play activity from the intent that
 * Start recorded. They then advance the paused main looper in 10 ms steps so the intro, drop and
 * result animations run. The game tests tap top-row cells and check the controller's grid, outcome
 * and turn flags and the board view's drawables. Some tests write the grid, free-slot counts and
 * turn directly to reach a win or a draw in one move. The rules tests build Board, ComputerPlayer
 * and GameController on plain arrays and a PlayerSet, with no activity.
 */
package com.cyvelia.cooltictac.c4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.player.PlayerSet;

import com.cyvelia.cooltictac.MainMenuActivity;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.c4.activity.GameMenuActivity;
import com.cyvelia.cooltictac.c4.activity.GamePlayActivity;
import com.cyvelia.cooltictac.c4.view.BoardView;
import com.google.android.gms.ads.AdRequest;

import game.ai.ComputerPlayer;
import game.board.Board;
import game.ui.GameController;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Connect four: the menu and the game, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFourTest {

    @Before
    public void sounds() {
        // Gives every media source a 60000 ms length and no preparation delay, so the menu music
        // and the drop sound can actually play and isPlaying can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Looping Lottie views would otherwise run the clock ahead by themselves.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void noFill() {
        // The test fill is static and only the restart test turns it on, so it is switched off
        // after every test to keep later games free of the interstitial.
        AdRequest.setTestFill(false);
    }

    // ---- helpers ----

    private static SharedPreferences prefs() {
        // The menu writes its choices to this store and the play activity reads them from it, so
        // the tests seed and check values here.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** In 10 ms steps, so that work posted while idling (animation frames) runs on time too. */
    private static void idle(long ms) {
        // The loop rounds up to whole 10 ms steps: idle(1100) runs 110 steps, and idle(15) runs
        // two steps, which is 20 ms.
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static int res(ImageView view) {
        // Gives the resource id the view's drawable was inflated from, or 0 for an empty view, so
        // cells and their frames can be compared with R.drawable ids.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Opens the menu with these saved choices (AI level 0) and presses Start. */
    private static GamePlayActivity open(int firstTurn, int opponent) {
        // The opponent is saved as a string resource id and the first turn as 1 or 2. Level 0
        // keeps any AI search shallow.
        prefs().edit().putInt("c4_first_turn", firstTurn).putInt("c4_opponent", opponent)
                .putInt("c4_level", 0).apply();
        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
        // Clicking only records the intent, so the play activity has to be built from it here for
        // the rules extra to reach the game.
        menu.findViewById(R.id.c4_start).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
    }

    /** A game past its intro. */
    private static GamePlayActivity game(int firstTurn, int opponent) {
        GamePlayActivity game = open(firstTurn, opponent);
        // The intro lasts about a second: the reset button becomes clickable and the intro discs
        // are cleared by 1000 ms, so 1100 ms leaves a margin.
        idle(1100);
        return game;
    }

    private static void tap(GamePlayActivity game, int column) {
        // Row 0 is the top row, and a tap there drops a disc into the lowest free row of that
        // column, as in grid[5][3] after tapping column 3.
        game.gameController.boardView.cells[0][column].performClick();
    }

    private static void play(GamePlayActivity game, int... columns) {
        for (int column : columns) {
            tap(game, column);
            // 600 ms per move lets each drop settle and the turn pass before the next tap.
            idle(600);
        }
    }

    private static int discs(GameController controller) {
        // 0 marks an empty cell and 1 or 2 a player's disc, so this counts the discs on the board.
        int n = 0;
        for (int[] row : controller.grid)
            for (int cell : row)
                if (cell != 0) n++;
        return n;
    }

    // ---- menu ----

    @Test
    public void menuChoicesAreSavedAndShownOnTheNextVisit() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The main menu's connect-four button only starts the game menu, so the menu is built from
        // that intent.
        main.findViewById(R.id.c4_new_game_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameMenuActivity.class.getName(), intent.getComponent().getClassName());

        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class, intent).setup().get();
        menu.findViewById(R.id.first_turn_player2).performClick();
        menu.findViewById(R.id.disc_yellow).performClick();
        ((SeekBar) menu.findViewById(R.id.difficulty)).setProgress(2);
        menu.findViewById(R.id.play_with_friend).performClick();
        // Playing with a friend hides the AI difficulty bar. Choosing the AI shows it again, as
        // the end of this test checks.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.difficulty).getVisibility());

        assertEquals(2, prefs().getInt("c4_first_turn", 0));
        assertEquals(2, prefs().getInt("c4_level", 0));
        assertEquals(R.string.opponent_player, prefs().getInt("c4_opponent", 0));
        // Picking yellow saves yellow for the first disc and red for the second, so the two
        // players never share a colour.
        assertEquals(R.drawable.yellow_disc, prefs().getInt("c4_disc", 0));
        assertEquals(R.drawable.red_disc, prefs().getInt("c4_disc2", 0));

        // Built without an intent, this menu can only get its checked buttons and bar position
        // from the saved preferences.
        GameMenuActivity again = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.first_turn_player2)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.play_with_friend)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.disc_yellow)).isChecked());
        assertEquals(2, ((SeekBar) again.findViewById(R.id.difficulty)).getProgress());
        again.findViewById(R.id.play_with_ai).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.difficulty).getVisibility());
    }

    @Test
    public void startPassesTheRulesToTheGame() {
        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
        menu.findViewById(R.id.disc_yellow).performClick();
        menu.findViewById(R.id.c4_start).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // With nothing saved before, the rules array carries the defaults plus the yellow pick:
        // five ints, the last two being the two disc drawables.
        assertArrayEquals(new int[]{1, 1, R.string.opponent_ai, R.drawable.yellow_disc, R.drawable.red_disc},
                intent.getIntArrayExtra("rules"));
    }

    @Test
    public void menuMusicToggleAndHome() {
        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
        // The menu music starts as soon as the menu is set up. Each toggle flips both the saved
        // flag and the player.
        assertTrue(menu.musicPlayer.isPlaying());
        menu.findViewById(R.id.music_onoff).performClick();
        assertFalse(prefs().getBoolean("bkg_music_menu", true));
        assertFalse(menu.musicPlayer.isPlaying());
        menu.findViewById(R.id.music_onoff).performClick();
        assertTrue(menu.musicPlayer.isPlaying());
        // Leaving the menu finishes it straight away. No question is asked there.
        menu.onClickHome(null);
        assertTrue(menu.isFinishing());
    }

    // ---- game ----

    @Test
    public void introDiscsThenAnEmptyBoard() {
        GamePlayActivity game = open(1, R.string.opponent_player);
        BoardView board = game.gameController.boardView;
        // The reset button stays disabled while the intro plays.
        assertFalse(game.resetButton.isClickable());
        idle(300);
        // At 300 ms the intro shows discs of both colours on the board.
        assertEquals(R.drawable.yellow_disc, res(board.cells[1][3]));
        assertEquals(R.drawable.red_disc, res(board.cells[4][1]));
        idle(700);
        // By 1000 ms the intro discs are gone and player 1, who moves first, has the turn marker.
        assertTrue(res(board.cells[5][6]) != R.drawable.red_disc);
        assertEquals(View.VISIBLE, board.player1.indicator.getVisibility());
        assertTrue(game.resetButton.isClickable());
    }

    @Test
    public void tapDropsADiscWithSoundFrameAndTurn() {
        GamePlayActivity game = game(1, R.string.opponent_player);
        BoardView board = game.gameController.boardView;
        tap(game, 3);
        ImageView disc = board.cells[5][3];
        assertEquals(1, game.gameController.grid[5][3]);
        // With no disc choice saved, player 1's disc is red.
        assertEquals(R.drawable.red_disc, res(disc));
        assertTrue(game.gameController.soundPlayer.isPlaying());
        // A dropped disc starts above its cell, with a negative translationY, and falls to 0 over
        // the next second.
        assertTrue(disc.getTranslationY() < 0);
        assertEquals(View.VISIBLE, board.player2.indicator.getVisibility());
        assertEquals(View.INVISIBLE, board.player1.indicator.getVisibility());
        idle(1000);
        assertEquals(0f, disc.getTranslationY(), 0.5f);
        // Only the newest disc gets the last-played frame. After the next move, the previous
        // cell's frame goes back to the plain one.
        assertEquals(R.drawable.cell_frame_lastplayed, res(board.cellContainers[5][3]));

        tap(game, 3);
        assertEquals(2, game.gameController.grid[4][3]);
        assertEquals(R.drawable.yellow_disc, res(board.cells[4][3]));
        assertEquals(R.drawable.cell_frame, res(board.cellContainers[5][3]));
    }

    @Test
    public void aiThatMovesFirstPlaysOneDiscOfItsColour() throws Exception {
        // Player 2, the computer, moves first.
        GamePlayActivity game = open(2, R.string.opponent_ai);
        // The intro's reset runs before the constructor's AI task has woken up.
        idle(1100);
        // Real time has to pass here because idling only moves the looper's clock and does not
        // wake the AI task. idle(100) then runs what that task posted.
        Thread.sleep(2600);
        idle(100);
        GameController controller = game.gameController;
        // Exactly one disc, in the bottom row and in player 2's yellow. The turn is back with
        // player 1 and the AI is no longer thinking.
        assertEquals(1, discs(controller));
        for (int col = 0; col < 7; col++)
            if (controller.grid[5][col] != 0) {
                assertEquals(2, controller.grid[5][col]);
                assertEquals(R.drawable.yellow_disc, res(controller.boardView.cells[5][col]));
            }
        assertEquals(1, controller.currentPlayer);
        assertFalse(controller.aiThinking);
    }

    @Test
    public void aiTakesAWinAndTheLossHasNoFireworks() {
        // AsyncTask work now runs inline on the calling thread, so the AI's answer is on the board
        // as soon as the tap returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GamePlayActivity game = game(1, R.string.opponent_ai);
        GameController controller = game.gameController;
        // The AI holds three in column 6; its third move takes the win there.
        controller.board.placeDisc(6, 2);
        controller.board.placeDisc(6, 2);
        controller.board.placeDisc(6, 2);
        controller.ai.moveCount = 2;
        tap(game, 0);
        idle(100);
        // The answer comes from the AI, so the win is player 2's. Against the computer that shows
        // "you lose" and keeps the fireworks hidden.
        assertEquals(2, controller.grid[2][6]);
        assertEquals(Board.Outcome.PLAYER2_WINS, controller.outcome);
        assertTrue(controller.gameOver);
        idle(2000);
        assertEquals(game.getString(R.string.you_lose), controller.boardView.winnerText.getText().toString());
        assertEquals(R.drawable.win_yellow, res(controller.boardView.cells[2][6]));
        assertEquals(View.INVISIBLE,
                controller.boardView.findViewById(R.id.lottieanim_fireworks).getVisibility());
        // After the game is over, taps are ignored and column 1 stays empty.
        tap(game, 1);
        assertEquals(0, controller.grid[5][1]);
    }

    @Test
    public void fourInARowWinsWithFramesTextAndFireworks() {
        GamePlayActivity game = game(1, R.string.opponent_player);
        GameController controller = game.gameController;
        // Players alternate between columns 0 and 1, which gives player 1 rows 5 to 3 of column 0.
        // The seventh tap puts the fourth disc in row 2.
        play(game, 0, 1, 0, 1, 0, 1);
        tap(game, 0);
        assertEquals(Board.Outcome.PLAYER1_WINS, controller.outcome);
        BoardView board = controller.boardView;
        // The winning discs change to the win drawable right away. The text, frames and fireworks
        // follow within 1600 ms.
        assertEquals(R.drawable.win_red, res(board.cells[2][0]));
        idle(1600);
        assertEquals(game.getString(R.string.c4_you_win), board.winnerText.getText().toString());
        for (int row = 2; row < 6; row++)
            assertEquals(R.drawable.cell_frame_win, res(board.cellContainers[row][0]));
        // Frames mark only the four winning cells. Column 1's discs keep the plain frame.
        assertEquals(R.drawable.cell_frame, res(board.cellContainers[5][1]));
        assertEquals(View.VISIBLE, board.findViewById(R.id.lottieanim_fireworks).getVisibility());
    }

    @Test
    public void aFullBoardWithoutFourIsADraw() {
        GamePlayActivity game = game(1, R.string.opponent_player);
        GameController controller = game.gameController;
        // Pairs of columns alternate by row, so no line reaches four; the top of column 6 is left.
        for (int row = 0; row < 6; row++)
            for (int col = 0; col < 7; col++)
                controller.grid[row][col] = (row + col / 2) % 2 + 1;
        // With column 6's top cell emptied, column 6 alone has one free slot, so the counts below
        // match the grid.
        controller.grid[0][6] = 0;
        for (int col = 0; col < 7; col++)
            controller.columnFreeSlots[col] = col == 6 ? 1 : 0;
        // Makes it the turn of the player the pattern puts in row 0, column 6, which is (0 + 3) %
        // 2 + 1 = 2, so the last disc completes the pattern.
        controller.currentPlayer = (0 + 6 / 2) % 2 + 1;
        tap(game, 6);
        assertEquals(Board.Outcome.DRAW, controller.outcome);
        assertTrue(controller.gameOver);
        idle(500);
        assertEquals(game.getString(R.string.c4_draw), controller.boardView.winnerText.getText().toString());
    }

    @Test
    public void aiAnswersWhenEveryLineEndsInAFullBoard() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GamePlayActivity game = game(2, R.string.opponent_ai);
        GameController controller = game.gameController;
        // The draw pattern with the computer's colour first, 20 to 19, and three cells left.
        for (int row = 0; row < 6; row++)
            for (int col = 0; col < 7; col++)
                controller.grid[row][col] = (row + col / 2 + 1) % 2 + 1;
        // Leaves column 5 with rows 0 and 1 free and column 6 with row 0 free, matching the
        // free-slot counts.
        controller.grid[0][5] = controller.grid[1][5] = controller.grid[0][6] = 0;
        int[] free = {0, 0, 0, 0, 0, 2, 1};
        System.arraycopy(free, 0, controller.columnFreeSlots, 0, 7);
        // It is the human's turn with no AI move pending, so the tap below counts as player 1's.
        controller.currentPlayer = 1;
        controller.aiThinking = false;
        controller.ai.moveCount = 3;
        // The human fills column 6, and the inline AI answers in column 5, landing in its lower
        // free row, row 1.
        tap(game, 6);
        idle(100);
        assertEquals(2, controller.grid[1][5]);
        assertFalse(controller.aiThinking);
        // The human takes the last cell, row 0 of column 5, and the full board ends in a draw.
        tap(game, 5);
        assertEquals(Board.Outcome.DRAW, controller.outcome);
        idle(500);
        assertEquals(game.getString(R.string.c4_draw), controller.boardView.winnerText.getText().toString());
    }

    @Test
    public void restartAsksDuringAGameAndShowsTheAdAfterOne() {
        AdRequest.setTestFill(true);
        GamePlayActivity game = game(1, R.string.opponent_player);
        GameController controller = game.gameController;
        // One disc on the board means a game is running, so reset asks for confirmation first.
        tap(game, 2);
        game.findViewById(R.id.reset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming clears the board and replays the intro, which is over after 1100 ms.
        idle(1100);
        assertEquals(0, discs(controller));

        // Player 1 wins vertically in column 0 on the seventh move, so the next reset comes after
        // a finished game.
        play(game, 0, 1, 0, 1, 0, 1, 0);
        assertTrue(controller.gameOver);
        game.findViewById(R.id.reset).performClick();
        // The interstitial shows and closes; its close starts the new game.
        assertEquals(7, discs(controller));
        idle(1100);
        assertEquals(0, discs(controller));
        assertFalse(controller.gameOver);
    }

    @Test
    public void leaveAsksOnlyWhileAGameRuns() {
        GamePlayActivity game = game(1, R.string.opponent_player);
        // After one move the game is running, so leaving asks first and finishes only after the
        // positive answer.
        tap(game, 4);
        game.onClickHome(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(game.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(game.isFinishing());

        GamePlayActivity fresh = game(1, R.string.opponent_player);
        // With no disc played, leaving finishes at once and no dialog is shown.
        fresh.onClickHome(null);
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void boardFrontHidesAndShows() {
        GamePlayActivity game = game(1, R.string.opponent_player);
        View front = game.findViewById(R.id.game_front_board);
        // Each call flips the front board panel between invisible and visible.
        game.onClickshowhidePanel(null);
        assertEquals(View.INVISIBLE, front.getVisibility());
        game.onClickshowhidePanel(null);
        assertEquals(View.VISIBLE, front.getVisibility());
    }

    // ---- rules ----

    @Test
    public void boardFindsFoursInEveryDirectionAndKeepsColumns() {
        // Board reads and writes these arrays in place, and each free count starts at 6 because a
        // column has six rows.
        int[][] cells = new int[6][7];
        int[] free = {6, 6, 6, 6, 6, 6, 6};
        Board board = new Board(cells, free);
        // Player 1 fills row 5 of columns 0 to 3, and every check in this test fits (column, row):
        // (1, 5) is a disc of that row.
        for (int i = 0; i < 4; i++) board.placeDisc(i, 1);
        assertTrue(board.isWinningMove(1, 5));
        // Removing column 1's disc leaves a gap, so the same row no longer holds four.
        board.removeDisc(1);
        assertFalse(board.isWinningMove(0, 5));
        for (int i = 0; i < 6; i++) board.placeDisc(6, 2);
        // A seventh disc on a full column changes nothing: the free count stays 0 and the top cell
        // keeps player 2's disc.
        board.placeDisc(6, 1);
        assertEquals(0, free[6]);
        assertEquals(2, cells[0][6]);
        assertTrue(board.isWinningMove(6, 2));
        // "/" diagonal from (5,0) to (2,3); "\" diagonal from (5,5) to (2,2)
        int[][] diag = new int[6][7];
        for (int k = 0; k < 4; k++) diag[5 - k][k] = 1;
        // Each of these boards is given all-zero free counts and holds only the four diagonal
        // discs.
        assertTrue(new Board(diag, new int[7]).isWinningMove(0, 5));
        int[][] back = new int[6][7];
        for (int k = 0; k < 4; k++) back[5 - k][5 - k] = 2;
        assertTrue(new Board(back, new int[7]).isWinningMove(3, 3));
        // Column 0 held one disc, so the second removal finds it empty and the count stays at 6
        // instead of reaching 7.
        board.removeDisc(0);
        board.removeDisc(0);
        assertEquals(6, free[0]);
    }

    @Test
    public void aiWinsBlocksSearchesAndLeavesTheBoard() {
        int[][] cells = new int[6][7];
        int[] free = {6, 6, 6, 6, 6, 6, 6};
        Board board = new Board(cells, free);
        ComputerPlayer ai = new ComputerPlayer(board);
        // Player 1 has three in row 5 at columns 0 to 2. Player 2 has two in column 5.
        board.placeDisc(0, 1);
        board.placeDisc(1, 1);
        board.placeDisc(2, 1);
        board.placeDisc(5, 2);
        board.placeDisc(5, 2);
        // A copy of every row, used to prove below that the AI's searches leave the cells as they
        // found them.
        int[][] before = new int[6][];
        for (int r = 0; r < 6; r++) before[r] = cells[r].clone();
        // Player 2 cannot win in one move, but player 1 can at column 3, and the depth-4 search
        // picks column 3 to block it.
        assertEquals(-1, ai.findWinningColumn(2));
        assertEquals(3, ai.findWinningColumn(1));
        assertEquals(3, ai.minimax(2, 1, -10000, 10000, 4).column);
        // A third disc gives player 2 a win at column 5, and the search prefers that win to
        // blocking column 3.
        board.placeDisc(5, 2);
        assertEquals(5, ai.findWinningColumn(2));
        assertEquals(5, ai.minimax(2, 1, -10000, 10000, 4).column);
        board.removeDisc(5);
        for (int r = 0; r < 6; r++) assertArrayEquals(before[r], cells[r]);

        // Index 0 holds the first turn, 1 the AI level and 2 the opponent. Levels 0 to 2 give
        // search depths 4, 7 and 10.
        PlayerSet settings = new PlayerSet();
        settings.setPlayerValue(0, 1);
        settings.setPlayerValue(2, R.string.opponent_ai);
        int[] depths = {4, 7, 10};
        for (int level = 0; level < 3; level++) {
            settings.setPlayerValue(1, level);
            assertEquals(depths[level], new GameController(RuntimeEnvironment.getApplication(), null, settings).ai.depth);
        }
        settings.setPlayerValue(2, R.string.opponent_player);
        // Against another player the controller creates no computer player.
        assertNull(new GameController(RuntimeEnvironment.getApplication(), null, settings).ai);
    }
}
