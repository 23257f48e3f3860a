package app.tictac.game;

import android.app.AlertDialog;
import android.view.View;

import com.cyvelia.cooltictac.MainMenuActivity;

/**
 * Not now: closes the prompt and starts the launch count and the wait again, so the prompt comes
 * back later.
 */
public class RatingLaterClickListener implements View.OnClickListener {
    public final MainMenuActivity activity;
    public final AlertDialog dialog;

    public RatingLaterClickListener(MainMenuActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.resetTrackers();
    }
}
