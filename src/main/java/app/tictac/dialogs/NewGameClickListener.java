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
        // At these gamesPlayed values an interstitial may appear instead of the new game. At any
        // other count the dialog closes and the new game starts.
        if (grid.gamesPlayed == 5 || grid.gamesPlayed == 10
                || grid.gamesPlayed == 16 || grid.gamesPlayed == 22
                || grid.gamesPlayed == 28 || grid.gamesPlayed == 33
                || grid.gamesPlayed == 38 || grid.gamesPlayed == 43
                || grid.gamesPlayed == 50) {
            // If the interstitial shows, its close starts the new game. In both branches the dialog
            // closes.
            if (grid.interstitialAds.showInterstitial()) {
                dialog.dismiss();
            } else {
                dialog.dismiss();
                grid.startNewGameAnimation();
            }
        } else {
            dialog.dismiss();
            grid.startNewGameAnimation();
        }
    }
}
