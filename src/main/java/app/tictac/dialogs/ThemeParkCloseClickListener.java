package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.cyvelia.cooltictac.TicTac_MainActivity;

/**
 * Plays a zoom-pop on the tapped view and then closes the dialog, the same as
 * ScoreboardCloseClickListener.
 */
public class ThemeParkCloseClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final TicTac_MainActivity activity;

    public ThemeParkCloseClickListener(TicTac_MainActivity activity,
                                  AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TicTac_MainActivity.playZoomPopStatic(activity, v);
        dialog.dismiss();
    }
}
