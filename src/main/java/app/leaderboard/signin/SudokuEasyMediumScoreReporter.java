/*
 * Runnable that submits the saved easy and medium sudoku times through the sign-in activity's
 * games manager, one submission per difficulty with a positive time.
 */
package app.leaderboard.signin;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;

public class SudokuEasyMediumScoreReporter implements Runnable {

    public final GooglePlaySignInActivity activity;
    public final int easyTime, mediumTime;

    public SudokuEasyMediumScoreReporter(final GooglePlaySignInActivity activity, final int easyTime, final int mediumTime) {
        this.activity = activity;
        this.easyTime = easyTime;
        this.mediumTime = mediumTime;
    }

    @Override
    public final void run() {
        // Seconds become thousandths here, so a saved 300 is sent as 300000; a 0, the default when
        // no time was saved, is skipped.
        if (easyTime > 0) activity.gamesManager.submitScore(R.string.leaderboard_sudoku__easy, easyTime * 1000);
        if (mediumTime > 0) activity.gamesManager.submitScore(R.string.leaderboard_sudoku__medium, mediumTime * 1000);
    }

}
