/*
 * Closes the given AlertDialog when run, so that a dismissal can be scheduled as a Runnable, for
 * example after a delay.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class DismissDialogTask implements Runnable {
    public final AlertDialog dialog;

    public DismissDialogTask(TicTac_MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
