/*
 * Opens a leaderboard from a view tap, using the game activity for both the context and the id.
 */
package app.sudoku.ui;

import android.view.View;

import app.ui.material.UiHelpers;

import com.cyvelia.cooltictac.sudoku.SudokuGameActivity;

/**
 * Any click opens the leaderboard for the current game's id.
 */
public class ShowLeaderboardClickListener implements View.OnClickListener {

    public final SudokuGameActivity activity;

    public ShowLeaderboardClickListener(SudokuGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The id is fetched on each click, not at construction, so it follows the game that is
        // current when tapped.
        UiHelpers.showLeaderboard(activity, activity.getLeaderboardId());
    }
}
