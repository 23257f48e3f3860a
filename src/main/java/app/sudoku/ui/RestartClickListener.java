/*
 * Dialog button handler for starting again.
 */
package app.sudoku.ui;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.sudoku.SudokuMenuActivity;

public class RestartClickListener implements DialogInterface.OnClickListener {

    public final SudokuMenuActivity activity;

    public RestartClickListener(SudokuMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, then startGame is called on the menu activity, so it
        // closes before the new game begins.
        dialog.dismiss();
        activity.startGame();
    }
}
