/*
 * Runnable that, when run, makes the main activity's TurnEnd_RESET view clickable again, and does
 * nothing else.
 */
package app.tictac.dialogs;

import com.cyvelia.cooltictac.TicTac_MainActivity;

public class ActivityClickEnabler implements Runnable {
    
    public final TicTac_MainActivity activity;

    public ActivityClickEnabler(TicTac_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.TurnEnd_RESET.setClickable(true);
    }
}
