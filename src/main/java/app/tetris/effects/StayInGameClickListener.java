/*
 * Resumes a Tetris game from the leave dialog. Like LeaveGameClickListener it resets the static
 * leaveDialogShown flag, but instead of passing on the back press it unpauses.
 */
package app.tetris.effects;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class StayInGameClickListener implements View.OnClickListener {
    public final Tetris_MainActivity activity;
    public final AlertDialog dialog;

    public StayInGameClickListener(Tetris_MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clears the leave-dialog flag and unpauses, so play continues instead of leaving.
        Tetris_MainActivity.leaveDialogShown = false;
        dialog.dismiss();
        // Runs after dismiss, so play resumes once the dialog is closing.
        activity.setPaused(false);
    }
}
