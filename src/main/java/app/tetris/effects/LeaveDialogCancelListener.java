/*
 * Cancel listener that clears the static Tetris_MainActivity.leaveDialogShown flag; the activity
 * argument is ignored.
 */
package app.tetris.effects;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class LeaveDialogCancelListener implements DialogInterface.OnCancelListener {
    public LeaveDialogCancelListener(Tetris_MainActivity activity) {
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        Tetris_MainActivity.leaveDialogShown = false;
    }
}
