/*
 * Runnable that starts the zoom_pop animation on targetView and, in the same run, makes revealView
 * visible, so one view animates while the other appears.
 */
package app.tetris.effects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class ZoomPopEffect implements Runnable {
    public final Tetris_MainActivity activity;
    public final TextView targetView;
    public final TextView revealView;


    public ZoomPopEffect(Tetris_MainActivity activity, TextView targetView, TextView revealView) {
        this.activity = activity;
        this.targetView = targetView;
        this.revealView = revealView;
    }

    @Override
    public final void run() {

        Animation animZoomPop = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.zoom_pop);
        targetView.startAnimation(animZoomPop);
        // revealView gets no animation of its own here; it is only shown.
        revealView.setVisibility(View.VISIBLE);
    }
}
