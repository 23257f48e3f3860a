/*
 * Runnable that submits the saved hard and insane sudoku times through the sign-in activity's
 * games manager, one submission per difficulty with a positive time.
 */
package app.leaderboard.signin;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;

public class SudokuHardInsaneScoreReporter implements Runnable {

    public final GooglePlaySignInActivity activity;
    public final int hardTime, insaneTime;

    public SudokuHardInsaneScoreReporter(final GooglePlaySignInActivity activity, final int hardTime, final int insaneTime) {
        this.activity = activity;
        this.hardTime = hardTime;
        this.insaneTime = insaneTime;
    }

    @Override
    public final void run() {
        // Seconds become thousandths here, so a saved 600 is sent as 600000; a 0, the default when
        // no time was saved, is skipped.
        if (hardTime > 0) activity.gamesManager.submitScore(R.string.leaderboard_sudoku__hard, hardTime * 1000);
        if (insaneTime > 0) activity.gamesManager.submitScore(R.string.leaderboard_sudoku__insane, insaneTime * 1000);
    }

}
