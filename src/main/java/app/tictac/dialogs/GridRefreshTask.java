package app.tictac.dialogs;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class GridRefreshTask implements Runnable {
    public final CTTMainActivity_DynamicGrid grid;

    public GridRefreshTask(CTTMainActivity_DynamicGrid activity) {
        this.grid = activity;
    }

    @Override
    public void run() {
        // Resets the board with resetBoard(false) when the task runs.
        grid.resetBoard(false);
    }
}
