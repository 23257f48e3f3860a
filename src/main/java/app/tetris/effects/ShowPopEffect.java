/*
 * Runnable that makes popView visible and starts the zoom_pop animation on it, loading that
 * animation anew on each run.
 */
package app.tetris.effects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class ShowPopEffect implements Runnable {
    public final Tetris_MainActivity activity;
    public final TextView popView;


    public ShowPopEffect(Tetris_MainActivity activity, TextView popView) {
        this.activity = activity;
        this.popView = popView;
    }


    @Override
    public final void run() {
        // Visibility is set before the animation starts so the view is drawn while it zooms.
        popView.setVisibility(View.VISIBLE);
        Animation animationZoom = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.zoom_pop);
        popView.startAnimation(animationZoom);
    }
}
