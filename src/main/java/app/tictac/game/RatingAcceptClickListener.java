/*
 * RatingIconClickListener inherits this onClick unchanged, so the icon and the accept button
 * behave the same.
 */
package app.tictac.game;

import android.app.AlertDialog;
import android.view.View;

import com.cyvelia.cooltictac.MainMenuActivity;

/**
 * Yes, sure: closes the prompt and opens the store page.
 */
public class RatingAcceptClickListener implements View.OnClickListener {
    public final MainMenuActivity activity;
    public final AlertDialog dialog;

    public RatingAcceptClickListener(MainMenuActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before rateApp runs, so it is already gone whatever rateApp then
        // opens.
        dialog.dismiss();
        activity.rateApp();
    }
}
