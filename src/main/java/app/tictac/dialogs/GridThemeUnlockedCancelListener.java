/*
 * Cancel handler with an empty body, so cancelling the dialog it is set on changes no state.
 */
package app.tictac.dialogs;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;

public class GridThemeUnlockedCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public GridThemeUnlockedCancelListener(CTTMainActivity_DynamicGrid activity) {
    }
}
