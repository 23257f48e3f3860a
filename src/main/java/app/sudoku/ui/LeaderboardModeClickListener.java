package app.sudoku.ui;

import android.content.DialogInterface;

import app.ui.material.UiHelpers;

import com.cyvelia.cooltictac.sudoku.SudokuMenuActivity;

public class LeaderboardModeClickListener implements DialogInterface.OnClickListener {

    public final SudokuMenuActivity activity;

    public LeaderboardModeClickListener(SudokuMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first. which is the tapped position and indexes
        // leaderboardIds, so the list order must match.
        dialog.cancel();
        UiHelpers.showLeaderboard(activity, activity.leaderboardIds[which]);
    }
}
