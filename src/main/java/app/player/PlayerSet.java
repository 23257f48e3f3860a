/*
 * Holds five player settings in fixed slots; each is an int value that starts at the first option
 * its subclass passes to PlayerType. The slots are 0 human, 1 neutral, 2 opponent label, and 3 and
 * 4 disc drawables. getPlayerValue and setPlayerValue read and write a slot's value with no check
 * against those options.
 */
package app.player;

import com.cyvelia.cooltictac.R;

public class PlayerSet {
    public final PlayerType[] players;

    {
        players = new PlayerType[5];
        players[0] = new HumanPlayer();
        players[1] = new NeutralPlayer();
        players[2] = new OpponentPlayer();
        // Slots 3 and 4 are separate instances, so each holds its own value.
        players[3] = new DiscPlayer();
        players[4] = new DiscPlayer();
    }

    /**
     * slot must be 0 to 4, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public int getPlayerValue(int slot) {
        return players[slot].value;
    }

    public void setPlayerValue(int slot, int value) {
        players[slot].value = value;
    }

    public class HumanPlayer extends PlayerType {
        public HumanPlayer() {
            super(new int[]{ 1, 2 });
        }
    }

    public class NeutralPlayer extends PlayerType {
        public NeutralPlayer() {
            super(new int[]{ 0, 1, 2 });
        }
    }

    public class OpponentPlayer extends PlayerType {
        public OpponentPlayer() {
            super(new int[]{ R.string.opponent_player,            R.string.opponent_ai });
        }
    }

    public class DiscPlayer extends PlayerType {
        public DiscPlayer() {
            super(new int[]{ R.drawable.red_disc,                 R.drawable.yellow_disc });
        }
    }
}
