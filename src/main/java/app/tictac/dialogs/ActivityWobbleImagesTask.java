/*
 * Plays one wobble animation on two image views at the same moment, packaged as a Runnable so the
 * effect can be scheduled to run later.
 */
package app.tictac.dialogs;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.TicTac_MainActivity;

public class ActivityWobbleImagesTask implements Runnable {
    /**
     * Used only as the Context for loading the animation resource.
     */
    public final TicTac_MainActivity activity;
    public final ImageView leftImage;
    public final ImageView rightImage;

    public ActivityWobbleImagesTask(TicTac_MainActivity activity,
                             ImageView leftImage,
                             ImageView rightImage) {
        this.activity = activity;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    public void run() {
        // loadAnimation is called once per view, so each image gets its own Animation object.
        leftImage.startAnimation(
                AnimationUtils.loadAnimation(
                        activity, R.anim.wobble_effect_theme_unlocked));

        rightImage.startAnimation(
                AnimationUtils.loadAnimation(
                        activity, R.anim.wobble_effect_theme_unlocked));
    }
}
