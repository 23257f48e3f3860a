package app.tictac.dialogs;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class MoveRunnable implements Runnable {

    public final TicTac_MainActivity activity;
    public final int row;
    public final int col;

    public MoveRunnable(TicTac_MainActivity activity, int row, int col) {
        this.activity = activity;
        this.row = row;
        this.col = col;
    }

    @Override
    public void run() {
        // row and col are the human's last cell, which the blocking strategy starts from.
        TicTac_MainActivity.MakeComputerMove(activity, row, col);
    }
}
