/*
 * Click listener that asks UiHelpers to show the leaderboard named by the leaderboard_tetris
 * string resource, using the stored activity.
 */
package app.tetris.effects;

import android.view.View;

import app.ui.material.UiHelpers;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class LeaderboardClickListener implements View.OnClickListener {
    public final Tetris_MainActivity activity;

    public LeaderboardClickListener(Tetris_MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        UiHelpers.showLeaderboard(activity, R.string.leaderboard_tetris);
    }
}
