/*
 * Delays a computer move on a fixed cell: when run, it passes the stored activity, row and column
 * to the static computerMove.
 */
package app.tictac.dialogs;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class GridComputerMoveTask implements Runnable {

    public final CTTMainActivity_DynamicGrid grid;
    public final int row;
    public final int col;

    public GridComputerMoveTask(CTTMainActivity_DynamicGrid activity, int row, int col) {
        this.grid = activity;
        this.row = row;
        this.col = col;
    }

    @Override
    public void run() {
        CTTMainActivity_DynamicGrid.computerMove(grid, row, col);
    }
}
