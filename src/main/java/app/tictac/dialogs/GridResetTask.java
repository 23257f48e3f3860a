package app.tictac.dialogs;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class GridResetTask implements Runnable {
    public final CTTMainActivity_DynamicGrid grid;

    public GridResetTask(CTTMainActivity_DynamicGrid activity) {
        this.grid = activity;
    }

    @Override
    public void run() {
        // The old board's listeners are removed before the new game sets them again, so no tap lands
        // on the old board.
        grid.disableBoard();
        grid.startNewGame(true);
    }
}
