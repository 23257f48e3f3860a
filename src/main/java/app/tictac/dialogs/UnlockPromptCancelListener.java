/*
 * Empty cancel handler, so backing out of the dialog it is set on only closes that dialog.
 */
package app.tictac.dialogs;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class UnlockPromptCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public UnlockPromptCancelListener(TicTac_MainActivity activity) {
    }
}
