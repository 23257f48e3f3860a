package app.tictac.dialogs;

import android.view.View;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class Move1ClickListener implements View.OnClickListener {
    public final TicTac_MainActivity activity;
    public final View view;

    public Move1ClickListener(TicTac_MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TicTac_MainActivity.playZoomPopStatic(activity, v);
        // 1 selects which score reset is confirmed; Move2ClickListener and Move3ClickListener pass
        // 2 and 3.
        activity.confirmScoreReset(1, view);
    }
}
