/*
 * Runnable that hides both the Lottie view and the text view with GONE, so neither keeps its
 * layout space; the activity argument is not stored.
 */
package app.tetris.effects;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class HideEffect implements Runnable {
    public final LottieAnimationView animationView;
    public final TextView textView;

    public HideEffect(Tetris_MainActivity activity, LottieAnimationView animationView, TextView textView) {
        this.animationView = animationView;
        this.textView = textView;
    }

    @Override
    public void run() {
        this.animationView.setVisibility(View.GONE);
        this.textView.setVisibility(View.GONE);
    }
}
