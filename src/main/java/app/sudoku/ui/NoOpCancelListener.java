/*
 * Cancel listener whose constructor and onCancel have empty bodies, so cancelling the dialog
 * triggers no further action.
 */
package app.sudoku.ui;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.sudoku.SudokuMenuActivity;

public class NoOpCancelListener implements DialogInterface.OnCancelListener {

    public NoOpCancelListener(SudokuMenuActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
