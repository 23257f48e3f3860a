package app.tetris.effects;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class PauseTimerCancelListener implements DialogInterface.OnCancelListener {
    public final Tetris_MainActivity activity;


    public PauseTimerCancelListener(Tetris_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling this dialog stops the activity's leaderboard object.
        activity.leaderboard.stop();
    }
}
