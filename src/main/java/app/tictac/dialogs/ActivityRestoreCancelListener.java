/*
 * Cancel listener for a dialog on the main activity. When the activity's _restartGame flag is set,
 * it shows TurnEnd_RESET and starts an endlessly rotating animation on it.
 */
package app.tictac.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.TicTac_MainActivity;

public class ActivityRestoreCancelListener implements DialogInterface.OnCancelListener {
    public final TicTac_MainActivity activity;

    public ActivityRestoreCancelListener(TicTac_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // With the flag clear, cancelling changes nothing on the activity.
        if (activity._restartGame) {
            activity.TurnEnd_RESET.setVisibility(View.VISIBLE);
            activity.TurnEnd_RESET.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_effect_infinite));
        }
    }
}
