/*
 * Runnable that plays the zoom_pop animation on a text view without changing its visibility,
 * unlike ShowZoomRunnable, which first makes the view visible.
 */
package app.sudoku.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.sudoku.SudokuGameActivity;

public class TextZoomRunnable implements Runnable {

    public final SudokuGameActivity activity;
    public final TextView view;

    public TextZoomRunnable(SudokuGameActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        Context context = activity.getApplicationContext();
        // The animation is loaded again on each run, so each posting starts a fresh Animation
        // instance.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom_pop);
        view.startAnimation(anim);
    }
}
