/*
 * Click handler that dismisses the AlertDialog it was built with, whichever view was clicked, so
 * one instance closes exactly one dialog.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class CancelDialogClickListener implements View.OnClickListener {
    
    public final AlertDialog dialog;

    public CancelDialogClickListener(CTTMainActivity_DynamicGrid grid, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
