package app.tictac.game;

import android.app.AlertDialog;
import android.view.View;

import com.cyvelia.cooltictac.MainMenuActivity;

/**
 * Tapping the rating icon rates the app, as the accept button does.
 */
public class RatingIconClickListener implements View.OnClickListener {
    public final MainMenuActivity activity;
    public final AlertDialog dialog;

    public RatingIconClickListener(MainMenuActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.rateApp();
    }
}
