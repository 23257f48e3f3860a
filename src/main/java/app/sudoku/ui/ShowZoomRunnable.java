/*
 * Runnable that shows a text view and then plays the zoom_pop animation on it.
 */
package app.sudoku.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.sudoku.SudokuGameActivity;

public class ShowZoomRunnable implements Runnable {

    public final SudokuGameActivity activity;
    public final TextView view;

    public ShowZoomRunnable(SudokuGameActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // Visibility is set before the animation starts, because a view that is still invisible
        // would not draw the animation.
        view.setVisibility(View.VISIBLE);
        Context context = activity.getApplicationContext();
        // The animation is loaded with the application context on each run.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom_pop);
        view.startAnimation(anim);
    }
}
