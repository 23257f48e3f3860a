package app.tictac.dialogs;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class DimCellsTask implements Runnable {

    public final CTTMainActivity_DynamicGrid grid;

    public DimCellsTask(CTTMainActivity_DynamicGrid activity) {
        this.grid = activity;
    }

    @Override
    public void run() {
        for (int row = 0; row < grid.gridSize; row++) {
            for (int col = 0; col < grid.gridSize; col++) {
                // Fades every cell to half opacity over 400 ms. cellButtons must be at least gridSize
                // by gridSize.
                grid.cellButtons[row][col].animate().alpha(0.5f).setDuration(400);
            }
        }
    }
}
