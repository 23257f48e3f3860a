/*
 * Cancel listener with an empty body; cancelling the dialog it is set on just closes it.
 */
package app.tictac.dialogs;

import android.content.DialogInterface;

public class EmptyCancelListener implements DialogInterface.OnCancelListener {
    
    public EmptyCancelListener(ScoreboardDialog scoreboard) {
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
    }

}
