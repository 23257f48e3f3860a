/*
 * Closes a dialog from a button inside it, after starting a zoom-pop on the tapped view.
 */
package app.sudoku.ui;

import android.app.AlertDialog;
import android.view.View;

import app.ui.material.UiHelpers;

import com.cyvelia.cooltictac.sudoku.SudokuMenuActivity;

public class CloseDialogClickListener implements View.OnClickListener {

    /**
     * Only used as the context for the zoom-pop animation.
     */
    public final SudokuMenuActivity activity;
    public final AlertDialog dialog;

    public CloseDialogClickListener(SudokuMenuActivity activity,
                                    AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Animates the clicked view, then closes the dialog.
        UiHelpers.startZoomPopAnimation(activity, v);
        dialog.dismiss();
    }
}
