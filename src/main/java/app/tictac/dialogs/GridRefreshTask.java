package app.tictac.dialogs;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class GridRefreshTask implements Runnable {
    public final CTTMainActivity_DynamicGrid grid;

    public GridRefreshTask(CTTMainActivity_DynamicGrid activity) {
        this.grid = activity;
    }

    @Override
    public void run() {
        // Makes the cells clickable again when the task runs.
        grid.lockCells(false);
    }
}
