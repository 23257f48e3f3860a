package app.tictac.shared.dialogs;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.mines.MSmenuActivity;

/**
 * The Back button of the how-to-play dialog: closes the dialog and leaves the menu as it was.
 */
public class BackClickListener implements DialogInterface.OnClickListener {
    public BackClickListener(MSmenuActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
