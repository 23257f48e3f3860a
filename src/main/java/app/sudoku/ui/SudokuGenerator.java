package app.sudoku.ui;

import java.util.Random;

/**
 * Helper class to generate sudoku puzzle in full, as a background fill. 
 *
 */
public class SudokuGenerator {

	/**
	 * Starts false. Set it true before fillCell(0), or nothing is filled.
	 */
	public boolean searching;
	public int digits[] = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	public Random random = new Random();

	public int grid[][] = new int[9][9]; // Shared among recursive calls
	/**
	 * Ten columns so that digits 1-9 index directly; slot 0 stays unused.
	 */
	public boolean rowUsed[][] = new boolean[9][1 + 9]; // Row #i has already number #j
	public boolean colUsed[][] = new boolean[9][1 + 9]; // Column #i has already number #j
	public boolean boxUsed[][] = new boolean[9][1 + 9]; // Square #i has already number #j

	public SudokuGenerator() {
		shuffleDigits(10);
	}

	public final void fillCell(int len) {

		if (len == 9 * 9) { // The grid just completed
			searching = false; // Signals to stop search (there was a result!)
			return;
		}

		// Once a full grid is found, every pending level stops trying digits, so grid keeps that
		// solution.
		if (searching) { // As long as we're still looking for solutions

			int r = len / 9;
			int c = len - r * 9;

			int s = (r / 3) * 3 + (c / 3);

			// Shuffle the order i which digits are used to obtain a different
			// grid
			// every time
			shuffleDigits(5);

			for (int i : digits) {

				if (searching && !rowUsed[r][i] && !colUsed[c][i] && !boxUsed[s][i]) {

					grid[r][c] = i;
					rowUsed[r][i] = true;
					colUsed[c][i] = true;
					boxUsed[s][i] = true;

					fillCell(len + 1);

					// Unwinding clears the flags but not grid, so after a success the used tables
					// are all false again.
					rowUsed[r][i] = false;
					colUsed[c][i] = false;
					boxUsed[s][i] = false;
				}
			}
		}
	}

	public final void shuffleDigits(int k) {

	    for (int i = 0; i < k; ++i) {
	        // nextInt(8) + 1 picks 1-8; each swap moves a random digit to the front.
	        int j = random.nextInt(8) + 1;// Index 1-8, swapped with the first element
	        // swap
	        int t = digits[0];
	        digits[0] = digits[j];
	        digits[j] = t;
	    }
	}

}
