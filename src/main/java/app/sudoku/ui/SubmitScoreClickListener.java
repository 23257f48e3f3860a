/*
 * Button click handler that submits the elapsed game time to the activity's leaderboard and then
 * dismisses the dialog it was given.
 */
package app.sudoku.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.material.UiHelpers;

import com.cyvelia.cooltictac.sudoku.SudokuGameActivity;

public class SubmitScoreClickListener implements View.OnClickListener {

    public final SudokuGameActivity activity;
    public final AlertDialog dialog;

    public SubmitScoreClickListener(SudokuGameActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Seconds are multiplied by 1000 to give milliseconds; for example, 95 seconds is sent as
        // 95000.
        UiHelpers.submitLeaderboardScore(activity,
                activity.getLeaderboardId(), activity.elapsedSeconds*1000);
        dialog.dismiss();
    }
}
