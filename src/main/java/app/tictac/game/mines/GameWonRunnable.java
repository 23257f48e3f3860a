package app.tictac.game.mines;

import com.cyvelia.cooltictac.mines.MinesweeperGame;

/**
 * Posted by onGameWon: shows the result dialog of the won game.
 */
public class GameWonRunnable implements Runnable {
    public final MinesweeperGame game;

    public GameWonRunnable(MinesweeperGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.ShowGameOverDialog();
    }
}
