/*
 * Cancel handler for the dynamic grid's theme dialog that does nothing; the grid argument is
 * accepted but not stored.
 */
package app.tictac.dialogs;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class GridThemeParkCancelListener implements DialogInterface.OnCancelListener {
    
    public GridThemeParkCancelListener(CTTMainActivity_DynamicGrid grid) {
    }
    
    /**
     * Cancelling the grid dialog has no side effects.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
