/*
 * Empty cancel handler, so cancelling the dialog it is attached to performs no work and changes no
 * state.
 */
package app.tictac.dialogs;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class ThemeParkCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public ThemeParkCancelListener(TicTac_MainActivity activity) {
    }
}
