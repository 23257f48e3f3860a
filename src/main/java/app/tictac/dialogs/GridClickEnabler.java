/*
 * Runnable that, when run, makes the grid activity's resetButton clickable again, and does nothing
 * else.
 */
package app.tictac.dialogs;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class GridClickEnabler implements Runnable {
    
    public final CTTMainActivity_DynamicGrid grid;

    public GridClickEnabler(CTTMainActivity_DynamicGrid grid) {
        this.grid = grid;
    }
    
    @Override
    public void run() {
        grid.resetButton.setClickable(true);
    }
}
