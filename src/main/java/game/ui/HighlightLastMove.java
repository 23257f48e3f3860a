package game.ui;

import com.cyvelia.cooltictac.R;

/**
 * Runs 500 ms after a move that does not end the game; lastPlayedFrame then holds that move's cell
 * frame.
 */
public class HighlightLastMove implements Runnable {
    public final GameController game;

    public HighlightLastMove(GameController game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.boardView.lastPlayedFrame.setImageResource(R.drawable.cell_frame_lastplayed);
    }
}
