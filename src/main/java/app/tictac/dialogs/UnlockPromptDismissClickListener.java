/*
 * Closes its dialog when the view it listens to is tapped, with no animation or sound. dismiss
 * does not call the dialog's cancel listener.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class UnlockPromptDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;


    public UnlockPromptDismissClickListener(TicTac_MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
