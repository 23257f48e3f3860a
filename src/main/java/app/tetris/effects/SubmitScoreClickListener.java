/*
 * Click listener that submits the activity's score to the leaderboard_tetris leaderboard through
 * UiHelpers and then dismisses the dialog it was built with.
 */
package app.tetris.effects;

import android.view.View;

import app.ui.material.UiHelpers;

import androidx.appcompat.app.AlertDialog;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class SubmitScoreClickListener implements View.OnClickListener {
    public final Tetris_MainActivity activity;
    public final AlertDialog dialog;

    public SubmitScoreClickListener(Tetris_MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The score is read when clicked, not when the listener was made.
        UiHelpers.submitLeaderboardScore(activity, R.string.leaderboard_tetris, activity.score);
        dialog.dismiss();
    }
}
