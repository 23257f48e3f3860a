/*
 * Dialog button handler that checks every unlocked cell against the solution, marks each mismatch
 * as an error at the single-digit text size, then dismisses the dialog.
 */
package app.sudoku.ui;

import android.content.DialogInterface;
import android.util.TypedValue;

import com.cyvelia.cooltictac.sudoku.SudokuGameActivity;

public class ShowErrorsClickListener implements DialogInterface.OnClickListener {

    public final SudokuGameActivity activity;

    public ShowErrorsClickListener(SudokuGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Board model = activity.board;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // NB - ensure that the 0x400 flag bit is not set
                int correctValue = model.solution[i][j] & ~0x400;
                SudokuCell cell = model.cells[i][j];
                // An empty unlocked cell reads 0 from getNumber, so it is flagged unless the
                // masked solution value is also 0.
                if (!cell.locked && cell.getNumber()!=correctValue) {
                    cell.setErrorCell(true);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, SudokuCell.cellHeight *0.6f);
                }
            }
        }
        dialog.dismiss();
    }
}
