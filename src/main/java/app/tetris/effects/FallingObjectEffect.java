/*
 * Runnable that replays the falling-object animation on the activity's scorePlusView after moving
 * that view to 100 pixels above startY.
 */
package app.tetris.effects;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class FallingObjectEffect implements Runnable {
    public final Tetris_MainActivity activity;
    public final int startY;

    public FallingObjectEffect(Tetris_MainActivity activity, int startY) {
        this.activity = activity;
        this.startY = startY;
    }

    @Override
    public void run() {
        // Clearing first cancels any animation still running, so each run starts the new one from
        // its beginning.
        activity.scorePlusView.clearAnimation();
        final Animation myAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_falling_object);
        activity.scorePlusView.setY(startY - 100);
        activity.scorePlusView.startAnimation(myAnim);
    }
}
