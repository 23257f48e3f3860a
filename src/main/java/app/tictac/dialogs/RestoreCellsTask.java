/*
 * Brings every cell back to alpha 1 over 400 ms, undoing a fade to 0.5. gridSize is read on each
 * run, so a board of size 4 animates 16 buttons.
 */
package app.tictac.dialogs;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class RestoreCellsTask implements Runnable {
    public final CTTMainActivity_DynamicGrid grid;

    public RestoreCellsTask(CTTMainActivity_DynamicGrid activity) {
        this.grid = activity;
    }

    @Override
    public void run() {
        for (int row = 0; row < grid.gridSize; row++) {
            for (int col = 0; col < grid.gridSize; col++) {
                grid.cellButtons[row][col].animate().alpha(1f).setDuration(400);
            }
        }
    }
}
