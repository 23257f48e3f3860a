package app.tictac.game;

import android.app.AlertDialog;

import com.cyvelia.cooltictac.MainMenuActivity;

/**
 * Tapping the rating icon rates the app, as the accept button does.
 */
public class RatingIconClickListener extends RatingAcceptClickListener {

    public RatingIconClickListener(MainMenuActivity activity, AlertDialog dialog) {
        super(activity, dialog);
    }
}
