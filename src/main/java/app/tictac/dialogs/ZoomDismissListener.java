/*
 * Click handler that starts the zoom_pop animation on the clicked view and dismisses its dialog in
 * the same call, without waiting for the animation to finish.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;
import com.cyvelia.cooltictac.R;

public class ZoomDismissListener implements View.OnClickListener {
    public final CTTMainActivity_DynamicGrid grid;
    public final AlertDialog dialog;

    public ZoomDismissListener(CTTMainActivity_DynamicGrid grid, AlertDialog dialog) {
        this.grid = grid;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The animation is loaded with the grid activity's application context.
        v.startAnimation(AnimationUtils.loadAnimation(grid.getApplicationContext(), R.anim.zoom_pop));
        dialog.dismiss();
    }
}
