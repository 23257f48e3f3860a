package app.sudoku.ui;

import android.graphics.Point;
import android.graphics.Typeface;

/**
 * A container class to standardize common grid styles for the Sudoku puzzle.
 *
 */
public class GridStyles {

    /**
     * Shared, mutable statics; cells and box grids read them when built, so assign these first.
     */
    public static int rowHeight;
    public static Typeface typeface;
    public static Point displaySize;
}
