package app.tictac.game.mines;

import com.cyvelia.cooltictac.mines.MinesweeperGame;

/**
 * One step of the cascade: reveals the neighbour (row + dRow, col + dCol) of an empty block,
 * then tests for the win, since the last safe block may be opened here. A step left over from a
 * game that has ended, or from a field that a reset replaced, does nothing.
 */
public class RevealBlockRunnable implements Runnable {
    public final MinesweeperGame game;
    public final MineBlock[][] blocks;
    public final int row, dRow, col, dCol;

    public RevealBlockRunnable(MinesweeperGame game, int row, int dRow, int col, int dCol) {
        this.game = game;
        this.blocks = game.blocks;
        this.row = row;
        this.dRow = dRow;
        this.col = col;
        this.dCol = dCol;
    }

    @Override
    public void run() {
        if (game.gameOver || game.blocks != blocks) {
            return;
        }
        MinesweeperGame.revealBlock(game, row + dRow, col + dCol);
        if (MinesweeperGame.isGameWon(game)) {
            MinesweeperGame.onGameWon(game);
        }
    }
}
