/*
 * Runnable that submits the saved best times for the small and big minesweeper grids through the
 * sign-in activity's games manager.
 */
package app.leaderboard.signin;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;

public class MinesweeperScoreReporter implements Runnable {

    public final GooglePlaySignInActivity activity;
    public final int smallGridTime, bigGridTime;

    public MinesweeperScoreReporter(final GooglePlaySignInActivity activity, final int smallGridTime, final int bigGridTime) {
        this.activity = activity;
        this.smallGridTime = smallGridTime;
        this.bigGridTime = bigGridTime;
    }

    @Override
    public final void run() {
        // Times are multiplied by 1000 before submission, so a saved 42 becomes 42000; a 0, the
        // default for an unplayed grid, is skipped.
        if (smallGridTime > 0) activity.gamesManager.submitScore(R.string.leaderboard_minesweeper__small_grid, smallGridTime * 1000);
        if (bigGridTime > 0) activity.gamesManager.submitScore(R.string.leaderboard_minesweeper__big_grid, bigGridTime * 1000);
    }

}
