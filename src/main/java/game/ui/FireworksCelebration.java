/*
 * Runs after a decisive game to play a coin sound and show the fireworks animation on the board
 * view; nothing plays on a draw or when the winner is an AI player 2.
 */
package game.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvelia.cooltictac.R;

import game.board.Board.Outcome;

public class FireworksCelebration implements Runnable {
    public final GameController game;

    public FireworksCelebration(GameController game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (game.outcome == Outcome.PLAYER1_WINS ||
                (game.outcome == Outcome.PLAYER2_WINS && game.settings.getPlayerValue(2) != R.string.opponent_ai)) {
            MediaPlayer player;
            player = MediaPlayer.create(game.context, R.raw.coins_collect_3);
            // Frees the player once its sound ends.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
            LottieAnimationView fireworks = game.boardView.findViewById(R.id.lottieanim_fireworks);
            fireworks.setVisibility(View.VISIBLE);
            fireworks.playAnimation();
        }
    }
}
