package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class NewGameClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final CTTMainActivity_DynamicGrid grid;

    public NewGameClickListener(CTTMainActivity_DynamicGrid grid, AlertDialog dialog) {
        this.grid = grid;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // At these moveIndex values a hint may appear instead of the computer's move. At any other
        // index the dialog closes and the computer moves.
        if (grid.moveIndex == 5 || grid.moveIndex == 10
                || grid.moveIndex == 16 || grid.moveIndex == 22
                || grid.moveIndex == 28 || grid.moveIndex == 33
                || grid.moveIndex == 38 || grid.moveIndex == 43
                || grid.moveIndex == 50) {
            // If the hint shows, the computer move is skipped. In both branches the dialog closes.
            if (grid.hintManager.showIfReady()) {
                dialog.dismiss();
            } else {
                dialog.dismiss();
                grid.computerMove();
            }
        } else {
            dialog.dismiss();
            grid.computerMove();
        }
    }
}
