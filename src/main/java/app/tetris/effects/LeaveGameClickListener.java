/*
 * Confirms leaving a Tetris game from the leave dialog. This listener, StayInGameClickListener and
 * LeaveDialogCancelListener each reset the static leaveDialogShown flag, so every exit from the
 * dialog that they handle leaves it false.
 */
package app.tetris.effects;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class LeaveGameClickListener implements View.OnClickListener {
    public final Tetris_MainActivity activity;
    public final AlertDialog dialog;

    public LeaveGameClickListener(Tetris_MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clears the leave-dialog flag before dismissing, then hands the back press to
        // callSuperOnBackPressed.
        Tetris_MainActivity.leaveDialogShown = false;
        dialog.dismiss();
        Tetris_MainActivity.callSuperOnBackPressed(activity);
    }
}
