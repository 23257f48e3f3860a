package app.tictac.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;
import com.cyvelia.cooltictac.R;

public class GridRestoreCancelListener implements DialogInterface.OnCancelListener {
    public final CTTMainActivity_DynamicGrid grid;

    public GridRestoreCancelListener(CTTMainActivity_DynamicGrid activity) {
        this.grid = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only when the game has ended (newGame set) does cancelling bring back the reset button, with a
        // rotation that repeats endlessly.
        if (grid.newGame) {
            grid.resetButton.setVisibility(View.VISIBLE);
            grid.resetButton.startAnimation(
                    AnimationUtils.loadAnimation(grid, R.anim.rotate_effect_infinite));
        }
    }
}
