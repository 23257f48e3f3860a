package app.tictac.game.mines;

import android.view.View;

import com.cyvelia.cooltictac.mines.MinesweeperGame;

import java.util.Random;

/**
 * The tap on a block. The first tap of a game lays the mines, away from the tapped block and its
 * neighbours, counts every block's neighbouring mines and starts the clock. A flagged or already
 * open block ignores the tap.
 */
public class BlockClickListener implements View.OnClickListener {
    public final MinesweeperGame game;
    public final int row;
    public final int col;

    public BlockClickListener(MinesweeperGame game, int row, int col) {
        this.game = game;
        this.row = row;
        this.col = col;
    }

    @Override
    public void onClick(View v) {
        MineBlock block = game.blocks[row][col];
        if (block.flagged || !block.clickEnabled) {
            return;
        }
        if (!game.firstMoveMade) {
            game.firstMoveMade = true;
            game.gameRunning = true;
            layMines();
            game.handler.postDelayed(game.timerTask, 1000);
        }
        if (block.hasMine) {
            MinesweeperGame.explodeMine(game, row, col);
        } else {
            if (game.shovelSound != null) {
                game.shovelSound.start();
            }
            MinesweeperGame.revealBlock(game, row, col);
            if (MinesweeperGame.isGameWon(game)) {
                MinesweeperGame.onGameWon(game);
            }
        }
    }

    /**
     * Mines go only to playable blocks (1..rows, 1..columns) outside the 3 x 3 square around the
     * first tap; the border ring stays mine-free, so the counts need no bounds test.
     */
    public void layMines() {
        Random random = new Random();
        int laid = 0;
        while (laid < game.mineTotal) {
            int r = random.nextInt(game.rows) + 1;
            int c = random.nextInt(game.columns) + 1;
            if (!game.blocks[r][c].hasMine && (Math.abs(r - row) > 1 || Math.abs(c - col) > 1)) {
                game.blocks[r][c].hasMine = true;
                laid++;
            }
        }
        for (int r = 1; r < game.rows + 1; r++) {
            for (int c = 1; c < game.columns + 1; c++) {
                int count = 0;
                for (int dr = -1; dr <= 1; dr++) {
                    for (int dc = -1; dc <= 1; dc++) {
                        if ((dr != 0 || dc != 0) && game.blocks[r + dr][c + dc].hasMine) {
                            count++;
                        }
                    }
                }
                game.blocks[r][c].surroundingMines = count;
            }
        }
    }
}
