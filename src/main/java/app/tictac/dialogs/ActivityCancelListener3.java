package app.tictac.dialogs;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class ActivityCancelListener3 implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Cancelling the dialog has no effect, and the activity argument is not kept.
     */
    public ActivityCancelListener3(TicTac_MainActivity activity) {
    }
}
