/*
 * Starts a rewarded ad when one is ready, or shows a short failure toast when none is. Before
 * calling show(), it writes the list position and the two dialogs into the activity's shared
 * dialogState, so those three values are already set when the ad begins.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.TicTac_MainActivity;

public class ActivityRewardClickListener implements View.OnClickListener {
    public final AlertDialog themeParkDialog;
    public final AlertDialog unlockDialog;
    public final int position;
    public final TicTac_MainActivity activity;

    public ActivityRewardClickListener(TicTac_MainActivity activity,
                         int position,
                         AlertDialog themeParkDialog,
                         AlertDialog unlockDialog) {
        this.activity = activity;
        this.position = position;
        this.themeParkDialog = themeParkDialog;
        this.unlockDialog = unlockDialog;
    }

    @Override
    public void onClick(View v) {
        // When no ad is ready, dialogState is left as it was and only the toast appears.
        if (activity.rewardManager.isReady()) {
            activity.dialogState.index = position;
            activity.dialogState.themeParkDialog = themeParkDialog;
            activity.dialogState.unlockDialog = unlockDialog;
            activity.rewardManager.show();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.reward_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
