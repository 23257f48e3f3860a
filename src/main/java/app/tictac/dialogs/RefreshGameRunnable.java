package app.tictac.dialogs;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class RefreshGameRunnable implements Runnable {
    public final TicTac_MainActivity activity;

    public RefreshGameRunnable(TicTac_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // false makes the cells clickable again after a tap locked them.
        activity.lockBoard(false);
    }
}
