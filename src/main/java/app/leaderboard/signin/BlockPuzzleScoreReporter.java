/*
 * Runnable that submits the saved block puzzle high scores to the challenge and relax leaderboards
 * through the sign-in activity's games manager.
 */
package app.leaderboard.signin;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;

public class BlockPuzzleScoreReporter implements Runnable {

    public final GooglePlaySignInActivity activity;
    public final int challengeScore, relaxScore;

    public BlockPuzzleScoreReporter(final GooglePlaySignInActivity activity, final int challengeScore, final int relaxScore) {
        this.activity = activity;
        this.challengeScore = challengeScore;
        this.relaxScore = relaxScore;
    }

    @Override
    public final void run() {
        // Each score is sent only when positive, so a 0 read from an unset preference is skipped;
        // the two submissions are independent.
        if (challengeScore > 0) activity.gamesManager.submitScore(R.string.leaderboard_block_puzzle__challenge, challengeScore);
        if (relaxScore > 0) activity.gamesManager.submitScore(R.string.leaderboard_block_puzzle__relax, relaxScore);
    }

}
