/*
 * Handles the confirm tap on the grid screen. It makes the theme at position active and re-applies
 * it, refreshes the theme list in the outer dialog, plays a sound, and closes both dialogs.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ScrollView;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;
import com.cyvelia.cooltictac.R;

public class GridThemeActivateClickListener implements View.OnClickListener {
    public final CTTMainActivity_DynamicGrid grid;
    public final int position;
    public final AlertDialog dialog;
    public final AlertDialog confirmDialog;

    public GridThemeActivateClickListener(CTTMainActivity_DynamicGrid grid,
                          int position,
                          AlertDialog dialog,
                          AlertDialog confirmDialog) {
        this.grid = grid;
        this.position = position;
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        grid.themeManager.setActiveTheme(position);
        grid.applyActiveTheme();

        // The list is refreshed before either dialog is dismissed, while the outer dialog's views
        // are still shown.
        ScrollView scrollView = dialog.findViewById(R.id.ScrollView01);
        grid.refreshThemeItems(scrollView);
        // The sound plays only when its player exists and gameMusic is on.
        if (grid.changeXOPlayer != null && grid.gameMusic) grid.changeXOPlayer.start();

        // The confirmation dialog closes first, then the outer dialog.
        confirmDialog.dismiss();
        dialog.dismiss();
    }
}
