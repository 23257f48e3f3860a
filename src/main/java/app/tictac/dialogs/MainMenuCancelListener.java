package app.tictac.dialogs;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.MainMenuActivity;

/**
 * Cancelling the rating prompt goes on to the exit dialog it stood in for.
 */
public class MainMenuCancelListener implements DialogInterface.OnCancelListener {
    public final MainMenuActivity activity;

    public MainMenuCancelListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.showExitDialog();
    }
}
