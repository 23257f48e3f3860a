package app.sudoku.ui;

/**
 * An type-safe container to hold information pertinent to the cell's state.
 */
public class CellState {
    /**
     * Undo snapshot holding the mask and the 0-80 index of one cell.
     */
    public int mask;
    public int index;
}
