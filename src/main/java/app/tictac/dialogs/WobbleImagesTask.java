/*
 * Starts the same wobble on two images on the grid screen, packaged as a Runnable so it can be
 * scheduled.
 */
package app.tictac.dialogs;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;
import com.cyvelia.cooltictac.R;

public class WobbleImagesTask implements Runnable {

    public final ImageView leftImage;
    public final ImageView rightImage;
    public final CTTMainActivity_DynamicGrid grid;

    public WobbleImagesTask(CTTMainActivity_DynamicGrid grid, ImageView leftImage, ImageView rightImage) {
        this.grid = grid;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }


    @Override
    public void run() {
        // Each image gets a separately loaded Animation, so the two views do not share one
        // animation object.
        leftImage.startAnimation(
                AnimationUtils.loadAnimation(grid, R.anim.wobble_effect_theme_unlocked));
        rightImage.startAnimation(
                AnimationUtils.loadAnimation(grid, R.anim.wobble_effect_theme_unlocked));
    }
}
