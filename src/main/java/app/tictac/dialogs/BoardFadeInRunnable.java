package app.tictac.dialogs;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class BoardFadeInRunnable implements Runnable {
    public final TicTac_MainActivity activity;

    public BoardFadeInRunnable(TicTac_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int row = 0; row < activity.gameboard_board_size; row++) {
            for (int col = 0; col < activity.gameboard_board_size; col++) {
                // Brings every cell back to full opacity over the same 400 ms used by
                // BoardFadeOutRunnable.
                activity._GameCells[row][col].animate().alpha(1f).setDuration(400);
            }
        }
    }
}
