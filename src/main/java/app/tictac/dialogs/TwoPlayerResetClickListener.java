/*
 * Handles a tap by calling playZoomPopStatic on the tapped view, then asking the activity to
 * confirm a score reset of kind 2.
 */
package app.tictac.dialogs;

import android.view.View;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class TwoPlayerResetClickListener implements View.OnClickListener {
    public final TicTac_MainActivity activity;
    public final View view;

    public TwoPlayerResetClickListener(TicTac_MainActivity activity, View view) {
        this.activity = activity;
        // The stored view, not the tapped v, is what confirmScoreReset receives, so the two can be
        // different views.
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TicTac_MainActivity.playZoomPopStatic(activity, v);
        // 2 selects which score reset is confirmed; SinglePlayerResetClickListener and
        // OverallWinsResetClickListener pass 1 and 3.
        activity.confirmScoreReset(2, view);
    }
}
