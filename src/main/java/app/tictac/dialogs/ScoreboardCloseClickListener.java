package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.cyvelia.cooltictac.TicTac_MainActivity;

/**
 * Plays a zoom-pop on the tapped view and then closes the dialog, the same as
 * ThemeParkCloseClickListener.
 */
public class ScoreboardCloseClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final TicTac_MainActivity activity;

    public ScoreboardCloseClickListener(TicTac_MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The pop runs on v, the tapped view, not on the dialog, so closing the dialog right after
        // still leaves the animation running.
        TicTac_MainActivity.playZoomPopStatic(activity, v);
        dialog.dismiss();
    }
}
