/*
 * Dims the tic-tac-toe board to half opacity; BoardFadeInRunnable restores it with the same 400 ms
 * timing.
 */
package app.tictac.dialogs;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class BoardFadeOutRunnable implements Runnable {

    public final TicTac_MainActivity activity;

    public BoardFadeOutRunnable(TicTac_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Walks gameboard_board_size by gameboard_board_size cells, so _GameCells must hold at
        // least that many rows and columns.
        for (int row = 0; row < activity.gameboard_board_size; row++) {
            for (int col = 0; col < activity.gameboard_board_size; col++) {
                // Fades every cell to half opacity over 400 ms.
                activity._GameCells[row][col].animate().alpha(0.5f).setDuration(400);
            }
        }
    }
}
