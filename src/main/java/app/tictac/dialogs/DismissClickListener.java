/*
 * Click handler that dismisses its AlertDialog; showResetDialog attaches it to the No button of
 * the reset confirmation.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    
    public final AlertDialog dialog;

    public DismissClickListener(ScoreboardDialog scoreboard, AlertDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
