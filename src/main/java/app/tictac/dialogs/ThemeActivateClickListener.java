/*
 * Handles the confirm tap on the main screen. It makes the theme at position active and applies
 * it, refreshes the theme states inside the dialog's ScrollView, plays a sound, and closes
 * otherDialog and then dialog.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ScrollView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.TicTac_MainActivity;

public class ThemeActivateClickListener implements View.OnClickListener {

    public final int position;
    public final AlertDialog dialog;
    public final AlertDialog otherDialog;
    public final TicTac_MainActivity activity;

    public ThemeActivateClickListener(TicTac_MainActivity activity,
                             int position,
                             AlertDialog dialog,
                             AlertDialog otherDialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
        this.otherDialog = otherDialog;
    }

    @Override
    public void onClick(View v) {
        // The active theme is stored before applyTheme, so that applyTheme uses the newly chosen
        // theme.
        activity.themeManager.setActiveTheme(position);
        activity.applyTheme();

        // The theme states are refreshed while the dialog is still open, before either dismiss
        // call.
        ScrollView scrollView = dialog.findViewById(R.id.ScrollView01);
        activity.refreshThemeStates(scrollView);
        // The theme-activate sound plays only when it is non-null and sounds are on.
        if (activity.unlockTheme_music_Player != null && activity.playSound) activity.unlockTheme_music_Player.start();
        // otherDialog closes first, then dialog.
        otherDialog.dismiss();
        dialog.dismiss();
    }
}
