package app.tictac.dialogs;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class GridCancelListener implements DialogInterface.OnCancelListener {
    
    public GridCancelListener(CTTMainActivity_DynamicGrid grid) {
    }
    
    /**
     * Cancelling the grid dialog has no side effects.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
