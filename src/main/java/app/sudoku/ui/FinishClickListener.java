/*
 * Dialog button handler that closes the game screen: it calls checkAndShowInterstitial and
 * finishes the activity only when that call returns false.
 */
package app.sudoku.ui;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.sudoku.SudokuGameActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {

    public final SudokuGameActivity activity;

    public FinishClickListener(SudokuGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.checkAndShowInterstitial()) {
            activity.finish();
        }
    }
}
