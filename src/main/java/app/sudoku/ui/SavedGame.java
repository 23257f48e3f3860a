/*
 * Keeps one game's progress, status, difficulty and elapsed seconds, and turns it into
 * ContentValues for storage. The constructor copies both 9x9 arrays element by element, so later
 * changes to the caller's arrays do not reach the saved copy.
 */
package app.sudoku.ui;

import android.content.ContentValues;

/**
 * An object representing a saved game.
 */
public class SavedGame {

    public int[][] solution = new int[9][9];
    public int[][] grid = new int[9][9];
    public int status;
    public int difficulty;
    public int elapsedSeconds;

    public SavedGame(int status, int difficulty, int elapsedSeconds,
                      int[][] solution, int[][] grid) {
        this.status = status;
        this.difficulty = difficulty;
        this.elapsedSeconds = elapsedSeconds;
        // Both input arrays must be at least 9x9, or the copy throws
        // ArrayIndexOutOfBoundsException.
        for (int row = 0; row < 9; row += 1) {
            for (int col = 0; col < 9; col += 1) {
                this.solution[row][col] = solution[row][col];
                this.grid[row][col] = grid[row][col];
            }
        }
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        cv.put("difficulty", difficulty);
        cv.put("elapsedSeconds", elapsedSeconds);
        // Both grids are stored as flat strings built by gridToString.
        cv.put("solutionString", gridToString(solution));
        cv.put("gridString", gridToString(grid));
        return cv;
    }

    // Converts the grids to text for storage as a string array
    public String gridToString(int[][] grid) {
        StringBuilder sb = new StringBuilder();
        // Rows are written in order, each value followed by a space: a grid starting 5, 3 gives "5
        // 3 ...", 81 numbers and a trailing space.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                sb.append(grid[i][j]);
                sb.append(" ");
            }
        }
        return sb.toString();
    }
}
