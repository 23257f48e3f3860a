/*
 * Runnable that dismisses the AlertDialog it holds when run, so closing a dialog can be posted as
 * a task.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class DismissRunnable implements Runnable {
    
    public final AlertDialog dialog;

    public DismissRunnable(CTTMainActivity_DynamicGrid grid, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
