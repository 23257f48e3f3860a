/*
 * Click handler for a new-game dialog button. It always dismisses the dialog, and for certain
 * values of the activity's RANDOM_MOVER it tries the interstitial first.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class ActivityNewGameClickListener implements View.OnClickListener {
    public final TicTac_MainActivity activity;
    public final AlertDialog dialog;

    public ActivityNewGameClickListener(TicTac_MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The interstitial is tried only at these round counts. Otherwise, or when no ad is loaded,
        // the intro animation restarts.
        int moveIndex = activity.RANDOM_MOVER;
        if (moveIndex == 5 || moveIndex == 10 || moveIndex == 16 || moveIndex == 22 || moveIndex == 28
                || moveIndex == 33 || moveIndex == 38 || moveIndex == 43 || moveIndex == 50) {
            // showInterstitial reports whether an ad was shown. On true, only the dialog is closed
            // here and the intro animation is not started.
            if (activity._interstitialAdManager.showInterstitial()) {
                dialog.dismiss();
            } else {
                dialog.dismiss();
                activity.startIntroAnimation();
            }
        } else {
            dialog.dismiss();
            activity.startIntroAnimation();
        }
    }

}
