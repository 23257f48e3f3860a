/*
 * Turns a list choice into a leaderboard display: the chosen position picks the string resource id
 * that goes to UiHelpers.showLeaderboard with the activity.
 */
package app.tictac.shared.dialogs;

import android.content.DialogInterface;

import app.ui.material.UiHelpers;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.mines.MSmenuActivity;

/**
 * The leaderboard chooser: position 0 is the small (9 X 9) field, position 1 the large (12 X 10) one.
 */
public class FieldSizeSelectListener implements DialogInterface.OnClickListener {
    public final MSmenuActivity activity;

    public FieldSizeSelectListener(MSmenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position of the tapped item; any position other than 0 or 1 makes this
        // listener do nothing.
        if (which == 0) {
            UiHelpers.showLeaderboard(activity, R.string.leaderboard_minesweeper__small_grid);
        } else if (which == 1) {
            UiHelpers.showLeaderboard(activity, R.string.leaderboard_minesweeper__big_grid);
        }
    }
}
