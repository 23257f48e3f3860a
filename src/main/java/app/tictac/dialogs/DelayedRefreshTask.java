/*
 * Runnable that, when run, first disables clicks on the main activity's board and then calls
 * resetBoard(true).
 */
package app.tictac.dialogs;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class DelayedRefreshTask implements Runnable {
    public final TicTac_MainActivity activity;

    public DelayedRefreshTask(TicTac_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.disableBoardClicks();
        activity.resetBoard(true);
    }
}
