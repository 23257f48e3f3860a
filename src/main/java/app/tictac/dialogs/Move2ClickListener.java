package app.tictac.dialogs;

import android.view.View;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class Move2ClickListener implements View.OnClickListener {
    public final TicTac_MainActivity activity;
    public final View view;

    public Move2ClickListener(TicTac_MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TicTac_MainActivity.playZoomPopStatic(activity, v);
        // 2 selects which score reset is confirmed; Move1ClickListener and Move3ClickListener pass
        // 1 and 3.
        activity.confirmScoreReset(2, view);
    }
}
