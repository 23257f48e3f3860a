package app.tictac.game.mines;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.Button;

import com.cyvelia.cooltictac.R;

/**
 * One block of the mine field. MinesweeperGame sets the fields for a new game; BlockClickListener
 * lays the mines and the neighbour counts on the first tap.
 */
public class MineBlock extends Button {
    public static final String FLAG = "\u2691";
    // Colours of the neighbour counts 1 to 8.
    public static final int[] NUMBER_COLORS = {Color.BLUE, Color.rgb(0, 128, 0), Color.RED, Color.rgb(0, 0, 128),
            Color.rgb(128, 0, 0), Color.rgb(0, 128, 128), Color.BLACK, Color.GRAY};

    public boolean covered;
    public boolean hasMine;
    public boolean flagged;
    public boolean questionMarked;
    public boolean clickEnabled;
    public int surroundingMines;

    public MineBlock(Context context) {
        super(context);
    }

    /**
     * Opens the block: its neighbour count shows, or nothing when no mine is near. An open block
     * no longer reacts to taps or long presses.
     */
    public void uncover() {
        covered = false;
        questionMarked = false;
        setBlockAsDisabled(true);
        if (surroundingMines > 0) {
            setText(Integer.toString(surroundingMines));
            setTextColor(NUMBER_COLORS[surroundingMines - 1]);
        } else {
            setText("");
        }
    }

    public int getSurroundingMines() {
        return surroundingMines;
    }

    /**
     * Shows the mine. The one that was stepped on is shown on red.
     */
    public void setMineIcon(boolean exploded) {
        setText("");
        setBackgroundResource(R.drawable.mine_new);
        if (exploded) {
            getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * During play (gameEnded false) the block shows a flag. When the game has ended, a flag on a
     * mine (correct) stays a flag and a flag on a safe block is crossed out.
     */
    public void setFlagIcon(boolean correct, boolean gameEnded) {
        if (gameEnded && !correct) {
            setText("X");
            setTextColor(Color.BLACK);
        } else {
            setText(FLAG);
            setTextColor(Color.RED);
        }
    }

    /**
     * A disabled block looks open and takes no taps; false gives back the covered look.
     */
    public void setBlockAsDisabled(boolean disabled) {
        clickEnabled = !disabled;
        setBackgroundResource(disabled ? R.drawable.emptyblock : R.drawable.block_layer);
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
