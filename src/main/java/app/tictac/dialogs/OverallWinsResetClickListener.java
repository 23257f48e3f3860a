/*
 * Asks for confirmation of the overall-wins score reset after a zoom-pop on the tapped button.
 */
package app.tictac.dialogs;

import android.view.View;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class OverallWinsResetClickListener implements View.OnClickListener {
    public final TicTac_MainActivity activity;
    /**
     * Passed on to confirmScoreReset; it is separate from the tapped view v, which only receives
     * the animation.
     */
    public final View view;

    public OverallWinsResetClickListener(TicTac_MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TicTac_MainActivity.playZoomPopStatic(activity, v);
        // 3 selects which score reset is confirmed; SinglePlayerResetClickListener and
        // TwoPlayerResetClickListener pass 1 and 2.
        activity.confirmScoreReset(3, view);
    }
}
