/*
 * Asks for confirmation of the single-player score reset after a zoom-pop on the tapped button.
 */
package app.tictac.dialogs;

import android.view.View;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class SinglePlayerResetClickListener implements View.OnClickListener {
    public final TicTac_MainActivity activity;
    /**
     * Passed on to confirmScoreReset; it is separate from the tapped view v, which only receives
     * the animation.
     */
    public final View view;

    public SinglePlayerResetClickListener(TicTac_MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TicTac_MainActivity.playZoomPopStatic(activity, v);
        // 1 selects which score reset is confirmed; TwoPlayerResetClickListener and
        // OverallWinsResetClickListener pass 2 and 3.
        activity.confirmScoreReset(1, view);
    }
}
