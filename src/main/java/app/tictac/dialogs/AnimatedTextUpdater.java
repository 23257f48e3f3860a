/*
 * Mirrors a running ValueAnimator into a TextView on every frame.
 */
package app.tictac.dialogs;

import android.animation.ValueAnimator;
import android.widget.TextView;

// Shows each animated value followed by the suffix.
public final class AnimatedTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final android.widget.TextView textView;
    public final String suffix;

    public AnimatedTextUpdater(android.widget.TextView textView, String suffix) {
        this.textView = textView;
        this.suffix = suffix;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is turned to text with toString, so an int animator from 0 to 50 with suffix
        // "%" shows 0% up to 50%.
        textView.setText(animation.getAnimatedValue().toString() + suffix);
    }
}
