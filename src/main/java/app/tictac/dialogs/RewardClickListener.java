/*
 * Click handler that offers a rewarded ad from the grid activity. When grid.rewardedAds reports
 * ready, it records the slot and both dialogs in grid.dialogHolder and then shows the ad.
 * Otherwise it shows a short failure toast and leaves the holder unchanged.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;
import com.cyvelia.cooltictac.R;

public class RewardClickListener implements View.OnClickListener {
    
    public final CTTMainActivity_DynamicGrid grid;
    /**
     * Copied unchanged into holder.index when the ad is shown.
     */
    public final int slot;
    public final AlertDialog loadingDialog;
    public final AlertDialog successDialog;

    public RewardClickListener(CTTMainActivity_DynamicGrid grid, int slot, AlertDialog loadingDialog, AlertDialog successDialog) {
        this.grid = grid;
        this.slot = slot;
        this.loadingDialog = loadingDialog;
        this.successDialog = successDialog;
    }

    @Override
    public void onClick(View v) {
        CTTMainActivity_DynamicGrid grid = this.grid;
        int slot = this.slot;
        AlertDialog loadingDialog = this.loadingDialog;
        AlertDialog successDialog = this.successDialog;
        
        // The holder is filled before show(), so the slot and both dialogs are already in place
        // when the ad starts.
        if (grid.rewardedAds.isReady()) {
            CTTMainActivity_DynamicGrid.DialogHolder holder = grid.dialogHolder;
            holder.index = slot;
            holder.dialog = loadingDialog;
            holder.confirmDialog = successDialog;
            grid.rewardedAds.show();
        } else {
            Toast.makeText(grid.getApplicationContext(), R.string.reward_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
