/*
 * Runs one Sudoku game: it builds or restores the board, counts time and moves, checks the board
 * after changes and records the result. onCreate either reads the single saved_game row or takes a
 * generated solved grid and hides cells from it, then hands grid and solution to Board,
 * NumpadController and ElapsedTimer. The static gameState is shared with the numpad and moves from
 * 0 to -1 or -2 through updateBoard and onSolved; onPause saves the game while gameState is above
 * -2, and onResume restarts the clock under the same rule.
 */
package com.cyvelia.cooltictac.sudoku;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.sudoku.ui.Board;
import app.sudoku.ui.CellState;
import app.sudoku.ui.ElapsedTimer;
import app.sudoku.ui.FinishClickListener;
import app.sudoku.ui.NumpadController;
import app.sudoku.ui.SavedGame;
import app.sudoku.ui.ShowErrorsClickListener;
import app.sudoku.ui.ShowLeaderboardClickListener;
import app.sudoku.ui.ShowZoomRunnable;
import app.sudoku.ui.SubmitScoreClickListener;
import app.sudoku.ui.SudokuGenerator;
import app.sudoku.ui.TextZoomRunnable;
import app.tictac.dialogs.InterstitialAds;

import com.cyvelia.cooltictac.R;

import java.util.Random;
import java.util.Stack;

/**
 * The Sudoku game, started by SudokuMenuActivity with the int extra "difficulty": 1..4 starts a
 * new game, -1 resumes the saved one.
 */
public class SudokuGameActivity extends AppCompatActivity {

    /**
     * 0 while playing, -1 while a full board with errors waits for a change, -2 once solved.
     * NumpadButton ignores keys below -1.
     */
    public static int gameState = 0;

    // Cells hidden from the solution at difficulty 1..4
    public static final int[] hiddenCells = {0, 40, 48, 54, 58};

    /**
     * Indexed by difficulty - 1, so difficulty 1 maps to the first id; getLeaderboardId needs
     * difficulty in 1..4.
     */
    public static final int[] leaderboardIds = {R.string.leaderboard_sudoku__easy,
            R.string.leaderboard_sudoku__medium, R.string.leaderboard_sudoku__hard,
            R.string.leaderboard_sudoku__insane};

    public Board board;
    public Stack<CellState> undoStack = new Stack<CellState>();
    public int elapsedSeconds;
    public int difficulty;
    public int userMoves;
    public ElapsedTimer timer;
    public NumpadController numpad;
    public InterstitialAds interstitialAds;
    public SudokuDbHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sudoku_game);
        dbHelper = new SudokuDbHelper(this);
        // The field is static, so it is reset here; a -2 left from a solved game would otherwise
        // make the numpad ignore keys.
        gameState = 0;
        // Without the extra the game starts at difficulty 1.
        difficulty = getIntent().getIntExtra("difficulty", 1);
        // The solution, with flag 0x400 on the cells the player fills, and the mask of each cell
        int[][] solution = new int[9][9];
        int[][] grid = new int[9][9];
        if (difficulty == -1) {
            Cursor cursor = dbHelper.getReadableDatabase().query("saved_game", null, null, null, null, null, null);
            cursor.moveToFirst();
            // A resumed game takes its state, level and elapsed time from the saved row, replacing
            // the -1 from the intent.
            gameState = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            difficulty = cursor.getInt(cursor.getColumnIndexOrThrow("difficulty"));
            elapsedSeconds = cursor.getInt(cursor.getColumnIndexOrThrow("elapsedSeconds"));
            solution = stringToGrid(cursor.getString(cursor.getColumnIndexOrThrow("solutionString")));
            grid = stringToGrid(cursor.getString(cursor.getColumnIndexOrThrow("gridString")));
            cursor.close();
            // The move count is not in the table; onPause keeps it in preferences under
            // sud_user_moves.
            userMoves = PreferenceManager.getDefaultSharedPreferences(this).getInt("sud_user_moves", 0);
        } else {
            SudokuGenerator generator = new SudokuGenerator();
            generator.searching = true;
            generator.fillCell(0);
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    solution[i][j] = generator.grid[i][j];
                    // A shown cell's mask is one bit for its number: a 5 becomes 1 << 5, which is
                    // 32.
                    grid[i][j] = 1 << generator.grid[i][j];
                }
            }
            Random random = new Random();
            int hidden = 0;
            // Picks random cells until the level's count is hidden; the 0x400 check skips cells
            // already hidden, so each counts once and difficulty 2 hides 48 distinct cells of 81.
            while (hidden < hiddenCells[difficulty]) {
                int x = random.nextInt(9);
                int y = random.nextInt(9);
                if (solution[x][y] < 0x400) {
                    solution[x][y] |= 0x400;
                    // A hidden cell gets mask 0 and keeps its number in the solution, flagged with
                    // 0x400 as a cell the player fills.
                    grid[x][y] = 0;
                    hidden++;
                }
            }
        }
        board = new Board(this, grid, solution);
        numpad = new NumpadController(this);
        timer = new ElapsedTimer(this, elapsedSeconds);
        // The label shows the restored time at once instead of waiting for the first tick.
        timer.elapsedView.setText(ElapsedTimer.formatTime(elapsedSeconds));
        interstitialAds = new InterstitialAds(this, 105);
        interstitialAds.loadInterstitial();
    }

    // Reads a grid written by SavedGame.gridToString
    public static int[][] stringToGrid(String text) {
        // Expects 81 numbers separated by single spaces, row by row: entry i goes to row i / 9 and
        // column i % 9, so entry 10 lands in [1][1].
        String[] values = text.trim().split(" ");
        int[][] grid = new int[9][9];
        for (int i = 0; i < 81; i++) {
            grid[i / 9][i % 9] = Integer.parseInt(values[i]);
        }
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clock runs until the puzzle is solved
        if (gameState > -2) {
            // A solved game keeps its clock stopped; otherwise the first tick comes one second
            // after the activity shows.
            timer.handler.postDelayed(timer.tick, 1000);
        }
    }

    /**
     * Leaving keeps an unsolved game in saved_game and its summary in the keys the menu reads.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The timer is stopped before its count is read, so the saved time matches the one last
        // shown.
        timer.stop();
        elapsedSeconds = timer.elapsed;
        if (gameState > -2) {
            int[][] grid = new int[9][9];
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    // Each cell's mask is saved, the form stringToGrid reads back into Board on
                    // resume.
                    grid[i][j] = board.cells[i][j].getMask();
                }
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The table holds one game: the old row is removed before the new one is inserted, so
            // the row read on resume is this one.
            db.delete("saved_game", null, null);
            db.insert("saved_game", null,
                    new SavedGame(gameState, difficulty, elapsedSeconds, board.solution, grid).toContentValues());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("sud_difficulty", difficulty);
            // sud_state true tells the menu there is a game to resume; onSolved sets it false.
            editor.putBoolean("sud_state", true);
            editor.putInt("sud_user_moves", userMoves);
            editor.putInt("sud_time_elap", elapsedSeconds);
            editor.apply();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }

    public int getLeaderboardId() {
        // Needs difficulty 1..4: difficulty 3 gives leaderboard_sudoku__hard.
        return leaderboardIds[difficulty - 1];
    }

    public boolean checkAndShowInterstitial() {
        return interstitialAds.showInterstitial();
    }

    // Every key touched counts as a user move
    public void onNumpadTouched() {
        userMoves++;
    }

    public void setNumpadVisibility(int visibility) {
        numpad.numpadGrid.setVisibility(visibility);
    }

    public void onLockedCellTouched() {
        Toast.makeText(this, R.string.cell_locked, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks the board once it is full: a solved one ends the game, a wrong one offers to show
     * the errors once, until the board is full again.
     */
    public void updateBoard() {
        int filled = 0;
        boolean correct = true;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                int number = board.cells[i][j].getNumber();
                if (number != 0) {
                    filled++;
                }
                // Player cells carry the 0x400 flag in the solution, so it is masked off before
                // comparing: a hidden 7 stored as 0x407 matches a 7.
                if (number != (board.solution[i][j] & ~0x400)) {
                    correct = false;
                }
            }
        }
        // Cells are still counted, but a solved game changes nothing more.
        if (gameState < -1) {
            return;
        }
        if (filled < 81) {
            // Any empty cell puts the state back to 0, so the error prompt can come again once the
            // board is full.
            gameState = 0;
        } else if (correct) {
            onSolved();
        } else if (gameState == 0) {
            // The prompt shows only on the step from 0 to -1; later full but wrong boards keep -1
            // and stay silent.
            gameState = -1;
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setTitle(R.string.oops_sorry);
            builder.setMessage(R.string.sudoku_show_errors);
            builder.setNegativeButton(R.string.no, null);
            builder.setPositiveButton(R.string.yes, new ShowErrorsClickListener(this));
            builder.show();
        }
    }

    public void onSolved() {
        gameState = -2;
        timer.stop();
        elapsedSeconds = timer.elapsed;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        int bestTime = settings.getInt("sud_time_" + difficulty, 0);
        // A stored 0 means no best time yet, so the first solve sets one; after that only a
        // strictly shorter time replaces it.
        boolean newBest = bestTime == 0 || elapsedSeconds < bestTime;
        SharedPreferences.Editor editor = settings.edit();
        // The solve count and best time are kept per difficulty, as sud_count_3 and sud_time_3 for
        // difficulty 3.
        editor.putInt("sud_count_" + difficulty, settings.getInt("sud_count_" + difficulty, 0) + 1);
        if (newBest) {
            editor.putInt("sud_time_" + difficulty, elapsedSeconds);
        }
        editor.putInt("sud_difficulty", difficulty);
        editor.putBoolean("sud_state", false);
        editor.apply();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.sudoku_solved,
                (ViewGroup) findViewById(android.R.id.content), false);
        builder.setTitle(R.string.congrats);
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new FinishClickListener(this));
        AlertDialog dialog = builder.create();
        TextView timeTaken = (TextView) view.findViewById(R.id.time_taken);
        timeTaken.setText(ElapsedTimer.formatTime(elapsedSeconds));
        view.findViewById(R.id.submitScore).setOnClickListener(new SubmitScoreClickListener(this, dialog));
        view.findViewById(R.id.showLeaderboard).setOnClickListener(new ShowLeaderboardClickListener(this));
        dialog.show();
        Handler handler = new Handler();
        // The two runnables are posted 500 ms and 1000 ms after the dialog shows, the second only
        // for a new best time.
        handler.postDelayed(new TextZoomRunnable(this, timeTaken), 500);
        if (newBest) {
            handler.postDelayed(new ShowZoomRunnable(this, (TextView) view.findViewById(R.id.new_best_time)), 1000);
        }
    }
}
