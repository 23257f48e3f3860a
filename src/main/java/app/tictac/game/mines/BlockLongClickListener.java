package app.tictac.game.mines;

import android.view.View;

import com.cyvelia.cooltictac.mines.MinesweeperGame;

/**
 * The long press on a covered block cycles flag, question mark and nothing. A flag takes one off
 * the mine counter and losing it gives the one back.
 */
public class BlockLongClickListener implements View.OnLongClickListener {
    public final MinesweeperGame game;
    public final int row;
    public final int col;

    public BlockLongClickListener(MinesweeperGame game, int row, int col) {
        this.game = game;
        this.row = row;
        this.col = col;
    }

    @Override
    public boolean onLongClick(View v) {
        MineBlock block = game.blocks[row][col];
        if (game.gameOver || !block.covered) {
            return true;
        }
        if (block.flagged) {
            block.setFlagged(false);
            block.questionMarked = true;
            block.setText("?");
            game.remainingMines++;
        } else if (block.questionMarked) {
            block.questionMarked = false;
            block.setText("");
        } else {
            block.setFlagged(true);
            block.setFlagIcon(true, false);
            game.remainingMines--;
        }
        game.updateMineCounter();
        return true;
    }
}
